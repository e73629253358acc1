/*
 * Sets up the bootloader side of an SoC update and keeps the bootloader in a Ref that is shared
 * with the other actions in this package, so CloseBootloaderAction can only tear down a connection
 * after this has run. Each call replaces the stored bootloader and its MAC address on the LRF
 * device.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.IndeterminateStepType
import de.midavia.beretta.shared.model.LRFDevice
import de.midavia.beretta.shared.model.OTABootloader
import de.midavia.beretta.shared.model.UpdateStep
import de.midavia.beretta.shared.model.UpdateType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * Stores the connected bootloader, reports the EnableTX step and returns the
 * notifications received from the bootloader's characteristic.
 */
internal class BootloaderSetup(
    private val bootloaderRef: Ref.ObjectRef<OTABootloader?>,
    private val lrfDevice: LRFDevice,
    private val scope: ProducerScope<UpdateStep<LRFDevice>>,
    private val interactor: UpdateBleChipFirmwareInteractor,
) {

    suspend operator fun invoke(device: BLEDevice): Flow<BLEDevice.ReceiveNotificationEvent<ByteArray>> {
        // A device that is not an OTABootloader throws ClassCastException here, before the
        // reference or the MAC address is changed.
        bootloaderRef.element = device as OTABootloader
        // The element was assigned on the previous line, so the !! only guards the nullable type.
        lrfDevice.bootloaderMacAddress = bootloaderRef.element!!.macAddress

        // trySend never suspends; if the channel is closed or cannot take the step, it is dropped
        // without an exception.
        scope.trySend(
            UpdateStep.IndeterminateStep(
                UpdateType.SoCUpdate, IndeterminateStepType.EnableTX
            )
        )
        val receiveNotificationsFromCharacteristic =
            bootloaderRef.element!!.receiveNotificationsFromCharacteristic(
                interactor.enableNotificationsFromCharacteristic
            )

        // The check runs for every notification, so a disconnect or a cleared reference stops data
        // mid-stream without ending the flow.
        return receiveNotificationsFromCharacteristic.mapNotNull { data ->
            // Notifications are only passed on while the bootloader is connected
            if (bootloaderRef.element?.connected == true) data else null
        }
    }

}
