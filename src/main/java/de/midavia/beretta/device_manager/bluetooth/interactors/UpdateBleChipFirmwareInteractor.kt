/*
 * Runs a firmware update on a BLE chip and reports it as a flow of UpdateStep values. The IFS and
 * LRF overloads first register a callback on that device family's update manager. They then emit
 * an EnableUpdateMode step and write the device's SoC update characteristic. Each write result
 * leads to a scan for a bootloader and then to opening or setting up that bootloader, whose
 * notifications are collected. Errors other than NotificationsDisabled become a StepFailed step
 * and close the channel. A close action then cleans up.
 */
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

import kotlin.jvm.internal.Ref

import timber.log.Timber

/**
 * Holds one update manager per device family, and the execute overload picks which one is used.
 */
class UpdateBleChipFirmwareInteractor(
    internal val scanAndConnectSpecificDeviceInteractor: ScanAndConnectSpecificDeviceInteractor,
    internal val cyUpdateManagerIFS: CYUpdateManager,
    internal val cyUpdateManagerLRF: CYUpdateManager,
) {
    /**
     * Subscribes to the bootloader's receive characteristic, and the identity converter passes the
     * raw bytes through unchanged.
     */
    internal val enableNotificationsFromCharacteristic = EnableNotificationsFromCharacteristic(
        uuid = OTABootloader.receiveCharacteristic,
        converter = { response: ByteArray -> response }
    )

    /**
     * Updates through a bootloader that is already connected. The update manager is chosen by the
     * bootloader's name (see [updateFirmware]).
     */
    suspend fun execute(bootloader: OTABootloader): Flow<UpdateStep<BLEDevice>> = callbackFlow<UpdateStep<BLEDevice>> {
        updateFirmware(bootloader, this@UpdateBleChipFirmwareInteractor)
    }

    suspend fun execute(ifsDevice: IFSDevice): Flow<UpdateStep<IFSDevice>> = callbackFlow<UpdateStep<IFSDevice>> {
        // Captured so the callback handlers and pipeline helpers below all work on this flow's
        // producer scope.
        val scope = this

        // Stays empty if the flow ends before a bootloader connects, and then there is nothing
        // to disconnect.
        val bootloaderRef = Ref.ObjectRef<OTABootloader>()

        // All three handlers are assigned before registerListener, and each gets the same scope as
        // this flow.
        val callback = UpdateManagerCallback()
        callback.onSuccessfullyUpdated = ConnectedCallbackAction(this@UpdateBleChipFirmwareInteractor, scope)
        callback.onFailed = UpdateErrorHandler(scope)
        callback.onProgress = ProgressHandler(scope)

        cyUpdateManagerIFS.registerListener(callback)

        try {
            // trySend does not suspend, and its result is ignored, so a full or closed channel
            // drops this step silently.
            scope.trySend(UpdateStep.IndeterminateStep(UpdateType.SoCUpdate, IndeterminateStepType.EnableUpdateMode))
            // flatMapMerge merges inner flows concurrently, so each write emission starts its own
            // scan and each bootloader found starts its own open flow. bootloaderRef is passed in
            // so the open step can record the bootloader for the close action.
            ifsDevice.writeToSoCUpdateCharacteristic()
                .flatMapMerge { scope.scanForBootloaderZf(this@UpdateBleChipFirmwareInteractor) }
                .flatMapMerge { bootloader ->
                    scope.openBootloaderFlow(bootloader, bootloaderRef, ifsDevice, this@UpdateBleChipFirmwareInteractor)
                }
                .collect(CharacteristicChangedCollector(this@UpdateBleChipFirmwareInteractor))
        } catch (e: NotificationsDisabled) {
            // Logged only: no StepFailed is sent and the channel stays open, so the flow waits in
            // awaitClose until the collector cancels.
            Timber.e(e)
        } catch (e: Exception) {
            // The failure step is sent before close(e), so a collector can receive it before the
            // flow completes exceptionally with the same exception.
            scope.trySend(UpdateStep.StepFailed(UpdateType.SoCUpdate, e))
            Timber.e(e)
            scope.channel.close(e)
        }

        // callbackFlow requires that awaitClose is reached, and both catch branches fall through
        // to it. On close the listener is removed and the last connected bootloader is torn down.
        awaitClose(CloseCleanupAction(callback, bootloaderRef, this@UpdateBleChipFirmwareInteractor))
    }

    suspend fun execute(lrfDevice: LRFDevice): Flow<UpdateStep<LRFDevice>> = callbackFlow<UpdateStep<LRFDevice>> {
        val scope = this

        // Unlike the IFS variant, the ref's type is nullable.
        val bootloaderRef = Ref.ObjectRef<OTABootloader?>()

        val callback = UpdateManagerCallback()
        callback.onSuccessfullyUpdated = ConnectAfterTimeoutAction(this@UpdateBleChipFirmwareInteractor, scope)
        callback.onFailed = ReportFailure(scope)
        callback.onProgress = ReportProgress(scope)

        cyUpdateManagerLRF.registerListener(callback)

        try {
            scope.trySend(UpdateStep.IndeterminateStep(UpdateType.SoCUpdate, IndeterminateStepType.EnableUpdateMode))
            // Both actions are built once and then invoked for every upstream emission.
            val scanLrfBootloader = ScanLrfBootloaderAction(scope, this@UpdateBleChipFirmwareInteractor)
            val setup = BootloaderSetup(bootloaderRef, lrfDevice, scope, this@UpdateBleChipFirmwareInteractor)
            // The collector also gets bootloaderRef, so it shares the bootloader reference with
            // the setup step and the close action.
            lrfDevice.writeToSoCUpdateCharacteristic()
                .flatMapMerge { scanLrfBootloader(it) }
                .flatMapMerge { bootloader: BLEDevice -> setup(bootloader) }
                .collect(
                    LRFBootloaderNotificationCollector(
                        ReceivedCharacteristicForwarder(this@UpdateBleChipFirmwareInteractor),
                        this@UpdateBleChipFirmwareInteractor,
                        bootloaderRef
                    )
                )
        } catch (e: NotificationsDisabled) {
            Timber.e(e)
        } catch (e: Exception) {
            scope.trySend(UpdateStep.StepFailed(UpdateType.SoCUpdate, e))
            Timber.e(e)
            scope.channel.close(e)
        }

        // On close, the callback and whatever bootloader the ref holds are handed to the cleanup
        // action.
        awaitClose(CloseBootloaderAction(callback, bootloaderRef, this@UpdateBleChipFirmwareInteractor))
    }
}
