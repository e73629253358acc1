/*
 * Handles characteristic reads for one LRFDevice. After logging the raw value, it picks a branch
 * by the characteristic UUID and writes decoded strings onto that device's fields. Firmware text
 * is parsed into a major/minor pair before it is stored, and reads of other UUIDs only produce
 * logs.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import de.midavia.beretta.shared.bluetooth.toHexString
import java.nio.charset.StandardCharsets
import timber.log.Timber

/**
 * Characteristic read callback: stores the device info values (model, firmware and hardware revision)
 * on the device and logs the units text characteristic.
 */
class CharacteristicReadListener(private val lrfDevice: LRFDevice) : (BluetoothDevice, BluetoothGattCharacteristic) -> Unit {

    override fun invoke(
        bluetoothDevice: BluetoothDevice,
        bluetoothGattCharacteristic: BluetoothGattCharacteristic
    ) {
        Timber.i("""
                        device: ${bluetoothDevice.name}
                        on Characteristic read; UUID: ${bluetoothGattCharacteristic.uuid.toString()}
                        value: ${bluetoothGattCharacteristic.value.toHexString()}
                        """.trimIndent()
        )
        Timber.i("UUID: ${bluetoothGattCharacteristic.uuid}, other: ${BLEDeviceInfo.modelNumberCharacteristic.uuid} equal?: ${bluetoothGattCharacteristic.uuid == BLEDeviceInfo.modelNumberCharacteristic.uuid}")
        // Branches compare UUIDs by equality, and a UUID that matches no branch falls through with
        // nothing stored.
        when (bluetoothGattCharacteristic.uuid) {
            // Handle DeviceInfo characteristic read
            BLEDeviceInfo.modelNumberCharacteristic.uuid -> {
                lrfDevice.deviceModel = bluetoothGattCharacteristic.getStringValue(0)

                Timber.i("DeviceInfo model set: ${lrfDevice.deviceModel}")
            }
            BLEDeviceInfo.firmwareRevisionCharacteristic.uuid -> {
                val firmware = bluetoothGattCharacteristic.getStringValue(0)
                Timber.i("DeviceInfo firmware set: ${lrfDevice.firmwareRevision}")

                // With limit 2, "1.23" gives (1, 23), while "1.2.3" splits into "1" and "2.3",
                // whose minor part fails toInt and triggers the warning.
                val splitted = firmware.split(".", limit = 2)
                // Text without a dot yields a single part, so nothing is stored or warned about
                // and the earlier revision stays.
                if (splitted.size == 2) {
                    val major = try { splitted[0].toInt() } catch (e: Exception) { null }
                    val minor = try { splitted[1].toInt() } catch (e: Exception) { null }

                    if (major != null && minor != null) {
                        lrfDevice.firmwareRevision = Pair(major, minor)
                    } else {
                        Timber.w("Firmware Version could not be parsed! Version gotten: $firmware")
                    }
                }

                Timber.i("DeviceInfo firmware set: ${lrfDevice.firmwareRevision}")
            }
            BLEDeviceInfo.hardwareRevisionCharacteristic.uuid -> {
                lrfDevice.hardwareRevision = bluetoothGattCharacteristic.getStringValue(0)

                Timber.i("DeviceInfo hardware set: ${lrfDevice.hardwareRevision}")
            }
            // Units text is only logged here; the device is not updated.
            LRFDevice.unitsTextUUID -> {
                Timber.i("Received read units: ${String(bluetoothGattCharacteristic.value, StandardCharsets.UTF_8)}")
            }
        }
    }
}
