package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.model.BLEDevice

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

internal class BootloaderNotificationCollector(
    private val collector: FlowCollector<ByteArray>,
    private val interactor: UpdateBleChipFirmwareInteractor,
    private val bootloader: Ref.ObjectRef<BLEDevice>
) : FlowCollector<BLEDevice.ReceiveNotificationEvent> {
    /**
     * bootloader.element must be set before NotificationEnabled arrives, or the !! throws.
     */
    override suspend fun emit(value: BLEDevice.ReceiveNotificationEvent) {
        // Only DataReceived payloads are forwarded. NotificationEnabled starts the update and
        // yields null, so nothing is emitted.
        val data = when (value) {
            is BLEDevice.ReceiveNotificationEvent.NotificationEnabled -> {
                // Notifications are enabled, so the update can start
                interactor.cyUpdateManagerLRF.start(bootloader.element!!)
                null
            }

            is BLEDevice.ReceiveNotificationEvent.DataReceived -> {
                value.data
            }
        }

        if (data != null) {
            collector.emit(data)
        }
    }
}
