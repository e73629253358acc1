/*
 * Models one Bluetooth LE device together with its stored settings, profiles and timestamps, and
 * drives the packet protocol used to talk to it. Each command is split by blePacketData into a
 * 20-byte header packet plus 20-byte chunks. sendCommand refuses to start while pendingPackets is
 * not empty, records the expected answer in the shared callback field and queues the packets.
 * sendPacket then writes them one after another and arms timeoutTimer after the last one.
 * handleCommandAnswer matches an incoming ACK or data answer against that callback, stops the
 * timer and completes the caller. The suspend request and send methods wrap this callback flow in
 * coroutines. didConnect and didDisconnect register the event listener, reset the MTU and fail any
 * outstanding work with NoBleDevice.
 */
package de.midavia.beretta.shared.model

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Parcelable
import de.midavia.beretta.shared.IOScope
import de.midavia.beretta.shared.bluetooth.BleOperationEventListener
import de.midavia.beretta.shared.bluetooth.BleOperationManager
import de.midavia.beretta.shared.bluetooth.CypressSOC
import de.midavia.beretta.shared.toHexString
import de.midavia.beretta.shared.ifs.datasource.network.BleConfiguredDevicesData
import de.midavia.beretta.shared.ifs.datasource.network.GuiFeatureData
import de.midavia.beretta.shared.ifs.datasource.network.GuiScreenConfigData
import de.midavia.beretta.shared.ifs.datasource.network.GuiScreenConfigGetData
import de.midavia.beretta.shared.ifs.datasource.network.ProfileConfigData
import de.midavia.beretta.shared.ifs.datasource.network.ProfileConfigGetData
import de.midavia.beretta.shared.ifs.datasource.network.toDomainModel
import de.midavia.beretta.shared.ifs.domain.CombatProfile
import de.midavia.beretta.shared.ifs.domain.ConfiguredBLEDevice
import de.midavia.beretta.shared.ifs.domain.GuiFeatureDescription
import de.midavia.beretta.shared.ifs.domain.GuiScreen
import de.midavia.beretta.shared.ifs.domain.GuiWidget
import de.midavia.beretta.shared.ifs.domain.toGuiScreenConfigData
import de.midavia.beretta.shared.ifs.domain.toNetworkDataModel
import de.midavia.beretta.shared.ifs.domain.toSingleWidgetConfigData
import de.midavia.beretta.shared.saveResumeWith
import de.midavia.beretta.shared.saveResumeWithException
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import kotlin.concurrent.timerTask
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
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
import timber.log.Timber

@Parcelize
@Serializable
open class IFSDevice
/**
 * macAddress defaults to deviceAddress. associatedCombatProfiles starts with seven keys, 0 to 6,
 * all null. Because mutableMapOf keeps insertion order, retrieveCombatProfiles lists slots in key
 * order, and any key added later (for example 7, written by requestAllProfilesAndScreens) comes
 * after 6.
 */
