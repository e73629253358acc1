// Stands in for the Steiner IFS riflescope: its command service (the app writes to "receive", the
// scope answers on "transmit"), the firmware update characteristic and the Device Information
// Service. Commands come as 20-byte packets (length, command, 12 header bytes, FCS16) plus 20-byte
// continuation packets; a packet whose FCS16 is wrong is answered with ERR (0x000). Every good
// command gets ACK (0x001); a "get" command then gets the data reply holding what was last written
// with its set command (or the scope's starting value). Screen and profile configs are kept per
// profile and screen index, the bytes their data starts with. The scope starts with the GUI features
// of an 800x480 screen, profile 1 on with a ballistics, a cartridges and a menu screen, profiles 2
// to 8 off, and SoC firmware 1.40 in the Device Information (two bytes, major and minor). FWUPDATE
// chunks are checked against their cumulative CRC32 and kept.
package stubs.devices.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import java.util.zip.CRC32

class IfsStandIn(name: String = "Steiner IFS 1", address: String = "AA:BB:CC:00:00:01") : StandInPeripheral(name, address) {
    val receive: UUID = UUID.fromString("d5d706b8-0a6d-429b-9f72-84ae6cea80e0")
    val transmit: UUID = UUID.fromString("d5d706b8-0a6d-429b-9f72-84ae6cea80e1")
    val update: UUID = UUID.fromString("5caf73ff-00bd-41a2-9837-a08cfd375b56")
    private fun dis(short: String) = UUID.fromString("0000$short-0000-1000-8000-00805F9B34FB")

    /** Data kept per command code (the code of the set command / the data reply). */
    val stored = mutableMapOf<Int, ByteArray>()
    /** Get command code -> code of the data it answers with. */
    private val gets = mapOf(
        0x006 to 0x005, 0x009 to 0x008, 0x00D to 0x00C, 0x00F to 0x00E, 0x014 to 0x014,
        0x016 to 0x015, 0x018 to 0x017, 0x027 to 0x026, 0x035 to 0x034,
    )
    /** Profile configs by profile index, screen configs by profile and screen index. */
    val profiles = mutableMapOf<Int, ByteArray>()
    val screens = mutableMapOf<Pair<Int, Int>, ByteArray>()
    /** When false the scope stays silent (no ACK, no reply). */
    var answering = true
    /** Flips a byte of the next header packet, as a disturbed radio would. */
    var garbleNextPacket = false
    /** FWUPDATE chunks accepted so far, and whether the last one matched the file's CRC. */
    val firmware = ByteArrayOutputStream()
    var firmwareComplete = false
    val commands = mutableListOf<Int>()

    private var pending: ByteBuffer? = null
    private var pendingCommand = 0
    private var pendingCrc = 0

    init {
        service(
            UUID.fromString("be57d883-7759-4d4a-9ee9-e1817357ce6a"),
            receive to PROPERTY_WRITE,
            transmit to PROPERTY_NOTIFY,
            update to PROPERTY_WRITE,
        )
        service(
            dis("180A"),
            dis("2A26") to PROPERTY_READ, dis("2A27") to PROPERTY_READ,
        )
        setValue(dis("2A26"), byteArrayOf(1, 40))
        setValue(dis("2A27"), byteArrayOf(1, 2))
        // version 3.1.0, a temperature of 21.5 degrees, level
        stored[0x014] = byteArrayOf(3, 1, 0)
        stored[0x015] = le(4).putFloat(21.5f).array()
        stored[0x017] = ByteArray(8)
        // one paired device: count, pad, address, type, pad, 20-byte name, last connected
        stored[0x034] = le(32).put(1).put(0).put(byteArrayOf(1, 2, 3, 4, 5, 6)).put(1).put(0)
            .put("Steiner LRF 1".toByteArray().copyOf(20)).putShort(7).array()
        // GUI features: width, height, widget and handler count, pad, handlers 1 to 4, then each
        // widget's type, maximum width and height, pad
        val widgets = listOf(Triple(0, 162, 53), Triple(4, 162, 176), Triple(5, 144, 44))
        stored[0x026] = le(24 + 8 * widgets.size).putShort(800).putShort(480).putShort(widgets.size.toShort()).put(4).put(0)
            .putInt(1).putInt(2).putInt(3).putInt(4)
            .apply { widgets.forEach { (type, width, height) -> putShort(type.toShort()).putShort(width.toShort()).putShort(height.toShort()).putShort(0) } }
            .array()
        // profiles: index, on, 16-byte name, six screen types (0xFF none), no paired devices
        for (index in 0..7) {
            profiles[index] = le(25).put(index.toByte()).put(if (index == 0) 1 else 0).put("Profile ${index + 1}".toByteArray().copyOf(16))
                .put(if (index == 0) byteArrayOf(0, 1, 2, -1, -1, -1) else ByteArray(6) { -1 }).put(0).array()
        }
        // profile 1's ballistics screen: indexes, widget count, pad, 16-byte name, internal engine
        // with its wind data, handlers for up, down, left, right and center, then each widget's
        // position, type, anchor and setting
        screens[0 to 0] = le(60).put(0).put(0).put(2).put(0).put("Ballistic".toByteArray().copyOf(16))
            .put(0).put(1).putShort(0).putInt(1).putInt(2).putInt(3).putInt(4).putInt(0)
            .putShort(10).putShort(10).putShort(0).put(0).put(0)
            .putShort(790).putShort(470).putShort(4).put(34).put(0).array()
    }

