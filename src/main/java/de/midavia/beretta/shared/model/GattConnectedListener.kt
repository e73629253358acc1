/*
 * Reports each connected GATT session to the device by passing its BluetoothDevice to didConnect.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothGatt

internal class GattConnectedListener(private val ifsDevice: IFSDevice) : (BluetoothGatt) -> Unit {
    override fun invoke(gatt: BluetoothGatt) {
        ifsDevice.didConnect(gatt.device)
    }
}
