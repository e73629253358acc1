/*
 * Singleton callback taking a device, characteristic and GATT status that compares the
 * characteristic UUID with CYUpdateManager.enableUpdateCharacteristic; the device and status are
 * not consulted.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

import de.midavia.beretta.shared.bluetooth.cypress.CYUpdateManager

internal object EnableUpdateCharacteristicMatcher : (BluetoothDevice, BluetoothGattCharacteristic, Int) -> Unit{
    override fun invoke(gattDevice: BluetoothDevice, characteristic: BluetoothGattCharacteristic, status: Int) {
        characteristic.uuid == CYUpdateManager.enableUpdateCharacteristic
    }
}