constructor(
    override var name: String,
    override var deviceAddress: String,
    override var isDemo: Boolean,
    var systemStatus: SystemStatus = SystemStatus(),
    // Skipped by kotlinx.serialization, so a deserialized device starts with an empty map;
    // Parcelize keeps its entries.
    @Transient
    var guiElements: MutableMap<GUIElement.Screen, GUIElements> = mutableMapOf(),
    var combatProfiles: List<CombatProfile> = emptyList(),
    val associatedCombatProfiles: MutableMap<Int, CombatProfile?> = mutableMapOf(
        Pair(0, null),
        Pair(1, null),
        Pair(2, null),
        Pair(3, null),
        Pair(4, null),
        Pair(5, null),
        Pair(6, null),
    ),
    var selectedCartridgeList: CartridgeList? = null,
    var supportedWidgets: GuiFeatureDescription? = null,
    var debugTimeOut: Long? = null,
    @Serializable(with = IFSDevice.DateSerializer::class)
    var lastConnected: Date? = null,
    var connectedDevices: List<ConfiguredBLEDevice>? = null,
    override val deviceType: KnownDevices = KnownDevices.IFS,
    override var macAddress: String = deviceAddress,
    override val deviceInfo: DeviceInfo = DeviceInfo(),
    var deviceModel: String? = null,
    var firmwareVersion: Triple<Int, Int, Int>? = null,
    var hardwareRevision: Pair<Int, Int>? = null,
    var socFirmwareVersion: Pair<Int, Int>? = null,
    var cartridgeLists: MutableList<CartridgeList> = mutableListOf(),
    override var bootloaderMacAddress: String? = null,
    @Serializable(with = IFSDevice.DateSerializer::class)
    var lastChangeDate: Date? = null,
    @Serializable(with = IFSDevice.DateSerializer::class)
    var lastDownloadDate: Date? = null,
    @Serializable(with = IFSDevice.DateSerializer::class)
    var lastUploadDate: Date? = null

) : Device(), CypressSOC, BLEDevice, Parcelable {

    // Stores a Date as its epoch milliseconds in a single long, so the serialized value is a
    // number rather than a formatted string. Decoding rebuilds the Date from that same millisecond
    // count.
    object DateSerializer : KSerializer<Date> {
        override val descriptor: SerialDescriptor
            get() = PrimitiveSerialDescriptor("DateSerializer", PrimitiveKind.LONG)

        override fun deserialize(decoder: Decoder): Date {
            return Date(decoder.decodeLong())
        }

        override fun serialize(encoder: Encoder, obj: Date) {
            encoder.encodeLong(obj.time)
        }
    }

    companion object {
        /**
         * Same value as the 4000L literal that every request and send method falls back to when
         * neither a timeout argument nor debugTimeOut is given.
         */
        const val DEFAULT_TIMEOUT: Long = 4000
        /**
         * MAX_COMBAT_PROFILES is copied into IFS_MAX_PROFILES, which sendAllProfilesAndScreens
         * uses as the number of profile slots to fill on the device.
         */
        const val MAX_CARTRIDGE_LISTS: Int = 1
        const val MAX_COMBAT_PROFILES: Int = 8
        /**
         * Lower bound (major 2, minor 54) for the app firmware, checked by checkFirmwareVersion.
         * Only major and minor are compared; the revision never is.
         */
        private val minimumAppFirmwareVersion: Pair<Int, Int> = Pair(2, 54)
        /**
         * Lower bound (major 1, minor 40) for the SoC firmware, checked by checkFirmwareVersion
         * against socFirmwareVersion.
         */
        private val minimumSoCFirmwareVersion: Pair<Int, Int> = Pair(1, 40)
        private val bootloaderName = "ZF OTA Bootloader"

        /**
         * Characteristic that enableBLEUpdate and writeToSoCUpdateCharacteristic write their
         * single byte to.
         */
        private val updateFirmwareCharacteristicUUID = UUID.fromString("5caf73ff-00bd-41a2-9837-a08cfd375b56")
        /**
         * The service that receiveCharacteristic and transmitCharacteristic look up on the
         * connected device before fetching a characteristic from it.
         */
        private val serviceUUID = UUID.fromString("be57d883-7759-4d4a-9ee9-e1817357ce6a")
        /**
         * The app writes outgoing command packets to this characteristic (see sendCommand and
         * sendPacket), so "receive" is named from the device's side.
         */
        val receiveCharacteristicUUID = UUID.fromString("d5d706b8-0a6d-429b-9f72-84ae6cea80e0")
        /**
         * didConnect enables notifications on this characteristic; the device's answers arrive
         * through it as characteristic-changed events.
         */
        val transmitCharacteristicUUID = UUID.fromString("d5d706b8-0a6d-429b-9f72-84ae6cea80e1")

        private const val IFS_MAX_PROFILES = MAX_COMBAT_PROFILES

        /**
         * Builds an offline demo device with isDemo set, German language and brightness 4, and
         * default GUI elements for both screens. It also gets one default cartridge list, a fixed
         * firmware version and one configured connected-device entry. No BLE traffic is involved.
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

                // With this version, appVersionCompatible in checkFirmwareVersion is true (3 > 2).
                // socFirmwareVersion stays null, though, so checkFirmwareVersion still returns
                // false for the demo device.
                firmwareVersion = Triple(3,23,42)
                // The ID bytes are the character codes of the text "00-01-02-03-04-01" as produced
                // by toByteArray, not six parsed hex values.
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
            // At most 12 content bytes fit inside the 20-byte header packet: 4 bytes length, 2
            // command, 12 content and 2 CRC.
            val headerBodySize = 12
            // Result order matters: the header packet comes first, then the overflow chunks in
            // data order, because sendPacket writes pendingPackets front to back.
            val packageDataBuffer = ArrayList<ByteArray>()

            // the whole packet header is assembled in a ByteBuffer

            var buffer : ByteBuffer
            // ByteBuffer defaults to big-endian, so the order must be set before any putInt or
            // putShort. Otherwise length, command and CRC would be written byte-swapped.
            val byteOrder = ByteOrder.LITTLE_ENDIAN	 // all multibyte content data is Little Endian
            // The checksum is calculated by Fcs16.calcFcs16 over the command and the complete
            // data, including the part that travels in the overflow chunks, not just the 12 header
            // bytes.
            val fcs16 = Fcs16.calcFcs16(command, data)
            // The length field holds the full payload size. For a 30-byte payload it is 30, even
            // though only 12 of those bytes are in the header packet.
            val payloadLength = data.size
            val additionalData : List<ByteArray>?
            val headerBody : ByteArray

            // Example with 45 data bytes: the header carries bytes 0 to 11, and the remaining 33
            // bytes become chunks of 20 and 13. With 12 or fewer bytes everything fits in the
            // header and no further packets follow.
            if (data.size > headerBodySize) {
                // Exactly 12 bytes here, so after length (4) and command (2) the buffer position
                // ends at 18, directly before the CRC slot.
                headerBody = data.copyOfRange(0,headerBodySize)
                // The literal 20 matches packageSize, so every overflow chunk is at most as large
                // as the header packet.
                additionalData = chunkArray(data.copyOfRange(headerBodySize, data.size), 20)
            }
            else {
                // A shorter payload leaves the unused header bytes at zero. For 3 data bytes,
                // offsets 9 to 17 of the packet stay 0. An empty payload sends length 0 and no
                // content.
                headerBody = data
                additionalData = null
            }

            // The CRC uses the absolute putShort(18, …), which writes the last two bytes without
            // moving the position. Since the header body never exceeds 12 bytes, it cannot overlap
            // the relative writes before it.
            buffer = ByteBuffer.allocate(packageSize) // uint32_t 		length;
                .order(byteOrder)
                .putInt(payloadLength)
                .putShort(command)  // uint16_t 		command;
                .put(headerBody)  // uint8_t			header[12]      // maximum size for content if additional data follows
                .putShort(18, fcs16.toShort()) // uint16_t 		crc in the last two bytes of the packet
            // array() returns the whole 20-byte backing array regardless of buffer position, so
            // every header packet is exactly 20 bytes long, including any zero padding.
            val headerPart = buffer.array()
            packageDataBuffer.add(headerPart)
            if (additionalData != null) {
                packageDataBuffer.addAll(additionalData)
            }

            return packageDataBuffer
        }

        /**
         * Splits source into consecutive pieces of chunksize bytes. Every piece but the last is
         * full, and the last holds the remainder. An empty source yields an empty list.
         */
        private fun chunkArray(source: ByteArray, chunksize: Int): List<ByteArray> {
            // Rounds up so a partial tail gets its own chunk: 33 bytes with chunksize 20 gives
            // ceil(1.65) = 2 chunks.
            val nChunks = Math.ceil(source.size.toDouble() / chunksize.toDouble()).toInt()

            val split: MutableList<ByteArray> = mutableListOf()
            var offset = 0
            for (i in 0 until nChunks) {
                // Caps the last chunk at what is left. For 33 bytes the second pass has offset 20,
                // so it copies min(13, 20) = 13 bytes.
                val size = min(source.size - offset, chunksize)
                val temp = ByteArray(size)
                System.arraycopy(source, offset, temp, 0, size)
                // The offset advances by the full chunk size even after a short last chunk. This
                // is harmless because the loop ends after nChunks passes.
                offset += chunksize
                split.add(temp)
            }
            return split
        }
    }

    /**
     * Nested classes
     */

    class DataCollection(val buffer: ByteBuffer, val size: Int, val command: Command) {
    }

    // State of the single command in flight. command holds the answer type handleCommandAnswer
    // waits for, not necessarily the command that was sent. ack fires on an ACK for commands
    // without a data callback. callback receives the answer data or a failure.
    // originalPendingPacketsSize is the base for the progress fraction in sendPacket.
    class CommandCallback(val originalPendingPacketsSize : Int, val command: Command, val ack: ((e: Exception?) -> Unit)?, val callback: ((result: Result<ByteArray>) -> Unit)?, val progressCallback: ((progress: Double) -> Unit)? = null)

    // cmd is the 16-bit code written into each packet header. response names the Command whose
    // answer completes a GET-style request: sendCommand stores command.response ?: command, so
    // CARTRIDGELISTGET waits for a CARTRIDGELIST answer, while CARTRIDGELIST waits for itself.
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
            /**
             * Commands are serialized by enum name as a string, not by their numeric cmd code.
             */
            override val descriptor: SerialDescriptor =
                PrimitiveSerialDescriptor("Command", PrimitiveKind.STRING)

            /**
             * valueOf throws IllegalArgumentException when the stored string is not the name of a
             * constant.
             */
            override fun deserialize(decoder: Decoder): Command {
                return Command.valueOf(decoder.decodeString())
            }

            override fun serialize(encoder: Encoder, obj: Command) {
                encoder.encodeString(obj.name)
            }

            /**
             * Maps a numeric code from an incoming packet back to its Command with a linear search
             * over all constants.
             */
            fun fromShort(value: Short): Command {
                try {
                    // first throws NoSuchElementException when no constant has this code; the
                    // catch turns that into a plain Exception that names the unknown code.
                    return Command.values().first { it.cmd == value }
                } catch (e: NoSuchElementException) {
                    throw Exception("Command code: $value unknown. Cannot determine command")
                }
            }
        }
    }


    // Holds the three version bytes answered to PSOC6VERSION. checkAppFirmwareOutOfDate copies it
    // into the firmwareVersion Triple.
    @Serializable
    class Version(

        val major: Int,

        val minor: Int,

        val revision: Int

    ) {


        companion object {

            // Reads major, minor and revision from a buffer of exactly three bytes.
            fun fromBuffer(
                buffer: ByteBuffer
            ): Version {
                // Byte order has no effect on single-byte get() calls; only the buffer position
                // advances.
                buffer.order(ByteOrder.LITTLE_ENDIAN)

                // capacity() of a wrapped array is the answer length, so anything other than
                // exactly 3 bytes is rejected before any byte is read.
                if (buffer.capacity() != 3) {
                    throw Error("Illegal buffer length: expected 3, got ${buffer.capacity()}")
                }

                // Each byte is converted as a signed value, giving a range of -128 to 127 per
                // field. Arguments are evaluated in order, so major, minor and revision come from
                // bytes 0, 1 and 2.
                return Version(
                    major = buffer.get().toInt(),
                    minor = buffer.get().toInt(),
                    revision = buffer.get().toInt()
                )
            }
        }
    }

    @Serializable
    class Inclination(

        val spiritLevel: Float,

        val losAngle: Float

    ) {


        companion object {

            /**
             * Reads two 4-byte little-endian floats: spiritLevel from bytes 0 to 3, then losAngle
             * from bytes 4 to 7. This is the same order sendInclination writes them.
             */
            fun fromBuffer(
                buffer: ByteBuffer
            ): Inclination {
                // Without this the floats would be read big-endian and come out with scrambled
                // values.
                buffer.order(ByteOrder.LITTLE_ENDIAN)

                // getFloat throws BufferUnderflowException if the answer has fewer than 8 bytes;
                // requestInclination turns that into a failed resume.
                return Inclination(
                    spiritLevel = buffer.getFloat(),
                    losAngle = buffer.getFloat()
                )
            }
        }
    }

    // Serializes BigDecimal values as their string form.
    object BigDecimalSerializer : KSerializer<BigDecimal> {
        override val descriptor: SerialDescriptor
            get() = PrimitiveSerialDescriptor("BigDecimalSerializer", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, obj: BigDecimal) {
            encoder.encodeString(obj.toString())
        }

        /**
         * BigDecimal(String) throws NumberFormatException on text that is not a decimal number,
         * which aborts decoding.
         */
        override fun deserialize(decoder: Decoder): BigDecimal {
            return BigDecimal(decoder.decodeString())
        }
    }

    // Runs after every constructor call, including one from deserialization, so profiles that came
    // in through the constructor carry profileIndex values equal to their map keys.
    init {
        // Propagate each slot index to its combat profile and to that profile's screens
        associatedCombatProfiles.keys.forEach { index ->
            associatedCombatProfiles.get(index)?.profileIndex = index
            // screenIndex becomes each screen's position in retrieveScreens(), and profileIndex is
            // set to the slot key.
            associatedCombatProfiles.get(index)?.retrieveScreens()?.forEachIndexed { screenIndex, screen ->
                screen.profileIndex = index
                screen.screenIndex = screenIndex
            }
        }
    }

    // Listeners are held weakly, so a listener nobody else references can be collected. The loops
    // in didConnect and didDisconnect skip cleared references through get() returning null.
    @Transient
    override var listeners: MutableSet<WeakReference<BLEDeviceEventListener>> = mutableSetOf()

    // The IO-dispatcher scope in which sendPacket launches each characteristic write.
    @Transient
    private val scope = CoroutineScope(Dispatchers.IO)

    // Built on first access and then reused, so didConnect registers and didDisconnect unregisters
    // the very same instance with BleOperationManager.
    val connectionEventListener: BleOperationEventListener by lazy {
        BleOperationEventListener().apply {
            // The disconnect, characteristic-changed, read and connection-setup handlers all
            // receive this device, while the write, notification-enabled and notification-disabled
            // handlers are shared objects with no device reference.
            onDisconnect = IFSDeviceDisconnectHandler(this@IFSDevice)
            //receiving a package from the device changes the characteristic
            onCharacteristicChanged = IFSDeviceCharacteristicChangedHandler(this@IFSDevice)
            //the device confirms a write on a characteristic
            onCharacteristicWrite = IFSDeviceNoopCharacteristicHandler
            onCharacteristicRead = IFSDeviceCharacteristicReadHandler(this@IFSDevice)
            //confirmation for successful subscription to notifications
            onNotificationsEnabled = IFSDeviceNotificationEnabledHandler
            //confirmation for successful cancellation of the subscription
            onNotificationsDisabled = IFSDeviceEmptyCharacteristicHandler
            //successfully set up service
            onConnectionSetupComplete = IFSDeviceGattConnectedHandler(this@IFSDevice)
            // Stores the MTU the stack granted after the request in didConnect; didDisconnect sets
            // it back to null.
            onMtuChanged = { _, mtu ->
                this@IFSDevice.mtu = mtu
            }
        }
    }

    // The only slot for the command in flight. sendCommand overwrites it, and handleCommandAnswer,
    // the timeout tasks and didDisconnect set it to null once the command ends.
    @Transient
    @IgnoredOnParcel
    internal var callback: CommandCallback? = null
        set(value) {
            // Every reset to null logs the current stack trace, which shows which path ended the
            // command.
            field = value
            if (value == null) {
                Timber.i("Trace: ${Thread.currentThread().stackTrace.joinToString { e -> "---> $e" }}")
            }
        }

    // Holds at most one pending timeout. sendPacket and handleCommandAnswer cancel the previous
    // timer before or when they schedule another one.
    @Transient
    internal var timeoutTimer: Timer? = null

    @Transient
    private var sendPacketTimer: Timer? = null

    // Reset to null on timeout and on disconnect. didDisconnect also checks it to decide whether
    // there is outstanding work to fail.
    @Transient
    internal var dataCollection: DataCollection? = null

    // Queue of encoded data paired with its CommandCallback. In the ack-only path of
    // handleCommandAnswer, the next entry is sent once the current command is acknowledged.
    @Transient
    internal var pendingCommands: MutableList<Pair<ByteArray, CommandCallback>>? = null

    // A non-empty list means a command is still being written: sendCommand rejects new commands
    // with OtherOperationActive until sendPacket has taken the last packet.
    @Transient
    internal var pendingPackets: MutableList<ByteArray> = mutableListOf()

    /**
     * The MTU granted after connecting, or null while none has been negotiated.
     */
    @Transient
    @IgnoredOnParcel
    var mtu: Int? = null

    // Setup order after a connection: record the time, register the event listener so later
    // callbacks are delivered, ask for a larger MTU, subscribe to answers, then tell listeners the
    // state changed.
    override fun didConnect(device: BluetoothDevice) {

        val now = Date()
        lastConnected = now

        // Registering before requestMtu and enableNotifications ensures the resulting MTU and
        // notification callbacks reach connectionEventListener.
        BleOperationManager.registerListener(connectionEventListener)

        // Asks for 512 bytes once connected; the granted value arrives in onMtuChanged.
        BleOperationManager.requestMtu(device, 512)

        // Returns null if the service has not been discovered on the device yet. Notifications are
        // then not enabled, and no answers will reach handleCommandAnswer for this connection.
        val filteredCharacteristic = transmitCharacteristic()
        if (filteredCharacteristic != null) {
            BleOperationManager.enableNotifications(device, filteredCharacteristic)
        }

        // listeners is iterated directly, so onUpdate runs on the caller's thread.
        for (listener in listeners) {
            listener.get()?.onUpdate?.invoke(this)
        }
    }

    // Unregisters the listener and clears the MTU immediately. Listener updates and the failure of
    // outstanding work are deferred by one second on the main thread.
    override fun didDisconnect(device: BluetoothDevice) {
        BleOperationManager.unregisterListener(connectionEventListener)
        mtu = null

        // A fresh Main-dispatcher scope is used here, not the IO scope, so onUpdate and the
        // failure callbacks below run on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            for (listener in listeners) {
                listener.get()?.onUpdate?.invoke(this@IFSDevice)
            }
            // Only when something was in flight, whether queued commands, collected data or unsent
            // packets, is the state cleared and the caller failed. An idle device just gets the
            // listener update.
            if (pendingCommands != null || dataCollection != null || pendingPackets.isNotEmpty()) {
                dataCollection = null
                pendingPackets.clear()
                pendingCommands = null
                // Both ack and callback receive NoBleDevice, so suspended callers resume with an
                // exception whichever callback they registered.
                callback?.ack?.invoke(NoBleDevice)
                callback?.callback?.invoke(Result.failure(NoBleDevice))
                callback = null
            }
        }

    }

    // Returns one entry per slot in map order, nulls included. Callers that want only assigned
    // profiles filter nulls themselves, as sendAllProfilesAndScreens does.
    fun retrieveCombatProfiles(): List<CombatProfile?> {
        return associatedCombatProfiles.entries.map { it.value }
    }

    // Stores a profile in a slot. Passing null also compacts all remaining profiles towards slot
    // 0. Example: slots 0=A, 1=B, 2=C; clearing 1 leaves [A, C], every slot is nulled, then A goes
    // to 0 and C to 1, with their own and their screens' profileIndex updated.
    fun modifyAssociatedCombatProfiles(index: Int, combatProfile: CombatProfile?) {
        // For a non-null profile only its screens receive the new index here; the profile's own
        // profileIndex is set only in the compaction loop below.
        combatProfile?.retrieveScreens()?.forEach {
            it.profileIndex = index
        }
        associatedCombatProfiles[index] = combatProfile

        if (combatProfile == null) {
            // Taken before the slots are nulled, so the list keeps the surviving profiles in slot
            // order.
            val associated = associatedCombatProfiles.values.filterNotNull()
            for (profileIndex in associatedCombatProfiles.keys)
            {
                associatedCombatProfiles[profileIndex] = null
            }
            for (profileIndex in associated.indices)
            {
                associated[profileIndex].profileIndex = profileIndex
                associated[profileIndex].retrieveScreens().forEach {
                    it.profileIndex = profileIndex
                }
                associatedCombatProfiles[profileIndex] = associated[profileIndex]
            }
        }
    }

    // Swaps two filled positions and rewrites the slots by sorted profileIndex. Example: [A, B, C]
    // with fromIndex 0 and toIndex 2 gives C in slot 0, B in 1 and A in 2. Screens get the new
    // slot index as profileIndex.
    fun changeOrderOfAssociatedCombatProfiles(
        fromIndex: Int,
        toIndex: Int
    ) {
        val validCombatProfiles = retrieveCombatProfiles().filterNotNull()
        // The list index toIndex must point at an existing profile. With three profiles, toIndex 3
        // returns without changing anything.
        if (toIndex > 8 || toIndex < 0 || toIndex >= validCombatProfiles.size) {
            return
        }

        validCombatProfiles[fromIndex].profileIndex = toIndex
        validCombatProfiles[toIndex].profileIndex = fromIndex

        // Sorting relies on each unswapped profile's profileIndex matching its current position,
        // since the two swapped values are simply placed among them.
        validCombatProfiles.sortedBy { it.profileIndex }.forEachIndexed { index, combatProfile ->
            combatProfile.retrieveScreens().forEach { it.profileIndex = index }
            associatedCombatProfiles[index] = combatProfile
        }
    }

    // Reports whether BleOperationManager currently knows a BluetoothDevice for deviceAddress.
    override val connected: Boolean
        get() {
            return device() != null
        }

    // Does nothing when no BluetoothDevice is known for the address.
    override fun connect(context: Context) {
        device()?.let { BleOperationManager.connect(it, context) }
    }

    // deviceAddress is a non-null String, so the let block always runs and the result depends only
    // on BleOperationManager.
    override fun device(): BluetoothDevice? {
        return deviceAddress?.let {
            BleOperationManager.deviceWithAddress(it)
        }
    }

    // The characteristic packets are written to. Returns null when there is no device, no services
    // yet, or the service lacks this characteristic. sendCommand and sendPacket then refuse to
    // send.
    fun receiveCharacteristic(): BluetoothGattCharacteristic? {
        return device()?.let { device ->
            BleOperationManager.servicesOnDevice(device)?.find {
                it.uuid == serviceUUID
            }?.getCharacteristic(receiveCharacteristicUUID)
        }
    }

    private fun transmitCharacteristic(): BluetoothGattCharacteristic? {
        return device()?.let { device ->
            BleOperationManager.servicesOnDevice(device)?.find {
                it.uuid == serviceUUID
            }?.getCharacteristic(transmitCharacteristicUUID)
        }
    }

    // Both versions must be known and at least the minimum. Examples: app 2.53 fails, 2.54 or 3.0
    // passes; SoC 1.39 fails, 1.40 passes. A null version on either side returns false.
    override fun checkFirmwareVersion(): Boolean {
        val appVersion = firmwareVersion
        // Check hat die Major- und Minor-Version der App Firmware größer oder gleich ist
        // von der minimalen benötigten Version.
        val appVersionCompatible =
            appVersion != null && (appVersion.first > minimumAppFirmwareVersion.first || (appVersion.first == minimumAppFirmwareVersion.first) && (appVersion.second >= minimumAppFirmwareVersion.second))
        val bloodPuckVersion = socFirmwareVersion
        // Check hat die Major- und Minor-Version der SoC Firmware größer oder gleich ist
        // von der minimalen benötigten Version
        val socVersionCompatible =
            bloodPuckVersion != null && (bloodPuckVersion.first > minimumSoCFirmwareVersion.first || (bloodPuckVersion.first == minimumSoCFirmwareVersion.first && bloodPuckVersion.second >= minimumSoCFirmwareVersion.second))
        return appVersionCompatible && socVersionCompatible
    }

    // didChange, didUpload and didDownload each stamp the current time into their own date field.
    fun didChange() {
        lastChangeDate = Date()
    }

    fun didUpload() {
        lastUploadDate = Date()
    }

    fun didDownload() {
        lastDownloadDate = Date()
    }

    // Decides whether the device's app firmware (major.minor) is older than the given file. A
    // connected device, or one with no cached version, is asked over BLE; otherwise the cached
    // firmwareVersion is used.
    suspend fun checkAppFirmwareOutOfDate(
        appFirmwareFileData: FirmwareFileData
    ): Boolean = suspendCancellableCoroutine<Boolean> { continuation ->
        IOScope.launch {
            try {
                // When not connected but firmwareVersion is null, this branch still runs;
                // requestVersion then fails, the catch yields null, and the result is false.
                if (connected || firmwareVersion == null) {
                    // Try to get the firmware version of the device over BLE.
                    // A failed request is treated as no known version.
                    val appVersion = try {
                        requestVersion()
                    } catch (e: Exception) {
                        null
                    }
                    if (appVersion != null) {
                        // Caches the version read from the device so later calls while
                        // disconnected can use the else branch.
                        firmwareVersion = Triple(appVersion.major, appVersion.minor, appVersion.revision)
                        // This reports out of date when major.minor is lower than the file's.
                        // The revision is stored but not compared.
                        continuation.saveResumeWith(appVersion.major < appFirmwareFileData.version.first || (appVersion.major == appFirmwareFileData.version.first && appVersion.minor < appFirmwareFileData.version.second))
                    } else {
                        // No version read means the firmware is reported as not out of date.
                        continuation.saveResumeWith(false)
                    }
                } else {
                    // This branch runs only when not connected and firmwareVersion is non-null, so
                    // the !! has a value to unwrap.
                    val appVersion = firmwareVersion!!
                    continuation.saveResumeWith(appVersion.first < appFirmwareFileData.version.first || (appVersion.first == appFirmwareFileData.version.first && appVersion.second < appFirmwareFileData.version.second))
                }
            } catch (e: Exception) {
                // Exceptions outside the inner try, such as one from saveResumeWith, resume the
                // caller with that exception.
                continuation.saveResumeWithException(e)
            }
        }
    }

    // Compares the SoC firmware with the file matching the hardware revision: minor revision 10
    // uses the Hw110 file, 20 uses the Hw120 file. Any other revision returns false. Revision and
    // version are re-read over BLE unless disconnected with both already cached.
    suspend fun checkSoCFirmwareVersionOutOfDate(
        socFirmwareFileDataHw110: FirmwareFileData,
        socFirmwareFileDataHw120: FirmwareFileData,
    ): Boolean = suspendCancellableCoroutine<Boolean> { continuation ->
        IOScope.launch {
            try {
                if (connected || hardwareRevision == null || socFirmwareVersion == null) {
                    // The two reads run one after the other; a failure in either skips the
                    // assignments below and resumes with that exception.
                    val newHardwareRevision = readHardwareRevision()
                    val socFirmwareVersion = readSoCFirmwareRevision()

                    hardwareRevision = newHardwareRevision
                    // Also exposes the SoC version as "major.minor" text in deviceInfo, for
                    // example "1.40".
                    deviceInfo.firmwareRevision = "${socFirmwareVersion.first}.${socFirmwareVersion.second}"
                    this@IFSDevice.socFirmwareVersion = socFirmwareVersion

                    // hardwareRevision was just assigned from newHardwareRevision, so the !! has a
                    // value.
                    continuation.saveResumeWith(
                        when (hardwareRevision!!.second) {
                            // Example: SoC 1.39 on hardware x.10 against a Hw110 file of 1.40
                            // gives true; 1.40 gives false.
                            10 -> (socFirmwareVersion.first < socFirmwareFileDataHw110.version.first || (socFirmwareVersion.first == socFirmwareFileDataHw110.version.first && socFirmwareVersion.second < socFirmwareFileDataHw110.version.second))
                            20 -> (socFirmwareVersion.first < socFirmwareFileDataHw120.version.first || (socFirmwareVersion.first == socFirmwareFileDataHw120.version.first && socFirmwareVersion.second < socFirmwareFileDataHw120.version.second))
                            else -> false
                        }
                    )
                } else {
                    // Cached path, reached only when not connected and both hardwareRevision and
                    // socFirmwareVersion are non-null.
                    val hwRevision = hardwareRevision
                    val socFirmwareVersion = this@IFSDevice.socFirmwareVersion

                    continuation.saveResumeWith(
                        when (hwRevision!!.second) {
                            10 -> (socFirmwareVersion!!.first < socFirmwareFileDataHw110.version.first || (socFirmwareVersion.first == socFirmwareFileDataHw110.version.first && socFirmwareVersion.second < socFirmwareFileDataHw110.version.second))
                            20 -> (socFirmwareVersion!!.first < socFirmwareFileDataHw120.version.first || (socFirmwareVersion.first == socFirmwareFileDataHw120.version.first && socFirmwareVersion.second < socFirmwareFileDataHw120.version.second))
                            else -> false
                        }
                    )
                }
            } catch (e: Exception) {
                continuation.saveResumeWithException(e)
            }
        }
    }

    // Reads the hardware revision characteristic and turns its first two bytes into signed ints,
    // for example (1, 10). The caller resumes with the value the flow emits.
    suspend fun readHardwareRevision(): Pair<Int, Int> = suspendCancellableCoroutine { continuation ->
        IOScope.launch {
            try {
                // An answer shorter than two bytes throws IndexOutOfBounds inside map, which ends
                // in the catch.
                readCharacteristicValue(BLEDeviceInfo.hardwareRevisionCharacteristic).map {
                    Pair(it[0].toInt(), it[1].toInt())
                }.collect { revision ->
                    continuation.saveResumeWith(revision)
                }
            } catch (exception: Exception) {
                continuation.saveResumeWithException(exception)
            }
        }
    }

    // Same two-byte decoding as readHardwareRevision, applied to the firmware revision
    // characteristic; checkSoCFirmwareVersionOutOfDate reads these as SoC major and minor.
    suspend fun readSoCFirmwareRevision(): Pair<Int, Int> = suspendCancellableCoroutine { continuation ->
        IOScope.launch {
            try {
                readCharacteristicValue(BLEDeviceInfo.firmwareRevisionCharacteristic).map {
                    Pair(it[0].toInt(), it[1].toInt())
                }.collect { revision ->
                    continuation.saveResumeWith(revision)
                }
            } catch (exception: Exception) {
                continuation.saveResumeWithException(exception)
            }
        }
    }

    // Every request method picks its timeout the same way: the argument first, then debugTimeOut,
    // then 4000 ms. The answer it waits for is CARTRIDGELIST, taken from the enum's response
    // field.
    open suspend fun requestCartridgeList(timeout: Long? = null): CartridgeList {
        return suspendCancellableCoroutine { continuation ->
            val usedTimeout = timeout ?: debugTimeOut ?: 4000L
            sendCommand(Command.CARTRIDGELISTGET, timeOutInMillis = usedTimeout) {
                // A failure from the transport (timeout, NoBleDevice, OtherOperationActive)
                // resumes the caller with that exception before any parsing.
                val cartridges = try {
                    it.getOrThrow()
                } catch (e: Exception) {
                    continuation.saveResumeWithException(e)
                    return@sendCommand
                }
                val cartridgelist = try {
                    // Parse errors in the answer are reported the same way as transport failures.
                    CartridgeList(ByteBuffer.wrap(cartridges))
                } catch (e: Exception) {
                    continuation.saveResumeWithException(e)
                    return@sendCommand
                }
                // Only a successfully parsed list is stamped with the download time.
                cartridgelist.lastDownload = Date()
                continuation.saveResumeWith(cartridgelist)
            }
        }
    }

    // Asks for all GUI positions of one screen. The one-byte payload is the screen's value, and
    // the answer (GUIPOSALL) is parsed into GUIElements.
    open suspend fun requestAllGUIPositions(screen : GUIElement.Screen, timeout: Long? = null): GUIElements {
        return suspendCancellableCoroutine { continuation ->
            val usedTimeout = timeout ?: debugTimeOut ?: 4000L

            // put leaves the position at 1, but array() still returns the full one-byte backing
            // array.
            val payload = ByteBuffer.allocate(1)
                .put(screen.value)

            sendCommand(Command.GUIPOSALLGET, payload.array(), usedTimeout) {
                try {
                    val data = it.getOrThrow()
                    val guiElementsBuffer = ByteBuffer.wrap(data)
                    val guiElements = GUIElements(guiElementsBuffer)
                    continuation.saveResumeWith(guiElements)
                } catch (exception: Exception) {
                    continuation.saveResumeWithException(exception)
                }
            }
        }
    }

    // Expects an answer of exactly three bytes (see Version.fromBuffer). Parse errors are logged
    // and also passed to the caller.
    open suspend fun requestVersion(timeout: Long? = null): Version {
        return suspendCancellableCoroutine { continuation ->
            val usedTimeout = timeout ?: debugTimeOut ?: 4000L
            sendCommand(Command.PSOC6VERSION, timeOutInMillis = usedTimeout) {
                try {
                    val data = it.getOrThrow()
                    val versionBuffer = ByteBuffer.wrap(data)
                    val version = Version.fromBuffer(versionBuffer)
                    continuation.saveResumeWith(version)
                } catch (exception: Exception) {
                    Timber.e(exception)
                    continuation.saveResumeWithException(exception)
                }
            }
        }
    }

    // Sends DEVICESETTINGSGET with no payload and parses the DEVICESETTINGS answer into a fresh
    // SystemStatus. The systemStatus property is left untouched.
    suspend fun requestDeviceSettings(timeout: Long? = null) : SystemStatus? {
        return suspendCancellableCoroutine { continuation ->
            val usedTimeout = timeout ?: debugTimeOut ?: 4000L
            sendCommand(Command.DEVICESETTINGSGET, timeOutInMillis = usedTimeout) {
                try {
                    val settingsBuffer = ByteBuffer.wrap(it.getOrThrow())
                    val systemStatus = SystemStatus(settingsBuffer)
                    continuation.saveResumeWith(systemStatus)
                } catch (exception: Exception) {
                    continuation.saveResumeWithException(exception)
                }
            }
        }
    }

    // The answer is read as one 4-byte float. Fewer bytes throw BufferUnderflowException, which
    // resumes the caller with an exception.
    open suspend fun requestTemperature(timeout: Long? = null) : Float {
        return suspendCancellableCoroutine { continuation ->
            val usedTimeout = timeout ?: debugTimeOut ?: 4000L
            sendCommand(Command.TEMPERATUREGET, timeOutInMillis = usedTimeout) {
                try {
                    val temperatureBuffer = ByteBuffer.wrap(it.getOrThrow())
                    // the device sends the temperature as a little-endian float
                    temperatureBuffer.order(ByteOrder.LITTLE_ENDIAN)
                    val temperature = temperatureBuffer.float
                    continuation.saveResumeWith(temperature)
                } catch (exception: Exception) {
                    continuation.saveResumeWithException(exception)
                }
            }
        }
    }

    // Waits for an INCLINATION answer and decodes its two floats with Inclination.fromBuffer.
    open suspend fun requestInclination(timeout: Long? = null) : Inclination {
        return suspendCancellableCoroutine { continuation ->
            val usedTimeout = timeout ?: debugTimeOut ?: 4000L
            sendCommand(Command.INCLINATIONGET, timeOutInMillis = usedTimeout) {
                try {
                    val data = it.getOrThrow()
                    val inclinationBuffer = ByteBuffer.wrap(data)
                    val inclination = Inclination.fromBuffer(inclinationBuffer)
                    continuation.saveResumeWith(inclination)
                } catch (exception: Exception) {
                    continuation.saveResumeWithException(exception)
                }
            }
        }
    }

    // Besides returning the decoded feature description, this caches it in supportedWidgets, which
    // requestScreenConfig needs before it can decode any screen.
    suspend fun requestGuiFeatures(timeout: Long? = null): GuiFeatureDescription =
        suspendCancellableCoroutine { cont ->

            val timeOutMs = timeout ?: debugTimeOut ?: 4000L

            sendCommand(
                Command.GUIFEATURESGET,
                timeOutInMillis = timeOutMs
            ) { result ->
                try {
                    val byteData = result.getOrThrow()
                    val guiFeatureData: GuiFeatureDescription =
                        run {
                            val guiFeatureData = GuiFeatureData.decode(byteData)
                            guiFeatureData.toDomainModel()
                        }
                    supportedWidgets = guiFeatureData
                    Timber.i("Data received: $guiFeatureData")
                    cont.saveResumeWith(guiFeatureData)
                } catch (e: Exception) {
                    cont.saveResumeWithException(e)
                }
            }
        }

    // Precondition: requestGuiFeatures must have succeeded first. Without supportedWidgets the
    // call fails at once and sends nothing.
    suspend fun requestScreenConfig(
        data: GuiScreenConfigGetData,
        timeout: Long? = null
    ) : GuiScreen =
        suspendCancellableCoroutine { cont ->

            val timeOutMs = timeout ?: debugTimeOut ?: 4000L

            if (supportedWidgets == null) {
                cont.saveResumeWithException(Exception("SupportedDevices Unknown. Query first!"))
            } else {

                sendCommand(
                    Command.GUISCREENCONFIGGET,
                    data.encode(),
                    timeOutMs
                ) { result ->

                    try {
                        val byteData = result.getOrThrow()
                        val guiScreenConfigData = GuiScreenConfigData.decode(byteData)
                        // The screen data is decoded against the cached widget description, and
                        // only Ballistics screens get a download timestamp.
                        val guiScreen = guiScreenConfigData.toDomainModel(supportedWidgets!!).apply {
                            if (this is GuiScreen.Ballistics) {
                                lastDownload = Date()
                            }
                        }

                        Timber.i("Data received: $guiScreen")
                        cont.saveResumeWith(guiScreen)
                    } catch (e: Exception) {
                        cont.saveResumeWithException(e)
                    }
                }
            }
        }

    // Sends the encoded profile index and decodes the PROFILECONFIG answer into a CombatProfile.
    // Unlike the other requests, it has no separate timeout variable, but it uses the same
    // fallback chain.
    suspend fun requestProfileConfig(
        data: ProfileConfigGetData,
        timeout: Long? = null
    ) : CombatProfile =
        suspendCancellableCoroutine { continuation ->

            sendCommand(
                Command.PROFILECONFIGGET,
                data.encode(),
                timeout ?: debugTimeOut ?: 4000L
            ) { result ->
                try {
                    val byteData = result.getOrThrow()
                    val combatProfile = ProfileConfigData.decode(byteData).toDomainModel()
                    Timber.i("Data received: $combatProfile")
                    continuation.saveResumeWith(combatProfile)
                } catch (e: Exception) {
                    continuation.saveResumeWithException(e)
                }
            }
        }

    /**
     * Get all screens and profiles from device.
     */
    suspend fun requestAllProfilesAndScreens(progressCallback: ((progress: Double) -> Unit)? = null) {
        // Reads slots 0 to 7 one after another, re-reads every Ballistics screen in full and
        // compacts enabled profiles and their screens to the front. If the device's layout had
        // gaps, it then writes everything back. The first failed read aborts the whole download.
        suspendCancellableCoroutine<Unit> { continuation ->

            IOScope.launch {

                val profiles = mutableListOf<CombatProfile>()
                // Progress is profileIndex / 7, so slot 0 reports 0.0 and slot 7 reports 1.0.
                val totalSize = 8 - 1
                var someDeviceProfileHasChanged = false
                var lastEnabledState = true

                // The requests inside this loop run strictly in sequence because each one suspends
                // until its answer arrives, which fits the one-command-at-a-time rule in
                // sendCommand.
                for (profileIndex in 0..7) {

                    val profileRead = try {
                        requestProfileConfig(ProfileConfigGetData(profileIndex), debugTimeOut)
                    } catch (e: Exception) {
                        continuation.saveResumeWithException(e)
                        return@launch
                    }
                    // An enabled profile following a disabled one triggers a re-send of everything
                    someDeviceProfileHasChanged = someDeviceProfileHasChanged || (!lastEnabledState && profileRead.enabled)
                    // Example: slots enabled, disabled, enabled. At slot 2 the previous state is
                    // disabled and the current one enabled, so the flag becomes true and a full
                    // re-send follows.
                    lastEnabledState = profileRead.enabled

                    // A disabled slot is cleared right away and adds no profile, so later enabled
                    // profiles move up when they are re-placed below.
                    if (!profileRead.enabled) {
                        associatedCombatProfiles[profileIndex] = null
                        progressCallback?.invoke(profileIndex.toDouble() / totalSize)
                        continue
                    }

                    // Ballistics screens are replaced by their full configuration from the device,
                    // None screens are dropped, and all other screens are kept as read.
                    val recalculatedScreens = mutableListOf<GuiScreen>()
                    profileRead.retrieveScreens().forEachIndexed { index, screen ->
                        if (screen is GuiScreen.Ballistics) {
                            recalculatedScreens.add(
                                try {
                                    // The request uses the screen's original position, not its
                                    // position after None screens are dropped.
                                    requestScreenConfig(GuiScreenConfigGetData(profileIndex, index), debugTimeOut)
                                } catch (e: Exception) {
                                    continuation.saveResumeWithException(e)
                                    return@launch
                                }
                            )
                        } else if (screen !is GuiScreen.None) {
                            recalculatedScreens.add(screen)
                        }
                        progressCallback?.invoke(profileIndex.toDouble() / totalSize)
                    }
                    // Clears all six screen positions before the kept screens are written back
                    // packed from position 0.
                    for (screenIndex in 0..5) {
                        profileRead.modifyScreen(screenIndex, GuiScreen.None())
                    }
                    // Example: screens [Ballistics, None, Other] become [Ballistics', Other] at
                    // indices 0 and 1, with positions 2 to 5 left as None.
                    recalculatedScreens.forEachIndexed { index, screen ->
                        try {
                            screen.screenIndex = index
                            profileRead.modifyScreen(index, screen)
                        } catch (e: Exception) { /* Ignore */ }
                    }
                    profiles.add(profileRead)
                    progressCallback?.invoke(profileIndex.toDouble() / totalSize)
                }
                // Each null call also compacts the map; after all eight calls every slot,
                // including key 7, is null.
                IntRange(0, 7).forEach { modifyAssociatedCombatProfiles(it, null) }
                // Enabled profiles are packed from slot 0. Example: if only slots 0 and 2 were
                // enabled, they end up in slots 0 and 1.
                profiles.forEachIndexed { index, profile ->
                    profile.profileIndex = index
                    modifyAssociatedCombatProfiles(index, profile)
                }
                lastDownloadDate = Date()

                // Writing back makes the device layout match the compacted layout just stored
                // locally.
                if (someDeviceProfileHasChanged) {
                    try {
                        sendAllProfilesAndScreens { progressCallback?.invoke(it) }
                    } catch (e: Exception) {
                        continuation.saveResumeWithException(e)
                        return@launch
                    }
                }

                continuation.saveResumeWith(Unit)
            }
        }
    }

    // Uploads every assigned profile: first each of its Ballistics screens, then the profile
    // definition. Afterwards it disables the remaining device slots so the device ends up with
    // exactly the local profiles. Any failure stops the upload and resumes the caller with that
    // exception.
    suspend fun sendAllProfilesAndScreens(
        progressCallback: ((Double) -> Unit)? = null
    ) = suspendCancellableCoroutine<Unit> { continuation ->
        IOScope.launch {
            // Nulls are dropped, so the list position, not the map key, becomes the profile index
            // used on the device.
            val profiles = retrieveCombatProfiles().filterNotNull()
            // Progress reaches 1.0 with the last profile slot
            val lastProfileIndex = IFS_MAX_PROFILES - 1

            profiles.forEachIndexed { profileIndex, combatProfile ->
                combatProfile.retrieveScreens().forEachIndexed { screenIndex, guiScreen ->
                    when (guiScreen) {
                        is GuiScreen.Ballistics -> {
                            try {
                                // screenIndex is the position in retrieveScreens(); screens other
                                // than Ballistics are not sent individually, only as part of the
                                // profile definition.
                                sendCompleteScreenConfig(profileIndex, screenIndex, guiScreen, debugTimeOut)
                            } catch (e: Exception) {
                                continuation.saveResumeWithException(e)
                                return@launch
                            }
                        }
                        else -> Unit
                    }
                }
                try {
                    sendDefineProfile(profileIndex, combatProfile, debugTimeOut)
                } catch (e: Exception) {
                    continuation.saveResumeWithException(e)
                    return@launch
                }
                // Progress uses the slot number over 7, so with three profiles it reaches 2/7 here
                // and the disabling loop carries it on to 1.0.
                progressCallback?.invoke((profileIndex.toDouble() / lastProfileIndex))
            }

            // Example: with three profiles, slots 3 to 7 are each sent a default profile with
            // enabled = false.
            for (i in profiles.size until IFS_MAX_PROFILES) {
                // Send de-activate profile for (possibly) non existent/removed profiles
                val combatProfile = CombatProfile.withDefault(i).apply { enabled = false }
                try {
                    sendDefineProfile(i, combatProfile, debugTimeOut)
                } catch (e: Exception) {
                    continuation.saveResumeWithException(e)
                    return@launch
                }
                progressCallback?.invoke((i.toDouble() / lastProfileIndex))
            }

            // Set only after every profile and every disable command has been acknowledged.
            lastUploadDate = Date()
            continuation.saveResumeWith(Unit)
        }
    }

    /**
     * Suspends until sendCommand's ack callback fires. A non-null error resumes the caller with that
     * exception.
     */
    @Throws(NoBleDevice::class, OtherOperationActive::class)
    suspend fun sendSingleGuiWidgetConfig(
        profileIndex: Int, // Profile number
        screenIndex: Int,  // Screen number
        widgetIndex: Int,
        guiWidget: GuiWidget,
        timeout: Long? = null,
    ) = suspendCancellableCoroutine<Unit> { cont ->
        sendCommand(
            command = Command.GUIWIDGETCONFIG,
            data = guiWidget.toSingleWidgetConfigData(
                profileIndex,
                screenIndex,
                widgetIndex
            ).encode(),
            timeOutInMillis = timeout ?: debugTimeOut ?: 4000L,
            ackCallback = { error ->
                if (error != null) {
                    cont.saveResumeWithException(error)
                } else {
                    cont.saveResumeWith(Unit)
                }
            }
        )
    }

    // Completes on the ACK alone. Because only ackCallback is passed, the CommandCallback has no
    // data callback, and handleCommandAnswer's ACK path invokes ack(null) when no queued command
    // follows.
    @Throws(NoBleDevice::class, OtherOperationActive::class)
    suspend fun sendCompleteScreenConfig(
        profileIndex: Int,
        screenIndex: Int,
        guiScreen: GuiScreen,
        timeout: Long? = null,
    ) = suspendCancellableCoroutine<Unit> { cont ->
        sendCommand(
            command = Command.GUISCREENCONFIG,
            data = guiScreen.toGuiScreenConfigData(
                profileIndex,
                screenIndex
            ).encode(),
            timeOutInMillis = timeout ?: debugTimeOut ?: 4000L,
            ackCallback = { error ->
                if (error != null) {
                    cont.saveResumeWithException(error)
                } else {
                    cont.saveResumeWith(Unit)
                }
            }
        )
    }

    // Encodes the profile under the given slot index and completes on the device's ACK, like
    // sendCompleteScreenConfig.
    @Throws(NoBleDevice::class, OtherOperationActive::class)
    suspend fun sendDefineProfile(
        profileIndex: Int, // Profile number
        combatProfile: CombatProfile,
        timeout: Long? = null,
    ) = suspendCancellableCoroutine<Unit> { cont ->
        sendCommand(
            command = Command.PROFILECONFIG,
            data = combatProfile.toNetworkDataModel(profileIndex).encode(),
            timeOutInMillis = timeout ?: debugTimeOut ?: 4000L,
            ackCallback = { error ->
                if (error != null) {
                    cont.saveResumeWithException(error)
                } else {
                    cont.saveResumeWith(Unit)
                }
            }
        )
    }

    // The only send wrapper that forwards progressCallback. Progress is reported by sendPacket
    // while the list's packets are written, not while waiting for the ACK.
    @Throws(NoBleDevice::class, OtherOperationActive::class)
    suspend fun sendCartridgeList(
        list: CartridgeList,
        timeout: Long? = null,
        progressCallback: ((Double) -> Unit)? = null,
    ) = suspendCancellableCoroutine<Unit> { cont ->
        sendCommand(
            command = Command.CARTRIDGELIST,
            data = list.toBuffer().array(),
            timeOutInMillis = timeout ?: debugTimeOut ?: 4000L,
            ackCallback = { error ->
                if (error != null) {
                    cont.saveResumeWithException(error)
                } else {
                    cont.saveResumeWith(Unit)
                }
            },
            progressCallback = progressCallback
        )
    }

    // Sends one GUI element position. The callback gets null on ACK, or the error from
    // sendCommand, such as NoBleDevice or OtherOperationActive.
    @Throws(NoBleDevice::class, OtherOperationActive::class)
    open fun sendGui(
        guiElement: GUIElement,
        timeout: Long? = null,
        callback: (Throwable?) -> Unit
    ) {
        // prefer the given timeout, then the debug timeout
        val value = timeout ?: debugTimeOut ?: 4000L

        // The payload is always 12 bytes; bytes that toBuffer does not write stay zero and are
        // still sent.
        val payload = ByteBuffer.allocate(12)
        payload.order(ByteOrder.LITTLE_ENDIAN)
        // toBuffer writes into this buffer, so it inherits the little-endian order set above.
        guiElement.toBuffer(payload) // builds byte-array

        sendCommand(
            command = Command.GUIPOS,
            data = payload.array(),
            timeOutInMillis = value,
            ackCallback = { error -> callback(error) }
        )
    }

    // Sends all element positions of a screen as one GUIPOSALL command and reports completion
    // through the ACK.
    @Throws(NoBleDevice::class, OtherOperationActive::class)
    fun sendGuiElements(elements: GUIElements, timeout: Long? = null, callback: (Throwable?) -> Unit) {
        val _timeout = timeout ?: debugTimeOut ?: 4000L
        sendCommand(Command.GUIPOSALL, elements.toBuffer().array(), _timeout, ackCallback = { callback(it) })
    }

    @SuppressLint("MissingPermission")
    @Throws(NoBleDevice::class, OtherOperationActive::class)
    suspend fun sendDeviceSettings(status: SystemStatus, timeout: Long? = null) {
        return suspendCancellableCoroutine { continuation ->
            val _timeout = timeout ?: debugTimeOut ?: 4000L
            // Resumes with resume and resumeWithException directly, unlike the other wrappers,
            // which use saveResumeWith.
            sendCommand(Command.DEVICESETTINGS, status.toBuffer().array(), _timeout, ackCallback = { error ->
                if (error == null) continuation.resume(Unit) else continuation.resumeWithException(error)
            })
        }
    }

    @Throws(NoBleDevice::class, OtherOperationActive::class)
    fun sendTemperature(temp: Float, timeout: Long? = null, callback: (Throwable?) -> Unit) {
        val _timeout = timeout ?: debugTimeOut ?: 4000L
        // A 4-byte little-endian float, the same layout requestTemperature reads back.
        val temperatureData = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(temp)
        sendCommand(Command.TEMPERATURE, temperatureData.array(), _timeout, ackCallback = { callback(it) })
    }

    @SuppressLint("MissingPermission")
    @Throws(NoBleDevice::class, OtherOperationActive::class)
    fun sendInclination(spirit: Float, angle: Float, timeout: Long? = null, callback: (Throwable?) -> Unit) {
        val _timeout = timeout ?: debugTimeOut ?: 4000L
        // Eight bytes: spirit at bytes 0 to 3, then angle at bytes 4 to 7, matching the order
        // Inclination.fromBuffer reads.
        val inclinationData = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putFloat(spirit).putFloat(angle)
        sendCommand(Command.INCLINATION, inclinationData.array(), _timeout, ackCallback = { callback(it) })
    }

    @SuppressLint("MissingPermission")
    @Throws(NoBleDevice::class, OtherOperationActive::class)
    suspend fun requestBLEDevices(timeout: Long? = null): List<ConfiguredBLEDevice> {
        return suspendCancellableCoroutine { continuation ->
            val _timeout = timeout ?: debugTimeOut ?: 4000L
            // Waits for a BLECONFIGUREDDEVICES answer; runCatching turns a decoding error into a
            // failed resume instead of an exception inside the callback.
            sendCommand(Command.BLECONFIGUREDDEVICESGET, timeOutInMillis = _timeout, callback = { result ->
                result.fold(
                    onSuccess = { data -> continuation.resumeWith(runCatching { BleConfiguredDevicesData.decode(data) }) },
                    onFailure = { error -> continuation.resumeWithException(error) }
                )
            })
        }
    }

    @SuppressLint("MissingPermission")
    @Throws(NoBleDevice::class, OtherOperationActive::class)
    fun deleteBLEDevice(id: ByteArray, timeout: Long? = null, callback: (Throwable?) -> Unit) {
        val _timeout = timeout ?: debugTimeOut ?: 4000L
        // wrap does not copy, and array() returns the same array, so the id bytes are sent exactly
        // as given.
        val deleteBLEDeviceData = ByteBuffer.wrap(id)
        sendCommand(Command.BLEDELETECONFIGUREDDEVICE, deleteBLEDeviceData.array(), _timeout, ackCallback = { callback(it) })
    }

    // Writes the same single byte that enableBLEUpdate writes, through the Flow-based
    // writeCharacteristic instead of a callback.
    @SuppressLint("MissingPermission")
    suspend fun writeToSoCUpdateCharacteristic(): Flow<Unit> {
        return writeCharacteristic(BLEWriteCharacteristicValue(updateFirmwareCharacteristicUUID, byteArrayOf(0x11)))
    }

    // Starts a command asynchronously and returns at once. Errors are therefore delivered through
    // ackCallback and callback, not thrown. Only one command can be in flight: a second call while
    // packets are still pending fails with OtherOperationActive.
    @Throws(NoBleDevice::class, OtherOperationActive::class)
    fun sendCommand(command: Command, data: ByteArray = byteArrayOf(),
                    timeOutInMillis: Long,
                    ackCallback: ((Exception?) -> Unit)? = null,
                    progressCallback: ((Double) -> Unit)? = null,
                    callback: ((Result<ByteArray>) -> Unit)? = null
    ) {
        // Everything below runs on IOScope, so the busy check and the callback assignment happen
        // on a background thread after this method has already returned.
        IOScope.launch {

            delay(5)

            val dev = device()
            val characteristic = receiveCharacteristic()

            // check, if another command is active
            if (pendingPackets.isNotEmpty()) {
                // A rejected command reports OtherOperationActive to both callbacks and leaves the
                // running command untouched.
                Timber.w("Can't send other command active!")
                callback?.invoke(Result.failure(OtherOperationActive))
                ackCallback?.invoke(OtherOperationActive)
                return@launch
            }

            if (dev != null && characteristic != null) {
                // split the data into packets
                val packets = blePacketData(command.cmd, data)
                Timber.d("> Enqueing ${packets.size} packets")

                // Replaces any earlier CommandCallback. A GET command stores its response type, so
                // CARTRIDGELISTGET waits for CARTRIDGELIST, while a plain set command such as
                // GUIPOS waits for itself or an ACK.
                this@IFSDevice.callback = CommandCallback(
                    originalPendingPacketsSize = packets.size,
                    command = command.response ?: command,
                    ack = ackCallback,
                    callback = callback,
                    progressCallback = progressCallback
                )

                // add the packets to the pendingPackets list
                pendingPackets.addAll(packets)

                // Starts the write chain; sendPacket calls itself after each successful write
                // until the list is empty.
                sendPacket(timeOutInMillis = timeOutInMillis)
            } else {
                print("!! dev or rx not set")
                // Without a device or writable characteristic, both callbacks get NoBleDevice and
                // no state is changed.
                callback?.invoke(Result.failure(NoBleDevice))
                ackCallback?.invoke(NoBleDevice)
            }
        }
    }

    // Writes one packet per call and continues from the write's completion, so packets go out
    // strictly in order. When the list is empty, it arms the answer timeout instead.
    internal fun sendPacket(timeOutInMillis: Long) {
        val dev = device()
        val characteristic = receiveCharacteristic()
        if (pendingPackets.isNotEmpty()) {
            // If the device or characteristic is gone mid-command, nothing is written and packets
            // stay queued. That blocks further sendCommand calls until didDisconnect clears the
            // list.
            if (dev != null && characteristic != null) {
                callback?.run {
                    // Progress before each write is sent / total. With 3 packets it reports 0, 1/3
                    // and 2/3; no call is made after the last packet.
                    progressCallback?.invoke((abs(pendingPackets.size - originalPendingPacketsSize).toDouble() / originalPendingPacketsSize.toDouble()))
                }
                // The packet is removed before the write finishes, so pendingPackets becomes empty
                // as soon as the last packet is handed to writeCharacteristic.
                val packetData = pendingPackets.removeFirst()
                // Each write runs in the IO scope; collecting its flow calls sendPacket again once
                // the write reports completion.
                scope.launch {
                    // write the packet, then continue with the next one
                    writeCharacteristic(BLEWriteCharacteristicValue(characteristic.uuid, packetData)).collect {
                        sendPacket(timeOutInMillis)
                    }
                }
            }

        } else {
            // start the timeout timer for the last packet
            timeoutTimer?.cancel()

            // The timeout starts only after the last packet is written, so long multi-packet
            // payloads do not count against it.
            val timer = Timer()
            timeoutTimer = timer
            timer.schedule(timerTask {
                if (debugTimeOut != null) {
                    throw Exception("${(timeOutInMillis / 1000)}s Timeout for command ${callback?.command}")
                }

                Timber.e("! ${debugTimeOut ?: 4000L / 1000}s Timeout for command ${callback?.command}!")
                Timber.i("Pending command: ${pendingCommands?.joinToString { "${it.second.command} ${it.first.toHexString()}" }}")
                // On timeout only the data callback is told; ackCallback is not invoked here. The
                // state is then reset so the next command can start.
                callback?.callback?.invoke(Result.failure(Exception("${(timeOutInMillis / 1000)}s Timeout for command ${callback?.command}")))
                pendingCommands = null
                timeoutTimer = null
                dataCollection = null
                callback = null
            }, timeOutInMillis)
        }
    }

    @SuppressLint("MissingPermission")
    @Throws(NoBleDevice::class, OtherOperationActive::class)
    fun handleCommandAnswer(command: Command, data: ByteArray) {
        Timber.i("""
            Handle command answer for ${command}
            Callback: ${callback?.command}, ackCallback ${callback?.ack}, callback ${callback?.callback}
            pendingCommnad: ${pendingCommands?.joinToString { "${it.second.command} ${it.first.toHexString()}" }}
            data: ${data.toHexString()}
        """.trimIndent())
        // Only an ACK or the awaited answer stops the running timeout; any other answer (such as
        // ERR for a packet with a bad checksum) leaves it running, so the command still ends in
        // its timeout error.
        if (command == Command.ACK || command == callback?.command) {
            // Cancelling here stops the timer armed by sendPacket; for an ACK, a new timer may be
            // started below.
            timeoutTimer?.cancel()
            timeoutTimer = null
        }

        // An answer with no command awaiting it, for example after a timeout already cleared
        // callback, is logged and dropped.
        if (callback == null) {
            Timber.w("Callback is null returning")
            return
        }
        if (command == Command.ACK) {
            Timber.i("Command ACK")
            // Only the first short of the ACK payload is consumed; the rest of the ACK data is not
            // inspected.
            val buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)

            // skip the length field
            buffer.short

            // No data callback means the ACK completes the command: either the next queued command
            // is sent, or the ack callback receives null as success.
            if (callback!!.callback == null) {
                Timber.i("Callback is null")
                val next = pendingCommands?.removeFirstOrNull()
                if (next != null) {
                    sendCommand(
                        next.second.command, next.first, 4000L, next.second.ack, null, next.second.callback)
                } else {
                    Timber.i("set callback null")
                    callback?.ack?.invoke(null)
                }
            } else {
                // For a command with a data answer, the ACK only confirms receipt. A fresh timer
                // of debugTimeOut or 4000 ms now waits for the answer, and on expiry fails
                // callback and clears the state.
                timeoutTimer = Timer()
                timeoutTimer?.schedule(object: TimerTask() {
                    override fun run() {
                        Timber.e("! ${(debugTimeOut ?: 4000L) / 1000}s Timeout for command %s", callback?.command.toString())
                        callback?.callback?.invoke(Result.failure(Exception("${(debugTimeOut ?: 4000L) / 1000}s Timeout for command ${callback?.command}")))
                        callback = null
                        pendingCommands = null
                        timeoutTimer = null
                        dataCollection = null
                    }
                }, (debugTimeOut ?: 4000L))
            }
            return
        }

        // A data answer of another type than the awaited one leaves the command waiting; its timer
        // keeps running.
        if (callback!!.command != command) {
            Timber.d("(i) No callback for %02x", command.cmd)
            return
        }

        // Delivers the raw answer bytes and clears callback, which frees the device for the next
        // command.
        callback!!.callback?.invoke(Result.success(data))
        callback = null
    }

    // Writes a single byte to the update characteristic of the main service. writeCallback is
    // handed to BleOperationManager with the write and runs when it reports completion.
    override fun enableBLEUpdate(writeCallback: () -> Unit) {
        val offset = 0x11
        val value = offset.toByte()

        device()?.let { device ->
            val serviceUUID = IFSDevice.serviceUUID
            val characteristicUUID = updateFirmwareCharacteristicUUID
            val gatt = getService(device, serviceUUID)
            val characteristic = gatt?.getCharacteristic(characteristicUUID)
            // When the service or characteristic is missing, nothing is written and writeCallback
            // is never called.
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

    // Prints a subset of the fields over several lines. The replace calls indent nested multi-line
    // toString output so it lines up under its field name.
    override fun toString(): String {
        return super.toString() + "\n" +
                "        name=${name}, \n" +
                "        deviceAddress=${deviceAddress}, \n" +
                "        isDemo=${isDemo}, \n" +
                "        systemStatus=${systemStatus.toString().replace("\n","\n                ")}, \n" +
                "        guiElements=${guiElements}, \n" +
                "        combatProfiles=${combatProfiles.toString().replace("GUIElements(", "\n        GUIElements(").replace("CombatProfile(", "\n        CombatProfile(")}\n" +
                "        associatedCombatProfiles=${associatedCombatProfiles}, \n" +
                "        selectedCartridgeList=${selectedCartridgeList.toString().replace("\n","\n        ")}, \n" +
                "        supportedWidgets=${supportedWidgets}, \n" +
                "        debugTimeOut=${debugTimeOut}, \n" +
                "        lastConnected=${lastConnected}, \n" +
                "    )"
    }
}
