package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import de.midavia.beretta.shared.bluetooth.toHexString
import timber.log.Timber

/**
 * Characteristic read handler that reads device information.
 */
internal class IFSDeviceCharacteristicReadHandler(private val ifsDevice: IFSDevice) :
    (BluetoothDevice, BluetoothGattCharacteristic) -> Unit {
    /**
     * Runs only for the device whose macAddress matches. Only characteristics listed in
     * BLEDeviceInfo's device-information map are stored into deviceInfo, and the revision pair is
     * re-derived after each such read.
     */
    override fun invoke(bluetoothDevice: BluetoothDevice, bluetoothGattCharacteristic: BluetoothGattCharacteristic) {
        if (bluetoothDevice.address == ifsDevice.macAddress) {
            Timber.i("""
                        device: ${bluetoothDevice.name}
                        mac: ${bluetoothDevice.address}
                        on Characteristic read; UUID: ${bluetoothGattCharacteristic.uuid}
                        value: ${bluetoothGattCharacteristic.value.toHexString()}
                        """.trimIndent())

            if (BLEDeviceInfo.deviceInformationServiceAssociatedCharacteristics.values.map { it.uuid }
                    .contains(bluetoothGattCharacteristic.uuid)) {
                BLEDeviceInfo.deviceInformationServiceAssociatedCharacteristics.entries
                    .firstOrNull { it.value.uuid ==  bluetoothGattCharacteristic.uuid }?.let {
                        ifsDevice.deviceInfo.setValueFromUUID(bluetoothGattCharacteristic.uuid, bluetoothGattCharacteristic.value)
                    }

                if (ifsDevice.deviceInfo.hardwareRevision != null) {
                    // Examples: "2.3" gives Pair(2, 3); "2.3.1" also gives (2, 3); "2" leaves
                    // minor empty, so toInt throws and the result is null; "a.b" gives null.
                    val split = ifsDevice.deviceInfo.hardwareRevision!!.split(".")
                    val major = split[0]
                    val minor = split.getOrElse(1) { "" }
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
