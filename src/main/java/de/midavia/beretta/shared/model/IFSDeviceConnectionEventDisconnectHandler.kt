package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice

/**
 * Disconnect handler for the connection event listener.
 */
internal class IFSDeviceConnectionEventDisconnectHandler(private val ifsDevice: IFSDevice) : (BluetoothDevice) -> Unit {
    /**
     * Same forwarding as IFSDeviceDisconnectHandler, used on the connection event listener path.
     */
    override fun invoke(bluetoothDevice: BluetoothDevice) {
        ifsDevice.didDisconnect(bluetoothDevice)
    }
}
