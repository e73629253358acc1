package de.midavia.beretta.shared.model

import android.os.Parcelable
import de.midavia.beretta.shared.bluetooth.BleOperationManager
import de.midavia.beretta.shared.bluetooth.CypressSOC
import de.midavia.beretta.shared.ifs.domain.CombatProfile
import de.midavia.beretta.shared.ifs.domain.ConfiguredBLEDevice
import de.midavia.beretta.shared.ifs.domain.GuiFeatureDescription
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Date
import java.util.UUID
import kotlin.math.min
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Parcelize
@Serializable
open class IFSDevice(
    var name: String,
    var deviceAddress: String,
    var isDemo: Boolean,
    var systemStatus: SystemStatus,
    var guiElements: MutableMap<GUIElement.Screen, GUIElements>,
    var combatProfiles: MutableList<CombatProfile> = mutableListOf(),
    val associatedCombatProfiles: MutableMap<Int, CombatProfile?> = mutableMapOf(),
    var selectedCartridgeList: CartridgeList? = null,
    var supportedWidgets: GuiFeatureDescription? = null,
    var debugTimeOut: Long? = null,
    @Serializable(with = DateSerializer::class)
    var lastConnected: Date? = null
) : Device(), BLEDevice, CypressSOC, Parcelable {

    /**
     * Excluded from both serialization and parcelling, so a restored or deserialized instance
     * starts with no callback.
     */
    @Transient
    @IgnoredOnParcel
    private var callback: CommandCallback? = null

    /**
     * Writes the single byte 0x11 to the firmware update characteristic. If there is no device,
     * service or characteristic, nothing is written and writeCallback is never invoked.
     */
    override fun enableBLEUpdate(writeCallback: () -> Unit) {
        val offset = 0x11
        val value = offset.toByte()

        device()?.let { device ->
            val serviceUUID = IFSDevice.serviceUUID
            val characteristicUUID = updateFirmwareCharacteristicUUID
            val gatt = getService(device, serviceUUID)
            val characteristic = gatt?.getCharacteristic(characteristicUUID)
            characteristic?.let {
                BleOperationManager.writeCharacteristic(
                    device,
                    it,
                    byteArrayOf(value),
                    false,
                    writeCallback
                )
            }
        }
    }

    /**
     * Stores a Date as its millisecond timestamp in a Long.
     */
    object DateSerializer : KSerializer<Date> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DateSerializer", PrimitiveKind.LONG)

        override fun deserialize(decoder: Decoder): Date {
            return Date(decoder.decodeLong())
        }

        override fun serialize(encoder: Encoder, obj: Date) {
            encoder.encodeLong(obj.time)
        }
    }

    companion object {
        val minimumAppFirmwareVersion: Pair<Int, Int>
        val minimumSoCFirmwareVersion: Pair<Int, Int>
        val bootloaderName: String
        val updateFirmwareCharacteristicUUID: UUID

        /**
         * Builds an offline device with isDemo set, German language, brightness 4, default layouts
         * for both screens, one default cartridge list and one configured APP device.
         */
        fun demoWithDefaults(name: String, address: String, cartridgeListName: String): IFSDevice {
            return IFSDevice(
                name = name,
                deviceAddress = address,
                isDemo = true,
                systemStatus = SystemStatus().apply {
                    language = SystemStatus.Language.german
                    brightness = 4
                    screens2 = false
                },
                guiElements = mutableMapOf(
                    GUIElement.Screen.first to GUIElements.withDefaults(GUIElement.Screen.first),
                    GUIElement.Screen.second to GUIElements.withDefaults(GUIElement.Screen.second)
                )
            ).apply {
                cartridgeLists.add(
                    CartridgeList.withDefaults(cartridgeListName)
                )

                firmwareVersion = Triple(3,23,42)
                connectedDevices = mutableListOf(
                    ConfiguredBLEDevice(
                        "00-01-02-03-04-01".toByteArray(),
                        ConfiguredBLEDevice.DeviceType.APP,
                        "Kestrel",
                        1
                    )
                )
            }
        }

        val serviceUUID: UUID
        val receiveCharacteristicUUID: UUID
        val transmitCharacteristicUUID: UUID

        // ///// The package content
        // The BLE package as it is constructed for sending to the device consists of a header
        // and the content data itself. The header of the BLE package is defined by the following
        // binary structure
        //
        //      uint32_t length;
        //    	uint16_t command;
        //    	uint8_t	 header[12]; // up to 12 Bytes content data (content length is in argument 'length')
        //    	uint16_t crc;
        //
        //  Note: Entire packet data consisting of header and additional content data is Little Endian format
        // Content data that does not fit into the header follows in chunks of up to 20 bytes.
        fun blePacketData(command: Short, data: ByteArray = ByteArray(0)): List<ByteArray> {
            // the maximum length of a BLE packet which can be sent in one shot
            val packageSize = 20
            val headerBodySize = 12
            val packageDataBuffer = ArrayList<ByteArray>()

            // the whole packet header is assembled in a ByteBuffer

            var buffer : ByteBuffer
            val byteOrder = ByteOrder.LITTLE_ENDIAN	 // all multibyte content data is Little Endian
            // The CRC covers the command and the whole data array, not only the part that fits
            // into the header.
            val fcs16 = Fcs16.calcFcs16(command, data)
            // The length field carries the full payload size, including bytes sent in follow-up
            // chunks, not just the bytes placed in the header.
            val payloadLength = data.size
            val additionalData : List<ByteArray>?
            val headerBody : ByteArray

            // Only data longer than 12 bytes spills into extra packets. For example, 40 bytes
            // gives 12 in the header and 28 split into chunks of 20 and 8, so three packets in
            // all.
            if (data.size > headerBodySize) {
                headerBody = data.copyOfRange(0,headerBodySize)
                additionalData = chunkArray(data.copyOfRange(headerBodySize, data.size), 20)
            }
            else {
                headerBody = data
                additionalData = null
            }

            // The header packet is always 20 bytes: length at 0, command at 4, body at 6 to 17 and
            // CRC at 18. Body bytes not filled by short data stay zero, and the absolute putShort
            // writes the CRC at 18 whatever the body length.
            buffer = ByteBuffer.allocate(packageSize) // uint32_t 		length;
                .order(byteOrder)
                .putInt(payloadLength)
                .putShort(command)  // uint16_t 		command;
                .put(headerBody)  // uint8_t			header[12]      // maximum size for content if additional data follows
                .putShort(18, fcs16.toShort()) // uint16_t 		crc in the last two bytes of the packet
            val headerPart = buffer.array()
            packageDataBuffer.add(headerPart)
            if (additionalData != null) {
                packageDataBuffer.addAll(additionalData)
            }

            return packageDataBuffer
        }

        /**
         * Splits source into pieces of chunksize bytes, and only the last piece may be shorter. An
         * empty source yields an empty list.
         */
        private fun chunkArray(source: ByteArray, chunksize: Int): List<ByteArray> {
            val nChunks = Math.ceil(source.size.toDouble() / chunksize.toDouble()).toInt()

            val split: MutableList<ByteArray> = mutableListOf()
            var offset = 0
            for (i in 0 until nChunks) {
                val size = min(source.size - offset, chunksize)
                val temp = ByteArray(size)
                System.arraycopy(source, offset, temp, 0, size)
                // Stepping by chunksize is safe because only the final iteration can copy fewer
                // than chunksize bytes.
                offset += chunksize
                split.add(temp)
            }
            return split
        }
    }

    /**
     * Persisted by constant name rather than by cmd code, so renaming a constant breaks data
     * already stored.
     */
    @Serializable(with = Command.IFSDeviceCommandSerializer::class)
    enum class Command(val cmd: Short, val response: Command? = null) {
        ERR(0x000),
        ACK(0x001),
        TEST(0x002),
        RESETCONNECTION(0x003),
        FWUPDATE(0x004),
        CARTRIDGELIST(0x005),
        CARTRIDGELISTGET(0x006, CARTRIDGELIST),
        GUIPOS(0x007),
        GUIPOSALL(0x008),
        GUIPOSALLGET(0x009, GUIPOSALL),
        POWERDOWN(0x00A),
        POWERBLE(0x00B),
        DEVICESETTINGS(0x00C),
        DEVICESETTINGSGET(0x00D, DEVICESETTINGS),
        DEVICESERIAL(0x00E),
        DEVICESERIALGET(0x00F, DEVICESERIAL),
        LOG(0x010),
        BLEMODE(0x011),
        LRFRANGE(0x012),
        LRFUNIT(0x013),
        PSOC6VERSION(0x014),
        TEMPERATURE(0x015),
        TEMPERATUREGET(0x016, TEMPERATURE),
        INCLINATION(0x017),
        INCLINATIONGET(0x018, INCLINATION),
        DISPLAYIMAGE(0x019),
        DISPLAYIMAGESTOP(0x020),
        KESTRELTEST(0x021),
        KESTRELWIND(0x022),
        KESTRELMODE(0x023),
        LOGCLEAR(0x024),
        BLEMODEKESTREL(0x025),
        GUIFEATURES(0x026),
        GUIFEATURESGET(0x027, GUIFEATURES),
        GUIWIDGETCONFIG(0x028),
        GUISCREENCONFIG(0x029),
        GUISCREENCONFIGGET(0x030, GUISCREENCONFIG),
        PROFILECONFIG(0x031),
        PROFILECONFIGGET(0x032, PROFILECONFIG),
        EXTERNALRANGEBALLISTICS(0x033),
        BLECONFIGUREDDEVICES(0x034),
        BLECONFIGUREDDEVICESGET(0x035, BLECONFIGUREDDEVICES),
        BLEDELETECONFIGUREDDEVICE(0x036, BLECONFIGUREDDEVICES);

        // ####### Serializer for the command enum, stores a command by its name
        companion object IFSDeviceCommandSerializer : KSerializer<Command> {
            override val descriptor: SerialDescriptor =
                PrimitiveSerialDescriptor("Command", PrimitiveKind.STRING)

            override fun deserialize(decoder: Decoder): Command {
                // valueOf throws IllegalArgumentException for a name that matches no constant.
                return Command.valueOf(decoder.decodeString())
            }

            override fun serialize(encoder: Encoder, obj: Command) {
                encoder.encodeString(obj.name)
            }

            /**
             * first() throws NoSuchElementException when no code matches, and this is rethrown as
             * a plain Exception carrying the code, so callers must catch Exception.
             */
            fun fromShort(value: Short): Command {
                try {
                    return Command.values().first { it.cmd == value }
                } catch (e: NoSuchElementException) {
                    throw Exception("Command code: $value unknown. Cannot determine command")
                }
            }
        }
    }

    class DataCollection(val buffer: ByteBuffer, val size: Int, val command: Command)
    class CommandCallback(val originalPendingPacketsSize : Int, val command: Command, val ack: (e: Exception?) -> Unit, val callback: (result: Result<ByteArray>) -> Unit, val progressCallback: ((progress: Double) -> Unit)? = null)

}
