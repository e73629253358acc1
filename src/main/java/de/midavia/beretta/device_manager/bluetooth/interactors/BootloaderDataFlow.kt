/*
 * Turns a stream of notification events into a stream of raw payload bytes. Data events are
 * forwarded to the collector. An enable event starts the update manager on the bootloader device
 * instead of emitting anything.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.bluetooth.cypress.CYUpdateManager
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.OTABootloader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BootloaderDataFlow(
    private val flow: Flow<BLEDevice.ReceiveNotificationEvent<ByteArray>>,
    private val updateManager: CYUpdateManager,
    private val bootloader: OTABootloader
): Flow<ByteArray> {
    /**
     * Collection is cold: each call subscribes to the upstream flow anew, and start runs once for
     * every NotificationEnabled event that collection sees.
     */
    override suspend fun collect(collector: FlowCollector<ByteArray>) {
        flow.collect { event ->
            // Received data is passed on; enabling notifications starts the update and emits nothing
            val result = when (event) {
                is BLEDevice.ReceiveNotificationEvent.DataReceived -> event.data
                is BLEDevice.ReceiveNotificationEvent.NotificationEnabled -> {
                    updateManager.start(bootloader as BLEDevice)
                    null
                }
            }
            // Null stands for the enable event, so it is skipped and collectors receive only
            // payloads, in upstream order.
            result?.let { collector.emit(it) }
        }
    }
}
