/*
 * Runs the BLE chip firmware update through a connected bootloader and reports it as update steps
 * on the producer channel. A name starting with ZF, ignoring case, selects the IFS update manager
 * and device type; any other name selects the LRF ones. A callback on that manager maps success,
 * failure and progress to steps, and bootloader notifications are collected into the manager until
 * their flow ends. The function then suspends until the channel closes, when the cleanup block
 * runs.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.bluetooth.cypress.CYUpdateManager
import de.midavia.beretta.shared.bluetooth.cypress.UpdateManagerCallback
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.IndeterminateStepType
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.model.NotificationsDisabled
import de.midavia.beretta.shared.model.OTABootloader
import de.midavia.beretta.shared.model.UpdateStep
import de.midavia.beretta.shared.model.UpdateType

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import timber.log.Timber

/**
 * Function for updating the BLE chip firmware through the bootloader.
 */
internal suspend fun ProducerScope<UpdateStep<BLEDevice>>.updateFirmware(
    bootloader: OTABootloader,
    interactor: UpdateBleChipFirmwareInteractor
) {
    // For example "zf01" gives the IFS manager and "AB01" the LRF manager.
    val cyUpdateManager: CYUpdateManager = if (bootloader.name.startsWith("ZF", true)) interactor.cyUpdateManagerIFS else interactor.cyUpdateManagerLRF
    val knownDevices: KnownDevices = if (bootloader.name.startsWith("ZF", true)) KnownDevices.IFS else KnownDevices.LRF

    val updateManagerCallback = UpdateManagerCallback()
    updateManagerCallback.onSuccessfullyUpdated = LaunchUpdateBlock(cyUpdateManager, this@updateFirmware, knownDevices, interactor)
    updateManagerCallback.onFailed = OnUpdateError(this)
    updateManagerCallback.onProgress = OnUpdateProgress(this)
    cyUpdateManager.registerListener(updateManagerCallback)
    try {
        this@updateFirmware.trySend(
            UpdateStep.IndeterminateStep(
                UpdateType.SoCUpdate,
                IndeterminateStepType.EnableTX
            )
        )
        val notificationFlow =
            bootloader.receiveNotificationsFromCharacteristic(interactor.enableNotificationsFromCharacteristic)
        val managerEventFlow = BootloaderDataFlow(notificationFlow, cyUpdateManager, bootloader)
        val collector = ManagerEventCollector(cyUpdateManager)
        managerEventFlow.collect(collector)
    } catch (e: NotificationsDisabled) {
        Timber.e(e)
    } catch (e: Exception) {
        this@updateFirmware.trySend(
            UpdateStep.StepFailed(
                UpdateType.SoCUpdate,
                e
            )
        )
        Timber.e(e)
        // Closing with the cause lets awaitClose below return and hands the error to the consumer.
        channel.close(e)
    }

    return awaitClose(UpdateListenerCleanup(cyUpdateManager, updateManagerCallback))
}