    private fun le(size: Int) = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)

    override fun onWrite(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        if (characteristic.uuid != receive) return
        val collecting = pending
        if (collecting == null && garbleNextPacket) {
            garbleNextPacket = false
            value[18] = (value[18].toInt() xor 0x5A).toByte()
        }
        if (collecting == null) {
            val header = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN)
            val length = header.int
            pendingCommand = header.short.toInt() and 0xFFFF
            pendingCrc = header.getShort(18).toInt() and 0xFFFF
            val buffer = ByteBuffer.allocate(length)
            buffer.put(value, 6, minOf(length, 12))
            if (buffer.hasRemaining()) pending = buffer else complete(buffer.array())
        } else {
            collecting.put(value)
            if (!collecting.hasRemaining()) {
                pending = null
                complete(collecting.array())
            }
        }
    }

    private fun complete(data: ByteArray) {
        val command = pendingCommand
        commands.add(command)
        if (!answering) return
        if (fcs16(command, data) != pendingCrc) {
            send(0x000, le(2).putShort(command.toShort()).array())
            return
        }
        if (command == 0x004 && !acceptFirmwareChunk(data)) {
            send(0x000, le(2).putShort(command.toShort()).array())
            return
        }
        send(0x001, le(2).putShort(command.toShort()).array())
        val answer = gets[command]
        val index = if (data.isNotEmpty()) data[0].toInt() else 0
        when {
            answer != null -> send(answer, stored[answer] ?: ByteArray(0))
            command == 0x029 -> screens[index to data[1].toInt()] = data
            // a screen never written has no widgets, no handlers and the internal engine
            command == 0x030 -> send(0x029, screens[index to data[1].toInt()] ?: le(44).put(data, 0, 2).array())
            command == 0x031 -> profiles[index] = data
            command == 0x032 -> send(0x031, profiles[index] ?: ByteArray(0))
            command != 0x004 -> stored[command] = data
        }
    }

    /** Chunk layout: CRC32 so far, CRC32 of the file, index, count, size, data. */
    private fun acceptFirmwareChunk(data: ByteArray): Boolean {
        val buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        val crcSoFar = buffer.int
        val fileCrc = buffer.int
        val index = buffer.short.toInt()
        val count = buffer.short.toInt()
        val size = buffer.short.toInt()
        val bytes = ByteArray(size).also { buffer.get(it) }
        if (index == 0) firmware.reset()
        val crc = CRC32().apply { update(firmware.toByteArray()); update(bytes) }.value.toInt()
        if (crc != crcSoFar) return false
        firmware.write(bytes)
        if (index == count - 1) firmwareComplete = crc == fileCrc
        return true
    }

    /** Sends an answer as the scope frames it: a header notification, then 20-byte chunks. */
    private fun send(command: Int, data: ByteArray) {
        val header = le(20).putInt(data.size).putShort(command.toShort())
        header.put(data, 0, minOf(data.size, 12))
        header.putShort(18, fcs16(command, data).toShort())
        val packets = listOf(header.array()) +
            if (data.size > 12) data.copyOfRange(12, data.size).toList().chunked(20).map { it.toByteArray() } else emptyList()
        packets.forEach { notifyLater(transmit, it) }
    }

    /** PPP frame check sequence (RFC 1662) over the command (little-endian) and the data. */
    private fun fcs16(command: Int, data: ByteArray): Int {
        var fcs = 0xFFFF
        for (byte in byteArrayOf(command.toByte(), (command shr 8).toByte()) + data) {
            fcs = fcs xor (byte.toInt() and 0xFF)
            repeat(8) { fcs = if (fcs and 1 != 0) (fcs ushr 1) xor 0x8408 else fcs ushr 1 }
        }
        return fcs.inv() and 0xFFFF
    }
}
