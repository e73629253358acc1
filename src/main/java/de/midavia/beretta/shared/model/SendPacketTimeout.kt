/*
 * Writes a packet to the device characteristic and collects the acknowledgement within a time
 * limit. Any exception, including the timeout, reports failure to the current command's callbacks
 * and clears the pending commands and data collection.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout
import timber.log.Timber

suspend fun CoroutineScope.sendPacketTimeout(
    device: IFSDevice,
    rx: BluetoothGattCharacteristic,
    packet: ByteArray,
    timeOutInMillis: Long
) {
    try {
        withTimeout(timeOutInMillis) {
            device.writeCharacteristic(BLEWriteCharacteristicValue(rx.uuid!!, packet))
                .collect(SendPacketCollector(packet, device, timeOutInMillis))
        }
    } catch (e: Exception) {
        // Integer division, so 2500 ms reads as "2s".
        val errorMessage = "${timeOutInMillis / 1000}s Timeout for ack for command ${device.callback?.command ?: ""}"
        // Report the failure to the current command's callbacks and drop all pending state.
        Timber.e(e)
        // Callbacks fire only if the scope is still active, but the state below is cleared either
        // way.
        if (isActive) {
            device.callback?.ack?.invoke(Exception(errorMessage))
            device.callback?.callback?.invoke(Result.failure(Exception(errorMessage)))
        }
        device.pendingCommands = null
        device.dataCollection = null
    }
}
