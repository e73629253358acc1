/*
 * Decodes a little-endian list of configured BLE devices. The data starts with a count byte and a
 * padding byte. Each record then holds a 6-byte address, a type byte, a padding byte, a name field
 * read by getString(20) and a 16-bit timestamp.
 */
package de.midavia.beretta.shared.ifs.datasource.network

import de.midavia.beretta.shared.getString
import de.midavia.beretta.shared.ifs.domain.ConfiguredBLEDevice
import java.nio.ByteBuffer
import java.nio.ByteOrder
import timber.log.Timber

class BleConfiguredDevicesData {
    companion object Factory {

        fun decode(bytes: ByteArray): List<ConfiguredBLEDevice> {
            return ByteBuffer.wrap(bytes).run {
                order(ByteOrder.LITTLE_ENDIAN)
                // The count is a signed byte, so values above 127 become negative and the loop
                // below runs zero times.
                val numElements = get().toInt()
                get() // skipped byte

                val devices = mutableListOf<ConfiguredBLEDevice>()
                for (index in 0 until numElements) {
                    val deviceAddress = ByteArray(6)
                    get(deviceAddress, 0, 6)
                    val deviceType = get().toInt()
                    get() // skipped byte
                    val deviceName = getString(20)
                    val lastConnectedAppTimestamp = short

                    // A type byte matching no DeviceType entry, such as 7, falls back to
                    // PERIPHERAL instead of failing.
                    val type = DeviceType.values().find { it.value == deviceType.toByte() }
                        ?.toDomainModel() ?: ConfiguredBLEDevice.DeviceType.PERIPHERAL

                    devices += ConfiguredBLEDevice(
                        deviceAddress, type, deviceName, lastConnectedAppTimestamp
                    )
                }

                Timber.i("Decoded: $devices")
                devices
            }
        }

    }
}
