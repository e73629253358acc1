// Stands in for the Cypress OTA bootloader the IFS ("ZF OTA ...") and the LRF ("OTA Bootloader ...")
// restart into for a BLE chip update: one characteristic the app writes bootloader command frames
// to and that notifies the answers. Frames are 0x01, command, length (LE), data, checksum (LE,
// two's complement of the byte sum), 0x17. It knows enter bootloader, get flash size, send data,
// program row, verify row (answers the 8-bit two's complement of the row's data sum, the value the
// .cyacd row checksum leads to), verify application checksum (success only when the bytes of all
// programmed rows sum to 0 mod 256) and exit. A frame with a wrong checksum, a row outside the
// flash or the row in refuseRow is answered with an error status.
package stubs.devices.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

class OtaBootloaderStandIn(
    name: String = "ZF OTA Bootloader",
    address: String = "AA:BB:CC:00:00:0F",
    /** The silicon ID as the first 8 hex digits of the .cyacd header. */
    private val siliconId: Long = 0x1E8B11A9,
    private val flashRows: IntRange = 0..511,
) : StandInPeripheral(name, address) {
    val command: UUID = UUID.fromString("00060001-f8ce-11e4-abf4-0002a5d5c51b")

    /** Programmed rows by (array ID, row number). */
    val rows = linkedMapOf<Pair<Int, Int>, ByteArray>()
    var refuseRow: Int? = null
    var exited = false
    private val rowData = ByteArrayOutputStream()

    init {
        service(UUID.fromString("00060000-f8ce-11e4-abf4-0002a5d5c51b"), command to (PROPERTY_WRITE or PROPERTY_NOTIFY))
    }

    override fun onWrite(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        if (characteristic.uuid != command) return
        val frame = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN)
        val type = value[1].toInt() and 0xFF
        val length = frame.getShort(2).toInt() and 0xFFFF
        val data = value.copyOfRange(4, 4 + length)
        val checksum = frame.getShort(4 + length).toInt() and 0xFFFF
        if (value[0] != START || value.last() != END || checksum != sum(value.copyOfRange(0, 4 + length))) {
            return answer(ERROR_CHECKSUM)
        }
        when (type) {
            0x38 -> { // enter bootloader: silicon ID, silicon revision, bootloader version
                rowData.reset()
                answer(SUCCESS, ByteBuffer.allocate(8).putInt(siliconId.toInt()).put(0).put(1).put(2).put(3).array().copyOf(8))
            }
            0x32 -> answer(SUCCESS, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                .putShort(flashRows.first.toShort()).putShort(flashRows.last.toShort()).array())
            0x37 -> { rowData.write(data); answer(SUCCESS) }
            0x39 -> { // program row: array ID, row number (LE), the last part of the row
                val row = (data[1].toInt() and 0xFF) or ((data[2].toInt() and 0xFF) shl 8)
                rowData.write(data, 3, data.size - 3)
                val bytes = rowData.toByteArray().also { rowData.reset() }
                if (row !in flashRows || row == refuseRow) return answer(ERROR_ROW)
                rows[(data[0].toInt() and 0xFF) to row] = bytes
                answer(SUCCESS)
            }
            0x3A -> { // verify row
                val row = (data[1].toInt() and 0xFF) or ((data[2].toInt() and 0xFF) shl 8)
                val bytes = rows[(data[0].toInt() and 0xFF) to row] ?: return answer(ERROR_ROW)
                answer(SUCCESS, byteArrayOf(((-bytes.sumOf { it.toInt() and 0xFF }) and 0xFF).toByte()))
            }
            0x31 -> { // verify application checksum
                val total = rows.values.sumOf { row -> row.sumOf { it.toInt() and 0xFF } }
                answer(if (total and 0xFF == 0) SUCCESS else ERROR_CHECKSUM, byteArrayOf(if (total and 0xFF == 0) 1 else 0))
            }
            0x3B -> { exited = true }
            else -> answer(ERROR_COMMAND)
        }
    }

    private fun answer(status: Byte, data: ByteArray = ByteArray(0)) {
        val head = byteArrayOf(START, status, data.size.toByte(), (data.size shr 8).toByte()) + data
        val checksum = sum(head)
        notifyLater(command, head + byteArrayOf(checksum.toByte(), (checksum shr 8).toByte(), END))
    }

    private fun sum(bytes: ByteArray) = (-bytes.sumOf { it.toInt() and 0xFF }) and 0xFFFF

    companion object {
        const val START: Byte = 0x01
        const val END: Byte = 0x17
        const val SUCCESS: Byte = 0x00
        const val ERROR_COMMAND: Byte = 0x05
        const val ERROR_CHECKSUM: Byte = 0x08
        const val ERROR_ROW: Byte = 0x0A
    }
}
