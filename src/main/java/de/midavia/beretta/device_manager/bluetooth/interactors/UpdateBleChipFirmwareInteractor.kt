package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.bluetooth.cypress.CYUpdateManager
import de.midavia.beretta.shared.bluetooth.cypress.UpdateManagerCallback
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.EnableNotificationsFromCharacteristic
import de.midavia.beretta.shared.model.IFSDevice
import de.midavia.beretta.shared.model.IndeterminateStepType
import de.midavia.beretta.shared.model.LRFDevice
import de.midavia.beretta.shared.model.NotificationsDisabled
import de.midavia.beretta.shared.model.OTABootloader
import de.midavia.beretta.shared.model.UpdateStep
import de.midavia.beretta.shared.model.UpdateType

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.launch

import timber.log.Timber

class UpdateBleChipFirmwareInteractor(
    private val scanAndConnectSpecificDeviceInteractor: ScanAndConnectSpecificDeviceInteractor,
    private val cyUpdateManagerIFS: CYUpdateManager,
    private val cyUpdateManagerLRF: CYUpdateManager,
) {
    /**
     * Identity mapping, so the raw notification bytes reach the update manager unchanged.
     */
    private val enableNotificationsFromCharacteristic = EnableNotificationsFromCharacteristic(
        notificationCharacteristic = OTABootloader.receiveCharacteristic,
        mapResponse = { response: ByteArray -> response }
    )

    suspend fun execute(bootloader: OTABootloader): Flow<UpdateStep<BLEDevice>> = callbackFlow<UpdateStep<BLEDevice>> {
        val scope = this

        // The update manager must match the bootloader type. Both managers are constructor fields
        // shared across calls, so each run registers and unregisters its own listener.
        val updateManager = if (bootloader.isLRF) cyUpdateManagerLRF else cyUpdateManagerIFS

        val callback = UpdateManagerCallback()
        callback.onSuccessfullyUpdated =
            {
                scope.launch {
                    // onSuccessfullyUpdated is not a suspend function, so the scan for the updated
                    // device runs in a coroutine launched in the flow's scope.
                    scanAndConnectSpecificDeviceInteractor.execute<BLEDevice>()
                        .collect {
                            Timber.i("Successfully connected")
                            scope.trySend(UpdateStep.ResultStep(type = UpdateType.SoCUpdate, result = it))
                            // Closing after the first connected device drops any later emissions,
                            // because trySend on a closed channel only returns a failure.
                            scope.channel.close()
                        }
                }
            }
        // StepFailed is sent before the channel is closed with the same error, so a collector sees
        // the step and then the exception.
        callback.onFailed =
            { _, _ ->
                val error = UpdateChipFirmwareError()
                scope.trySend(UpdateStep.StepFailed(type = UpdateType.SoCUpdate, error = error))
                scope.channel.close(error)
            }
        callback.onProgress =
            { progress -> scope.trySend(UpdateStep.Progress(type = UpdateType.SoCUpdate, progress = progress)) }

        // The listener is registered before notifications are subscribed, so no bootloader
        // response reaches the manager before a callback exists.
        updateManager.registerListener(callback)

        try {
            scope.trySend(UpdateStep.IndeterminateStep(type = UpdateType.SoCUpdate, step = IndeterminateStepType.SubscribeToReceiveCharacteristic))
            // Every notification from the bootloader is handed to the update manager
            bootloader.execute(enableNotificationsFromCharacteristic)
                .collect { updateManager.receivedCharacteristicChanged(it) }
        } catch (e: NotificationsDisabled) {
            // An end of notifications does not count as a failure. The flow stays open until the
            // update manager reports success or failure, or until the collector cancels.
            Timber.e(e)
        } catch (e: Exception) {
            scope.trySend(UpdateStep.StepFailed(type = UpdateType.SoCUpdate, error = e))
            Timber.e(e)
            scope.channel.close(e)
        }

        // callbackFlow requires that awaitClose is reached, and both catch branches fall through
        // to it. On close the listener is removed so this run's callbacks no longer reach a closed
        // channel, and the manager's pending timeout and send jobs are cancelled.
        awaitClose {
            Timber.i("Closed")
            updateManager.unregisterListener(callback)
            updateManager.timeoutJob?.cancel()
            updateManager.sendJob?.cancel()
        }
    }

    suspend fun execute(ifsDevice: IFSDevice): Flow<UpdateStep<IFSDevice>> = callbackFlow<UpdateStep<IFSDevice>> {
        val scope = this

        // This stays null if the flow ends before a bootloader connects, and then there is nothing
        // to disconnect.
        var connectedBootloader: OTABootloader? = null

        val callback = UpdateManagerCallback()
        callback.onSuccessfullyUpdated =
            {
                scope.launch {
                    scanAndConnectSpecificDeviceInteractor.execute<IFSDevice>()
                        .collect {
                            scope.trySend(UpdateStep.ResultStep(type = UpdateType.SoCUpdate, result = it))
                            scope.channel.close()
                        }
                }
            }
        callback.onFailed =
            { _, _ ->
                val error = UpdateChipFirmwareError()
                scope.trySend(UpdateStep.StepFailed(type = UpdateType.SoCUpdate, error = error))
                scope.channel.close(error)
            }
        callback.onProgress =
            { progress -> scope.trySend(UpdateStep.Progress(type = UpdateType.SoCUpdate, progress = progress)) }

        cyUpdateManagerIFS.registerListener(callback)

        try {
            scope.trySend(UpdateStep.IndeterminateStep(type = UpdateType.SoCUpdate, step = IndeterminateStepType.EnableUpdateMode))
            // Each emission of the write starts a scan for an OTABootloader, and each bootloader
            // found is subscribed to. Its notifications then go to the IFS update manager.
            ifsDevice.writeToSoCUpdateCharacteristic()
                .flatMapMerge {
                    scope.trySend(UpdateStep.IndeterminateStep(type = UpdateType.SoCUpdate, step = IndeterminateStepType.ScanForDeviceRunningNewFirmware))
                    scanAndConnectSpecificDeviceInteractor.execute<OTABootloader>()
                }
                .flatMapMerge { bootloader ->
                    connectedBootloader = bootloader
                    scope.trySend(UpdateStep.IndeterminateStep(type = UpdateType.SoCUpdate, step = IndeterminateStepType.SubscribeToReceiveCharacteristic))
                    bootloader.execute(enableNotificationsFromCharacteristic)
                }
                .collect { cyUpdateManagerIFS.receivedCharacteristicChanged(it) }
        } catch (e: NotificationsDisabled) {
            Timber.e(e)
        } catch (e: Exception) {
            scope.trySend(UpdateStep.StepFailed(type = UpdateType.SoCUpdate, error = e))
            Timber.e(e)
            scope.channel.close(e)
        }

        awaitClose {
            cyUpdateManagerIFS.unregisterListener(callback)
            // Only the last bootloader that was connected gets disconnected.
            connectedBootloader?.disconnect()
        }
    }

    suspend fun execute(lrfDevice: LRFDevice): Flow<UpdateStep<LRFDevice>> = callbackFlow<UpdateStep<LRFDevice>> {
        val scope = this

        var connectedBootloader: OTABootloader? = null

        val callback = UpdateManagerCallback()
        callback.onSuccessfullyUpdated =
            {
                scope.launch {
                    scanAndConnectSpecificDeviceInteractor.execute<LRFDevice>()
                        .collect {
                            scope.trySend(UpdateStep.ResultStep(type = UpdateType.SoCUpdate, result = it))
                            scope.channel.close()
                        }
                }
            }
        callback.onFailed =
            { _, _ ->
                val error = UpdateChipFirmwareError()
                scope.trySend(UpdateStep.StepFailed(type = UpdateType.SoCUpdate, error = error))
                scope.channel.close(error)
            }
        callback.onProgress =
            { progress -> scope.trySend(UpdateStep.Progress(type = UpdateType.SoCUpdate, progress = progress)) }

        cyUpdateManagerLRF.registerListener(callback)

        try {
            scope.trySend(UpdateStep.IndeterminateStep(type = UpdateType.SoCUpdate, step = IndeterminateStepType.EnableUpdateMode))
            // Same sequence as the IFS variant, except that notifications go to the LRF update
            // manager.
            lrfDevice.writeToSoCUpdateCharacteristic()
                .flatMapMerge {
                    scope.trySend(UpdateStep.IndeterminateStep(type = UpdateType.SoCUpdate, step = IndeterminateStepType.ScanForDeviceRunningNewFirmware))
                    scanAndConnectSpecificDeviceInteractor.execute<OTABootloader>()
                }
                .flatMapMerge { bootloader ->
                    connectedBootloader = bootloader
                    scope.trySend(UpdateStep.IndeterminateStep(type = UpdateType.SoCUpdate, step = IndeterminateStepType.SubscribeToReceiveCharacteristic))
                    bootloader.execute(enableNotificationsFromCharacteristic)
                }
                .collect { cyUpdateManagerLRF.receivedCharacteristicChanged(it) }
        } catch (e: NotificationsDisabled) {
            Timber.e(e)
        } catch (e: Exception) {
            scope.trySend(UpdateStep.StepFailed(type = UpdateType.SoCUpdate, error = e))
            Timber.e(e)
            scope.channel.close(e)
        }

        awaitClose {
            cyUpdateManagerLRF.unregisterListener(callback)
            connectedBootloader?.disconnect()
        }
    }
}
