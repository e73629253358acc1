package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.os.Parcelable
import de.midavia.beretta.shared.bluetooth.BleOperationEventListener
import de.midavia.beretta.shared.bluetooth.BleOperationManager
import de.midavia.beretta.shared.bluetooth.CypressSOC
import de.midavia.beretta.shared.ifs.domain.CombatProfile
import de.midavia.beretta.shared.ifs.domain.ConfiguredBLEDevice
import de.midavia.beretta.shared.ifs.domain.GuiFeatureDescription
import java.lang.ref.WeakReference
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import timber.log.Timber

@Serializable
open class IFSDevice
	(
			override var name: String,
			override var deviceAddress: String,
			override var isDemo: Boolean,
			var systemStatus: SystemStatus = SystemStatus(),
			var guiElements: MutableMap<GUIElement.Screen, GUIElements> = mutableMapOf(),
			var combatProfiles: List<CombatProfile> = listOf<CombatProfile>(),
			private val associatedCombatProfiles: MutableMap<Int, CombatProfile?> = mutableMapOf(
	0 to null,
	1 to null,
	2 to null,
	3 to null,
	4 to null,
	5 to null,
	6 to null),
			var selectedCartridgeList: CartridgeList? = null,
			var supportedWidgets: GuiFeatureDescription? = null,
			var debugTimeOut : Long? = null,
			var lastConnected : Date? = null
		) : Device(), Parcelable, BLEDevice, CypressSOC
{
	// Stamps each preset profile and its screens with its slot key, and each screen with its
	// position in that profile.
	init {
		for (profileIndex in associatedCombatProfiles.keys)
		{
			associatedCombatProfiles[profileIndex]?.profileIndex = profileIndex
			associatedCombatProfiles[profileIndex]?.retrieveScreens()
				?.forEachIndexed { index, screen ->
				screen.profileIndex = profileIndex
				screen.screenIndex = index
			}
		}
	}

	override val deviceType: KnownDevices = KnownDevices.IFS
	// Copied once at construction and does not follow later changes to deviceAddress.
	override var macAddress: String = this.deviceAddress
	override val deviceInfo: DeviceInfo = DeviceInfo()
	var deviceModel: String? = null
	var firmwareVersion: Triple<Int, Int, Int>? = null
	var hardwareRevision: Pair<Int, Int>? = null
	var socFirmwareVersion: Pair<Int, Int>? = null
	var cartridgeLists: List<CartridgeList> = mutableListOf()
	override var bootloaderMacAddress: String? = null
	var lastChangeDate : Date? = null
	var lastDownloadDate : Date? = null
	var lastUploadDate : Date? = null

	var connectedDevices: List<ConfiguredBLEDevice>? = null

	internal var dataCollection : DataCollection? = null
	internal var pendingPackets : MutableList<ByteArray> = ArrayList()

	internal var callback : CommandCallback? = null
		set(value) {
			field = value
			if (value == null) {
				// Logs the call stack whenever the callback is cleared.
				Timber.i("Trace: ${Thread.currentThread().stackTrace.joinToString { e -> "---> $e" }}")
			}
		}

	internal var pendingCommands : List<Pair<ByteArray, CommandCallback>>? = null

	override var listeners: MutableSet<WeakReference<BLEDeviceEventListener>> = mutableSetOf()

	override fun didConnect(device: BluetoothDevice) {

		val now = Date()
		lastConnected = now

		// Registered before notifications are enabled, so changed packets afterwards reach
		// onCharacteristicChanged.
		BleOperationManager.registerListener(connectionEventListener)

		val filteredCharacteristic = transmitCharacteristic()
		if (filteredCharacteristic != null) {
			BleOperationManager.enableNotifications(device, filteredCharacteristic)
		}

		for (listener in listeners) {
			listener.get()?.onUpdate?.invoke(this)
		}
	}

	override fun didDisconnect(device: BluetoothDevice) {
		BleOperationManager.unregisterListener(connectionEventListener)

		// Listeners are told after one second on the main thread. Any pending command, packets or
		// collection are then dropped, and the active callback gets NoBleDevice through both ack
		// and callback before it is cleared.
		CoroutineScope(Dispatchers.Main).launch {
			delay(1000)
			for (listener in listeners) {
				listener.get()?.onUpdate?.invoke(this@IFSDevice)
			}
			if (pendingCommands != null || dataCollection != null || pendingPackets.isNotEmpty()) {
				dataCollection = null
				pendingPackets.clear()
				pendingCommands = null
				callback?.ack?.invoke(NoBleDevice)
				callback?.callback?.invoke(Result.failure(NoBleDevice))
				callback = null
			}
		}

	}


	private val scope = CoroutineScope(Dispatchers.IO)
	// Lazy keeps one instance, so unregistering on disconnect removes the same listener that
	// connecting registered.
	private val connectionEventListener: BleOperationEventListener by lazy {
		BleOperationEventListener().apply {

			onDisconnect = this@IFSDevice::onDisconnect

			//receiving a package from the device changes the characteristic
			onCharacteristicChanged = this@IFSDevice::onCharacteristicChanged

			//the device confirms a write on a characteristic
			onCharacteristicWrite = { _, _, _ -> }

			onCharacteristicRead = this@IFSDevice::onCharacteristicRead

			//confirmation for successful subscription to notifications
			onNotificationsEnabled = { _, _ -> }

			//confirmation for successful cancellation of the subscription
			onNotificationsDisabled = { _, _ -> }

			//successfully set up service
			onConnectionSetupComplete = this@IFSDevice::onConnectionSetupComplete
		}
	}

	fun retrieveCombatProfiles(): List<CombatProfile?> {
		// Keeps slot order 0 to 6, since mutableMapOf preserves insertion order, and includes
		// empty slots as null.
		return associatedCombatProfiles.entries.map { it.value }
	}

	// Assigns a profile to slot index and stamps its screens with that slot. Clearing a slot with
	// null compacts the rest: profiles in slots 0, 2 and 5 after clearing 1 move to 0, 1 and 2,
	// get renumbered with their screens, and slots 3 to 6 stay as null keys.
	fun modifyAssociatedCombatProfiles(index: Int, combatProfile: CombatProfile?) {
		combatProfile?.retrieveScreens()?.forEach {
			it.profileIndex = index
		}
		associatedCombatProfiles[index] = combatProfile

		if (combatProfile == null) {
			// Taken before the slots are nulled, in slot order, so the compacted order matches the
			// old one.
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
}
