/*
 * Passes each disconnect event's BluetoothDevice unchanged to ifsDevice.didDisconnect, adding no
 * filtering or state of its own.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice

/**
 * Disconnect handler that delegates to IFSDevice.
 */
internal class IFSDeviceDisconnectHandler(private val ifsDevice: IFSDevice) : (BluetoothDevice) -> Unit {
    override fun invoke(bluetoothDevice: BluetoothDevice) {
        ifsDevice.didDisconnect(bluetoothDevice)
    }
}
