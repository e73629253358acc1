// Stands in for the Burris Veracity PH display: one read/write characteristic. The app writes
// 6-byte commands (command byte first) one after the other from its command queue; user settings,
// table name, ballistic table rows, elevation knob zero and digital level zeroing are taken into a
// working copy and kept once SAVE_DATA (0x02) arrives. A read returns the kept configuration:
// table unit, knob unit, inclination compensation, digital level, display timeout (2 bytes,
// big-endian), auto-off, then the 32-byte table name.
package stubs.devices.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import java.nio.ByteBuffer
import java.util.UUID

class VeracityStandIn(name: String = "Burris_PH_0001", address: String = "AA:BB:CC:00:00:03") : StandInPeripheral(name, address) {
    val readWrite: UUID = UUID.fromString("344bee63-1f23-4cf2-bdbf-ba221cbbf850")

    class Config(
        var settings1: ByteArray = byteArrayOf(0, 1, 0),
        var settings2: ByteArray = byteArrayOf(0, 0, 60, 1),
        var tableName: ByteArray = ByteArray(32),
        var table: MutableMap<Int, Pair<Int, Int>> = sortedMapOf(),
        var knobZeroed: Int = 0,
        var levelZeroing: MutableList<Int> = mutableListOf(),
    ) {
        fun copy() = Config(settings1.copyOf(), settings2.copyOf(), tableName.copyOf(), table.toSortedMap(), knobZeroed, levelZeroing.toMutableList())
    }

    /** What the display keeps, and what it holds before the next SAVE_DATA. */
    var saved = Config()
    private var working = Config()

    init {
        service(UUID.fromString("9263b2dc-bcb2-4f57-8494-66f67b795d41"), readWrite to (PROPERTY_READ or PROPERTY_WRITE))
        publish()
    }

    private fun publish() {
        setValue(readWrite, saved.settings1 + saved.settings2 + saved.tableName)
    }

    override fun onWrite(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        if (characteristic.uuid != readWrite || value.size != 6) return
        val buffer = ByteBuffer.wrap(value, 1, 5)
        when (value[0].toInt()) {
            0x01 -> { // ballistic table row: clicks, range, wind hold
                val clicks = buffer.short.toInt()
                working.table[clicks] = buffer.short.toInt() to buffer.get().toInt()
            }
            0x02 -> { saved = working.copy(); publish() }
            0x03 -> working.settings1 = value.copyOfRange(3, 6)
            0x04 -> working.settings2 = value.copyOfRange(1, 5)
            0x05 -> { // table name: index from 1, four characters
                val index = value[1] - 1
                value.copyInto(working.tableName, index * 4, 2, 6)
            }
            0x06 -> working.levelZeroing.add(value[1].toInt())
            0x08 -> working.knobZeroed++
        }
        // a write that did not reach the display must not look kept: restore the published value
        publish()
    }
}
