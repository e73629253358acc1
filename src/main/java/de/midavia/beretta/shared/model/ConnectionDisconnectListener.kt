/*
 * Disconnect callback that logs the event and hands the disconnected BluetoothDevice to the owning
 * LRFDevice through didDisconnect.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice

import timber.log.Timber

internal class ConnectionDisconnectListener(private val device: LRFDevice) : (BluetoothDevice) -> Unit {
    override fun invoke(it: BluetoothDevice) {
        Timber.i("onDisconnect")
        device.didDisconnect(it)
    }
}
