/*
 * Handles read results for one LRFDevice by branching on the characteristic UUID. Model and
 * hardware strings are stored as read, the firmware string is parsed into a (major, minor) pair,
 * and the units value is only logged. Any other UUID matches no branch and changes nothing beyond
 * the log lines. Strings are decoded from offset zero of the characteristic's value.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

import de.midavia.beretta.shared.bluetooth.toHexString

import java.nio.charset.StandardCharsets

import timber.log.Timber

internal class CharacteristicReadHandler(private val device: LRFDevice): (BluetoothDevice, BluetoothGattCharacteristic) -> Unit{

    override fun invoke(bluetoothDevice: BluetoothDevice, bluetoothGattCharacteristic: BluetoothGattCharacteristic) {

        Timber.i("""
                        device: ${bluetoothDevice.name}
                        on Characteristic read; UUID: ${bluetoothGattCharacteristic.uuid}
                        value: ${bluetoothGattCharacteristic.value.toHexString()}
                        """.trimIndent())

        // Shows whether the incoming UUID equals the model-number UUID, the first branch of the
        // when below.
        Timber.i("UUID: ${bluetoothGattCharacteristic.uuid}, other: ${BLEDeviceInfo.modelNumberCharacteristic.uuid} equal?: ${bluetoothGattCharacteristic.uuid == BLEDeviceInfo.modelNumberCharacteristic.uuid}")

        when (bluetoothGattCharacteristic.uuid){
                BLEDeviceInfo.modelNumberCharacteristic.uuid -> {
                    device.deviceModel = bluetoothGattCharacteristic.getStringValue(0)
                    Timber.i("DeviceInfo model set: ${device.deviceModel}")
                }
                BLEDeviceInfo.firmwareRevisionCharacteristic.uuid -> {
                    val verStr = bluetoothGattCharacteristic.getStringValue(0)
                    // This runs before firmwareRevision is updated, so it logs the value from
                    // before this read.
                    Timber.i("DeviceInfo firmware set: ${device.firmwareRevision}")
                    // limit=2 splits only at the first dot: "1.2" gives ["1","2"], while "1.2.3"
                    // gives ["1","2.3"], whose minor then fails toInt. A string without a dot
                    // yields one part and leaves firmwareRevision unchanged with no warning.
                    val parts = verStr.split(".", limit=2)
                    if(parts.size == 2){
                        var major: Int? = null
                        var minor: Int? = null
                        try{
                            major = parts[0].toInt()
                        } catch (ex: Exception) {
                            //Pls no major ex
                        }
                        try{
                            minor = parts[1].toInt()
                        } catch (ex: Exception) {
                            //Pls no minor ex
                        }

                        // Both parts must parse: "3.x" leaves minor null, so the previous revision
                        // is kept and a warning is logged.
                        if(major != null && minor != null) {
                            device.firmwareRevision = Pair(major, minor)
                        } else {
                            Timber.w("Firmware Version could not be parsed! Version gotten: $verStr")
                        }
                    }

                    Timber.i("DeviceInfo firmware set: ${device.firmwareRevision}")
                }
                BLEDeviceInfo.hardwareRevisionCharacteristic.uuid -> {
                    device.hardwareRevision = bluetoothGattCharacteristic.getStringValue(0)
                    Timber.i("DeviceInfo hardware set: ${device.hardwareRevision}")
                }
                LRFDevice.unitsTextUUID -> {
                    Timber.i("Received read units: " + String(bluetoothGattCharacteristic.value, StandardCharsets.UTF_8))
                }
            }
    }
}
