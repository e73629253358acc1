/*
 * Turns bootloader notification events into a plain stream of bytes for the firmware update
 * managers. Each collector wraps a downstream byte collector. The notifications-enabled event
 * calls start on an update manager with the bootloader held in a shared Ref and emits nothing,
 * while each data event passes its payload downstream. The Ref must already hold the bootloader
 * when that event arrives, or the non-null assertion throws.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.OTABootloader

import kotlinx.coroutines.flow.FlowCollector

import kotlin.jvm.internal.Ref

internal class BootloaderNotificationCollector(
    private val collector: FlowCollector<ByteArray>,
    private val interactor: UpdateBleChipFirmwareInteractor,
    private val bootloaderRef: Ref.ObjectRef<OTABootloader>,
) : FlowCollector<BLEDevice.ReceiveNotificationEvent<*>> {

    // Starts the update once notifications are enabled and forwards only received data.
    override suspend fun emit(value: BLEDevice.ReceiveNotificationEvent<*>) {
        val result = when (value) {
            is BLEDevice.ReceiveNotificationEvent.NotificationEnabled -> {
                // Uses the IFS manager; openBootloaderFlow fills the Ref before this flow is
                // collected.
                interactor.cyUpdateManagerIFS.start(bootloaderRef.element!!)
                null
            }
            is BLEDevice.ReceiveNotificationEvent.DataReceived -> {
                // The event is star-projected, so the payload needs a cast, which throws if it is
                // not a ByteArray.
                value.data as ByteArray
            }
        }
        result?.let { collector.emit(result) }
    }
}

/**
 * The LRF counterpart of [BootloaderNotificationCollector]: same mapping, but the update is
 * started on the LRF manager.
 */
internal class LRFBootloaderNotificationCollector(
    private val collector: FlowCollector<ByteArray>,
    private val interactor: UpdateBleChipFirmwareInteractor,
    private val bootloader: Ref.ObjectRef<OTABootloader?>
) : FlowCollector<BLEDevice.ReceiveNotificationEvent<ByteArray>> {
    override suspend fun emit(value: BLEDevice.ReceiveNotificationEvent<ByteArray>) {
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
