/*
 * Stores device-information characteristic values read from the BLE device in ifsDevice.deviceInfo
 * and derives ifsDevice.hardwareRevision from them. Reads from other addresses, and reads for
 * UUIDs not listed in BLEDeviceInfo.deviceInformationServiceAssociatedCharacteristics, are
 * dropped.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

import de.midavia.beretta.shared.bluetooth.toHexString

import timber.log.Timber

internal class DeviceInfoReadListener(private val ifsDevice: IFSDevice) :
    (BluetoothDevice, BluetoothGattCharacteristic) -> Unit {
    override fun invoke(device: BluetoothDevice, gatt: BluetoothGattCharacteristic) {
        if (device.address == ifsDevice.macAddress) {
            Timber.i("""
                        device: ${device.name}
                        mac: ${device.address}
                        on Characteristic read; UUID: ${gatt.uuid.toString()}
                        value: ${gatt.value.toHexString()}
                        """.trimIndent())
            if (BLEDeviceInfo.deviceInformationServiceAssociatedCharacteristics.values
                    .map { it.uuid }.contains(gatt.uuid)) {
                // The entry lookup repeats the membership test, so setValueFromUUID runs only for
                // a listed UUID.
                BLEDeviceInfo.deviceInformationServiceAssociatedCharacteristics.entries
                    .firstOrNull {
                        it.value.uuid == gatt.uuid
                    }?.let {
                        ifsDevice.deviceInfo.setValueFromUUID(gatt.uuid, gatt.value)
                    }
                // The revision is re-parsed after every accepted read: "2.3" becomes (2, 3), while
                // "2" gives an empty minor and "2.x" a bad number, and either failure sets
                // hardwareRevision to null.
                ifsDevice.deviceInfo.hardwareRevision?.let {
                    val parts = it.split(".")
                    val major = parts[0]
                    val minor = parts.getOrElse(1) { "" }
                    ifsDevice.hardwareRevision = try {
                        Pair(major.toInt(), minor.toInt())
                    } catch (e: Exception) {
                        null
                    }
                }
            }
        }

    }

}
