package de.midavia.beretta.shared.model

import android.os.Parcelable
import de.midavia.beretta.shared.bluetooth.BleOperationEventListener
import de.midavia.beretta.shared.bluetooth.CypressSOC
import de.midavia.beretta.shared.ifs.domain.CombatProfile
import de.midavia.beretta.shared.ifs.domain.ConfiguredBLEDevice
import de.midavia.beretta.shared.ifs.domain.GuiFeatureDescription
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.Date
import java.util.Timer
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
open class IFSDevice
/**
 * macAddress defaults to deviceAddress. associatedCombatProfiles starts with seven empty slots,
 * keyed 0 to 6.
 */
constructor(
    override var name: String,
    override var deviceAddress: String,
    override var isDemo: Boolean,
    var systemStatus: SystemStatus = SystemStatus(),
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

    object DateSerializer : KSerializer<Date> {
        override val descriptor: SerialDescriptor
            get() = PrimitiveSerialDescriptor("DateSerializer", PrimitiveKind.LONG)

        /**
         * The date is stored as milliseconds since the epoch, so Date(0) round-trips through the
         * value 0.
         */
        override fun deserialize(decoder: Decoder): Date {
            return Date(decoder.decodeLong())
        }

        override fun serialize(encoder: Encoder, obj: Date) {
            encoder.encodeLong(obj.time)
        }
    }

    companion object {
        const val DEFAULT_TIMEOUT: Long = 4000
        const val MAX_CARTRIDGE_LISTS: Int = 1
        const val MAX_COMBAT_PROFILES: Int = 8
        private val minimumAppFirmwareVersion: Pair<Int, Int> = Pair(2, 54)
        private val minimumSoCFirmwareVersion: Pair<Int, Int> = Pair(1, 40)
        private val bootloaderName = "ZF OTA Bootloader"

        private val updateFirmwareCharacteristicUUID = UUID.fromString("5caf73ff-00bd-41a2-9837-a08cfd375b56")
        private val serviceUUID = UUID.fromString("be57d883-7759-4d4a-9ee9-e1817357ce6a")
        private val receiveCharacteristicUUID = UUID.fromString("d5d706b8-0a6d-429b-9f72-84ae6cea80e0")
        private val transmitCharacteristicUUID = UUID.fromString("d5d706b8-0a6d-429b-9f72-84ae6cea80e1")
    }

    // These body properties are skipped by kotlinx.serialization. Parcelize writes only
    // constructor properties, so they are not parcelled either, and a restored device starts with
    // these defaults.
    @Transient
    private var guiElements: MutableMap<GUIElement.Screen, GUIElements> = mutableMapOf()

    /**
     * Nested classes
     */

    class DataCollection(val buffer: ByteBuffer, val size: Int, val command: Command) {
    }

    // Runs on every construction, so a device rebuilt from JSON or a parcel also gets its slot and
    // screen indexes set. Null slots are skipped.
    init {
        // Propagate each slot index to its combat profile and to that profile's screens
        associatedCombatProfiles.keys.forEach { index ->
            associatedCombatProfiles.get(index)?.setProfileIndex(index)
            // A screen's index is its position in the profile's screen list. For example, a
            // profile in slot 3 with two screens gives screens (3, 0) and (3, 1).
            associatedCombatProfiles.get(index)?.retrieveScreens()?.forEachIndexed { screenIndex, screen ->
                screen.setProfileIndex(index)
                screen.setScreenIndex(screenIndex)
            }
        }
    }

    // Listeners are held weakly so this device does not keep them alive. Any entry may already be
    // cleared when it is read.
    @Transient
    private var listeners: MutableSet<WeakReference<BLEDeviceEventListener>> = mutableSetOf()

    // Each device instance gets its own scope on the IO dispatcher.
    @Transient
    private val scope = CoroutineScope(Dispatchers.IO)

    // The handlers are created on first access and then reused. Most of them keep a reference to
    // this device.
    val connectionEventListener: BleOperationEventListener by lazy {
        BleOperationEventListener().apply {
            onDisconnect = DisconnectHandler(this@IFSDevice)
            onCharacteristicChanged = CharacteristicChangedHandler(this@IFSDevice)
            onCharacteristicWrite = CharacteristicWriteHandler()
            onCharacteristicRead = CharacteristicReadHandler(this@IFSDevice)
            onNotificationsEnabled = NotificationsEnabledHandler()
            onNotificationsDisabled = NotificationsDisabledHandler()
            onConnectionSetupComplete = ConnectionSetupCompleteHandler(this@IFSDevice)
        }
    }

    @Transient
    internal var callback: CommandCallback? = null

    @Transient
    internal var timeoutTimer: Timer? = null

    @Transient
    private var sendPacketTimer: Timer? = null

    @Transient
    internal var dataCollection: DataCollection? = null

    @Transient
    internal var pendingCommands: List<Pair<ByteArray, CommandCallback>>? = null

    @Transient
    internal var pendingPackets: MutableList<ByteArray> = mutableListOf()

}
