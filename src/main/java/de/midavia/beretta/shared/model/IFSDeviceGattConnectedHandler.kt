/*
 * On a GATT connection, passes the BluetoothGatt's device to ifsDevice.didConnect. The
 * BluetoothGatt object itself is not kept.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothGatt

/**
 * Connection handler that delegates to IFSDevice.
 */
internal class IFSDeviceGattConnectedHandler(private val ifsDevice: IFSDevice) : (BluetoothGatt) -> Unit {
    override fun invoke(bluetoothGatt: BluetoothGatt) {
        ifsDevice.didConnect(bluetoothGatt.device)
    }
}
