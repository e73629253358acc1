package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.OTABootloader

import kotlinx.coroutines.flow.FlowCollector

import kotlin.jvm.internal.Ref

/**
 * Maps bootloader notification events to raw data for the downstream collector.
 */
internal class BootloaderNotificationCollector(
    private val collector: FlowCollector<ByteArray>,
    private val interactor: UpdateBleChipFirmwareInteractor,
    private val bootloaderRef: Ref.ObjectRef<OTABootloader>,
) : FlowCollector<BLEDevice.ReceiveNotificationEvent> {

    // Starts the update once notifications are enabled and forwards only received data.
    override suspend fun emit(value: BLEDevice.ReceiveNotificationEvent) {
        val result = when (value) {
            is BLEDevice.ReceiveNotificationEvent.NotificationEnabled -> {
                // Always uses the IFS manager; the reference must already hold the bootloader,
                // otherwise this throws.
                interactor.cyUpdateManagerIFS.start(bootloaderRef.element!!)
                null
            }
            is BLEDevice.ReceiveNotificationEvent.DataReceived -> {
                // Throws ClassCastException if the payload is not a ByteArray.
                value.data as ByteArray
            }
        }
        // Enable events yield null and emit nothing downstream.
        result?.let { collector.emit(result) }
    }
}
