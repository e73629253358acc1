/*
 * Takes the device, characteristic and status of a callback and dispatches on the characteristic
 * UUID alone; the status is never read.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import de.midavia.beretta.shared.bluetooth.cypress.CYUpdateManager

/**
 * Characteristic callback; the update enable characteristic is matched but not handled.
 */
object CharacteristicUpdateFilter : (BluetoothDevice, BluetoothGattCharacteristic, Int) -> Unit {
    override fun invoke(
        gattDevice: BluetoothDevice,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        // UUIDs other than the update-enable one match no branch and are ignored.
        when (characteristic.uuid) {

            CYUpdateManager.enableUpdateCharacteristic -> {
            }
        }
    }
}
