// Stands in for the Steiner LRF rangefinder: its service with the range, bearing, measure,
// maintain, brightness, units and serial characteristics plus the Device Information Service.
// A write to "measure" answers with a range notification; written values are kept for later reads.
package stubs.devices.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import java.nio.ByteBuffer
import java.util.UUID

/**
 * Answers each measure write with rangeMeters as a two-byte big-endian range notification, echoes
 * brightness and units writes back as notifications, and stores a written serial as the Device
 * Information serial number string; all of these notifications leave through the base class's
 * delayed queue.
 */
class LrfStandIn(name: String = "Steiner LRF 1", address: String = "AA:BB:CC:00:00:02") : StandInPeripheral(name, address) {
    private fun lrf(suffix: String) = UUID.fromString("ec78ce99-4ba4-4e86-88c3-43f6df00$suffix")
    private fun dis(short: String) = UUID.fromString("0000$short-0000-1000-8000-00805F9B34FB")

    val range = lrf("f8da")
    val bearing = lrf("f8db")
    val bearingText = lrf("f8dd")
    val measure = lrf("f8e0")
    val maintain = lrf("f8e1")
    val brightness = lrf("f8e2")
    val units = lrf("f8e3")
    val serialWrite = lrf("f8e5")
    val update = UUID.fromString("5CAF73FF-00BD-41A2-9837-A08CFD375B56")
    var rangeMeters = 512

    init {
        service(
            UUID.fromString("be57d883-7759-4d4a-9ee9-e1817357ce66"),
            range to (PROPERTY_READ or PROPERTY_NOTIFY),
            bearing to (PROPERTY_READ or PROPERTY_NOTIFY),
            bearingText to (PROPERTY_READ or PROPERTY_NOTIFY),
            measure to PROPERTY_WRITE,
            maintain to (PROPERTY_READ or PROPERTY_WRITE),
            brightness to (PROPERTY_READ or PROPERTY_WRITE or PROPERTY_NOTIFY),
            units to (PROPERTY_READ or PROPERTY_WRITE or PROPERTY_NOTIFY),
            serialWrite to PROPERTY_WRITE,
            update to PROPERTY_WRITE,
        )
        service(
            dis("180A"),
            dis("2A24") to PROPERTY_READ, dis("2A25") to PROPERTY_READ, dis("2A26") to PROPERTY_READ,
            dis("2A27") to PROPERTY_READ, dis("2A29") to PROPERTY_READ,
        )
        setValue(dis("2A26"), "1.40".toByteArray())
        setValue(dis("2A27"), "1.2".toByteArray())
        setValue(dis("2A25"), "LRF0001".toByteArray())
        setValue(dis("2A24"), "LRF".toByteArray())
        setValue(dis("2A29"), "Steiner".toByteArray())
        setValue(units, "M".toByteArray())
        setValue(brightness, byteArrayOf(0, 50))
        setValue(bearingText, "123".toByteArray())
    }

    override fun onWrite(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        when (characteristic.uuid) {
            measure -> notifyLater(range, ByteBuffer.allocate(2).putShort(rangeMeters.toShort()).array())
            serialWrite -> setValue(dis("2A25"), value)
            brightness, units -> notifyLater(characteristic.uuid, value)
        }
    }
}
