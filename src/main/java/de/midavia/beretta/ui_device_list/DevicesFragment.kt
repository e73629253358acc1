/*
 * Shows the devices from DevicesViewModel's state as a list of info cards, each with up to three
 * label/value rows, icons and a connection badge, and adds an "add device" entry or an empty-state
 * card. Every state emission and each debounced BLE or Wi-Fi connection event triggers reloadView,
 * which works from the current state snapshot. The toolbar menu and the BLE listener are set up in
 * onResume and torn down in onPause, so reloads and menu actions happen only while the screen is
 * resumed. Long-press menu actions reorder or remove devices through DeviceManager, and tapping a
 * card navigates to a screen chosen by the device's type.
 */
package de.midavia.beretta.ui_device_list

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ballistics_domain.model.profile.Profile
import de.midavia.beretta.ballistics_domain.repository.UserRepository
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.core.AppVersion
import de.midavia.beretta.device_manager.DeviceManager
import de.midavia.beretta.device_manager.connection.WifiConnectionManager
import de.midavia.beretta.generic.ContextMenuDefinition
import de.midavia.beretta.generic.ContextMenuItem
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.shared.debounce
import de.midavia.beretta.shared.FirmwareUpdateProgressFragment
import de.midavia.beretta.shared.bluetooth.BleOperationEventListener
import de.midavia.beretta.shared.bluetooth.BleOperationManager
import de.midavia.beretta.shared.bluetooth.scanner.BleScanner
import de.midavia.beretta.shared.databinding.FragmentRecyclerviewBinding
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.Device
import de.midavia.beretta.shared.model.IFSDevice
import de.midavia.beretta.shared.model.LRFDevice
import de.midavia.beretta.shared.model.RifleProfile
import de.midavia.beretta.shared.model.VeracityPHDevice
import de.midavia.beretta.shared.model.WifiDevice
import de.midavia.beretta.shared.model.WifiDeviceListener
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH25
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH35
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH50
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalHandheldV2
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalScopeV2
import de.midavia.beretta.shared.model.thermaldevice.NighthunterC35
import de.midavia.beretta.shared.model.thermaldevice.NighthunterH35
import de.midavia.beretta.shared.model.thermaldevice.NighthunterS35
import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice
import de.midavia.beretta.shared.saveNavigate
import de.midavia.beretta.widgets.GenericDashboardItem
import de.midavia.beretta.widgets.GenericListAddItem
import de.midavia.beretta.widgets.ProminentInfoCardItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import java.text.DateFormat
import javax.inject.Inject

@AndroidEntryPoint
class DevicesFragment :
    Hilt_DevicesFragment<FragmentRecyclerviewBinding, DevicesViewModel>() {

    /**
     * Holds connectedDevices, the list whose order the move and delete menu actions change and
     * whose indices they compute.
     */
    @Inject
    lateinit var deviceManager: DeviceManager

    /**
     * Its callback is unregistered whenever a Wi-Fi device is deleted from the list.
     */
    @Inject
    lateinit var wifiConnectionManager: WifiConnectionManager

    @Inject
    lateinit var bleScanner: BleScanner

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Chooses the empty-state artwork: BURRIS gets its own icon and a picture, and every other
     * value gets the alternate icon and no picture.
     */
    @Inject
    lateinit var appVersion: AppVersion

    /**
     * Used on each resume to ask the app to leave fullscreen.
     */
    @Inject
    lateinit var appBroadcast: AppBroadcast

    /**
     * Created in onCreate; reading it earlier throws UninitializedPropertyAccessException because
     * it is lateinit.
     */
    private lateinit var firmwareUpdateSheet: FirmwareUpdateProgressFragment
    private var deviceListJob: Job? = null

    /**
     * Each handler is wrapped by debounce with a 500 ms window on lifecycleScope, and it reloads
     * only if the event's device address matches a device in the current state, so events from
     * unlisted devices are ignored.
     */
    val bleOperationEventListener = BleOperationEventListener().apply {
        // Reload the view when a device connection was lost or set up.
        setOnDisconnect(debounce(500L, lifecycleScope) { bleDevice: BluetoothDevice ->
            if (currentState().devices.any { it.deviceAddress == bleDevice.address }) reloadView()
        })
        // Same address filter, but the address comes from gatt.device because this event carries a
        // BluetoothGatt, not a BluetoothDevice.
        setOnConnectionSetupComplete(debounce(500L, lifecycleScope) { gatt: BluetoothGatt ->
            if (currentState().devices.any { it.deviceAddress == gatt.device.address }) reloadView()
        })
    }
    /**
     * Unlike the BLE listener, it has no address check: a lost or connected event from any Wi-Fi
     * device it is registered on reloads the view after the same 500 ms debounce.
     */
    val wifiDeviceEventListener = WifiDeviceListener().apply {
        setOnLost(
            debounce(
                500L,
                lifecycleScope
            ) { _: WifiDevice -> reloadView() }
        )
        setOnConnected(
            debounce(
                500L,
                lifecycleScope
            ) { _: WifiDevice -> reloadView() }
        )
    }


    override fun getBinding(inflater: LayoutInflater) = FragmentRecyclerviewBinding.inflate(inflater)

    /**
     * The cast is unchecked, so a caller that expects a view-model type other than
     * DevicesViewModel or one of its supertypes fails with a ClassCastException where the class is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <V : GenericViewModel> getViewModelClass(): Class<V> {
        return DevicesViewModel::class.java as Class<V>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Not cancelable, so back presses and outside touches cannot dismiss the sheet.
        firmwareUpdateSheet = FirmwareUpdateProgressFragment.newInstance().apply {
            isCancelable = false
        }
    }

    /**
     * Matches the long-pressed card to a device by comparing the card key, which buildView sets to
     * deviceAddress, against deviceManager.connectedDevices. If no card was long-pressed or no
     * connected device has that address, it logs and returns false without acting.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        val clickedViewItem = viewAdapter.longClickedViewItem
        val clickedDevice = deviceManager.connectedDevices.find { device -> device.deviceAddress == clickedViewItem?.key }
        if(clickedViewItem == null || clickedDevice == null) {
            Timber.i("$clickedViewItem, $clickedDevice. Either is null")
            return false
        }

        return when (item.itemId) {
            R.id.action_move_up -> {
                // Moving up swaps the device with its predecessor: at index 2 this calls
                // reorderDevice(2, 1), and at index 0 the target -1 returns false.
                val currentDevicePosition = deviceManager.connectedDevices.indexOf(clickedDevice)
                val devicePosition = currentDevicePosition - 1 // swap with prev device
                if (devicePosition < 0)  return false

                deviceManager.reorderDevice(requireContext(), currentDevicePosition, devicePosition)
                true
            }

            R.id.action_move_down -> {
                val currentDevicePosition = deviceManager.connectedDevices.indexOf(clickedDevice)
                val devicePosition = currentDevicePosition + 1 // swap with next device
                // Moving down is bounded by the list size: with 3 devices, index 2 gives target 3,
                // which is not less than 3, so it returns false.
                if (devicePosition >= deviceManager.connectedDevices.size)  return false

                deviceManager.reorderDevice(requireContext(), currentDevicePosition, devicePosition)
                true
            }

            R.id.action_delete -> {
                // After removal, a Wi-Fi device also unregisters the connection manager's
                // callback; other device types skip that step.
                deviceManager.removeDevice(requireContext(), clickedDevice)

                if(clickedDevice is WifiDevice) {
                    wifiConnectionManager.unregisterCallback()
                }

                true
            }

            R.id.action_share -> {
                // Sharing has no action; the selection is consumed
                true
            }

            else -> {
                // Menu ids not handled here go to the base implementation, which supplies the
                // return value.
                super.onContextItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The toolbar belongs to the grandparent fragment's view; if any link in that chain is
        // null, the menu steps below are skipped silently.
        this.toolbar = parentFragment?.parentFragment?.view?.findViewById(R.id.toolbar)
        showFirstPageTabLayout()
        // Runs in a coroutine on lifecycleScope, so onResume returns without waiting for the
        // broadcast.
        lifecycleScope.launch {
            appBroadcast.sendDisableFullscreen()
        }
        // Clearing before inflating keeps repeated resumes from stacking duplicate menu entries.
        toolbar?.menu?.clear()
        toolbar?.inflateMenu(R.menu.devices)

        toolbar?.setOnMenuItemClickListener {
            when (it.itemId) {
                // Opens the connection assistant with a null argument, the same destination as the
                // list's add item.
                R.id.manage_bluetooth -> {
                    saveNavigate(
                        DevicesFragmentDirections.actionDevicesFragmentToConnectionAssistantFragment(null)
                    )
                    true
                }
                else -> {
                    false
                }
            }
        }

        // Paired with the unregister in onPause, so BLE events trigger reloads only while the
        // fragment is resumed.
        BleOperationManager.registerListener(bleOperationEventListener)
    }

    override fun onPause() {
        super.onPause()
        // Removes this screen's menu entries from the shared toolbar before another screen takes
        // it over.
        toolbar?.menu?.clear()
        deviceListJob?.cancel()
        BleOperationManager.unregisterListener(bleOperationEventListener)
    }

    override fun setupObserver() {
        super.setupObserver()

        // flowWithLifecycle collects only while the fragment is RESUMED and restarts collection
        // each time it resumes again.
        viewModel.state
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach {
                reloadView()
                // Registration is repeated for every Wi-Fi device on each emission, so devices
                // added after the first emission also get the listener.
                it.devices.filterIsInstance<WifiDevice>().forEach { device ->
                    device.registerListener(wifiDeviceEventListener)
                }
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Synchronous snapshot of the state, used both by buildView and by the listeners' address
     * checks.
     */
    private fun currentState(): DevicesFragmentState = viewModel.state.value

    /**
     * Turns each device into a card whose table has three label/value rows. A row that does not
     * apply to a device type is the pair ("", "").
     */
    override fun buildView(): List<GenericItem> {
        val devices = currentState().devices

        val viewItems = devices.map { device ->
            val items = listOf(
                when (device) {
                    is BurrisThermalH25, is BurrisThermalH35, is BurrisThermalH50, is NighthunterC35,
                    is NighthunterH35, is NighthunterS35, is BurrisThermalHandheldV2, is BurrisThermalScopeV2 -> {
                        // For thermal models the first row shows a fixed name string, except the
                        // two V2 models, which show the model value reported by the device.
                        Pair(
                            getString(R.string.device_type_indication),
                            when (device) {
                                is BurrisThermalH25 -> getString(R.string.device_name_bur_h25)
                                is BurrisThermalH35 -> getString(R.string.device_name_bur_h35)
                                is BurrisThermalH50 -> getString(R.string.device_name_bur_h50)
                                is NighthunterH35 -> getString(R.string.device_name_ste_h35)
                                is NighthunterC35 -> getString(R.string.device_name_ste_c35)
                                is NighthunterS35 -> getString(R.string.device_name_ste_s35)
                                is BurrisThermalHandheldV2 -> device.model
                                is BurrisThermalScopeV2 -> device.model
                                else -> getString(R.string.thermal_device)
                            }
                        )
                    }

                    is IFSDevice -> {
                        Pair(
                            getString(R.string.device_type_indication),
                            getString(R.string.ifs_demo_device_name_m7xi)
                        )
                    }

                    is RifleProfile -> {
                        Pair(
                            getString(R.string.bullet_profile_rifle),
                            device.rifleName
                        )

                    }

                    is VeracityPHDevice -> {
                        // The length of the pattern's source text sets the prefix length. For
                        // example, if the pattern text had 4 characters and the name were
                        // "ABCD1234", "ABCD" is tested with a full match, and if it matches, the
                        // serial shown is "1234", otherwise it is empty. The name must be at least
                        // as long as the pattern text, or substring throws.
                        val lengthSerialNumberRegex = VeracityPHDevice.serialNumberRegex.toString().length
                        val serialNumberString = device.name.substring(0, lengthSerialNumberRegex)
                        val serialNumber =
                            if (VeracityPHDevice.serialNumberRegex.matches(serialNumberString)) {
                                device.name.substring(lengthSerialNumberRegex, device.name.length)
                            } else {
                                ""
                            }

                        Pair(
                            getString(R.string.ble_info_serial_number),
                            serialNumber
                        )
                    }

                    else -> Pair("", "")
                },

                when (device) {
                    is RifleProfile -> {
                        Pair(
                            getString(R.string.bullet_profile_scope),
                            device.scopeName
                        )
                    }

                    is BurrisThermalH25, is BurrisThermalH35, is BurrisThermalH50, is NighthunterC35,
                    is NighthunterH35, is NighthunterS35, is BurrisThermalHandheldV2, is BurrisThermalScopeV2 -> {
                            // Only the six fixed thermal models report hardwareVersion; the two V2
                            // models fall into else and show an empty value.
                            Pair(
                                getString(R.string.device_item_hardware),
                                when (device) {
                                    is BurrisThermalH25 -> device.hardwareVersion
                                    is BurrisThermalH35 -> device.hardwareVersion
                                    is BurrisThermalH50 -> device.hardwareVersion
                                    is NighthunterH35 -> device.hardwareVersion
                                    is NighthunterC35 -> device.hardwareVersion
                                    is NighthunterS35 -> device.hardwareVersion
                                    else -> ""
                                }
                            )
                    }

                    is VeracityPHDevice -> {
                        Pair(
                            getString(R.string.veracity_table),
                            device.tableName
                        )
                    }

                    is IFSDevice -> {
                        // The firmware triple is joined with dots, so (1, 4, 2) shows as "1.4.2",
                        // and a null version shows an empty value.
                        Pair(
                            getString(R.string.device_item_firmware),
                            if (device.firmwareVersion != null)
                                            "${device.firmwareVersion!!.first}.${device.firmwareVersion!!.second}.${device.firmwareVersion!!.third}"
                                        else "",
                            )
                        }

                    else -> Pair("", "")
                },

                when (device) {
                    is RifleProfile -> {
                        Pair(
                            getString(R.string.bullet_profile_cartridge),
                            device.cartridgeName
                        )
                    }

                    is VeracityPHDevice -> {
                        // A nonzero fourth part marks a test build: (2, 1, 0, 3) becomes
                        // "2.1.0_Test3" and (2, 1, 0, 0) becomes "2.1.0". A null version leaves
                        // the whole row empty, label included.
                        val version = device.firmwareVersion
                        if(version != null) {
                            if (version.fourth > 0) {
                                Pair(
                                    getString(R.string.device_item_firmware),
                                    "${version.first}.${version.second}.${version.third}_Test${version.fourth}",
                                )
                            } else {
                                Pair(
                                    getString(R.string.device_item_firmware),
                                    "${version.first}.${version.second}.${version.third}",
                                )
                            }
                        } else {
                            Pair("", "")
                        }
                    }

                    is IFSDevice -> {
                            // The date is formatted with the default locale's date-only style; a
                            // null date shows an empty value.
                            Pair(
                                getString(R.string.device_item_last_local_change),
                                if (device.lastChangeDate != null)
                                    DateFormat.getDateInstance().format(device.lastChangeDate!!)
                                else ""
                            )
                        }

                    else -> Pair("", "")
                }
            )

            // Branches are checked in order and the first match wins, so a device that is also an
            // LRFDevice gets the thermal icon when a thermal branch comes first. Unmatched types
            // get null, meaning no leading icon.
            val iconId = when (device) {
                is BurrisThermalH35, is BurrisThermalHandheldV2 -> {
                    R.drawable.ic_guide_guide
                }
                is BurrisThermalH25 -> R.drawable.ic_guide_guide
                is BurrisThermalH50 -> R.drawable.ic_guide_guide
                is LRFDevice -> R.drawable.ic_fernglas
                is IFSDevice -> R.drawable.ic_m7xi
                is RifleProfile, is VeracityPHDevice -> R.drawable.ic_burris_riffle_profile
                is NighthunterH35 -> R.drawable.ic_icon_h35
                is NighthunterC35 -> R.drawable.ic_icon_c35
                is NighthunterS35 -> R.drawable.ic_icon_s35
                is BurrisThermalScopeV2 -> R.drawable.ic_icon_s35
                else -> null
            }

            val visualIndicatorImageId = when (device) {
                is IFSDevice -> R.drawable.m7xi_ifs
                is LRFDevice -> R.drawable.m830r_1535nm_av
                is RifleProfile -> {
                    // valueOf throws IllegalArgumentException if the stored silhouette text is not
                    // exactly a constant name. The inner when has no else, so it must cover every
                    // Silhouette constant.
                    when (Profile.Silhouette.valueOf(device.silhouette)) {
                        Profile.Silhouette.HUNTING_BOLT_GUN -> R.drawable.ic_huntingbolt
                        Profile.Silhouette.WHEEL_GUN -> R.drawable.ic_wheelhandgun
                        Profile.Silhouette.AR_CLOSE_RANGE -> R.drawable.ic_closerangear
                        Profile.Silhouette.AR_LONG_RANGE -> R.drawable.ic_precisionar
                        Profile.Silhouette.BOLT_PISTOL -> R.drawable.ic_bolthandgun
                        Profile.Silhouette.CHASSIS_BOLT_GUN -> R.drawable.ic_chassibolt
                        Profile.Silhouette.LEVER_GUN -> R.drawable.ic_leaveraction
                    }
                }
                is BurrisThermalH35, is BurrisThermalHandheldV2 -> {
                    R.drawable.ic_thermaloptic
                }
                is BurrisThermalH25 -> R.drawable.ic_thermaloptic
                is BurrisThermalH50 -> R.drawable.ic_thermaloptic
                is NighthunterH35 -> R.drawable.nighthunter_h35
                is NighthunterC35 -> R.drawable.nighthunter_c35
                is NighthunterS35 -> R.drawable.nighthunter_s35
                is BurrisThermalScopeV2 -> R.drawable.nighthunter_s35
                else -> null
            }

            // BLEDevice is checked before WifiDevice, and the badge shows only connected or
            // disconnected for that transport; any other type gets no badge.
            val connectionIndicatorImageId = when (device) {
                is BLEDevice -> {
                    Timber.i("${device.name} is connected: ${device.connected}")
                    if (device.connected) {
                        R.drawable.ic_baseline_bluetooth_connected_24
                    } else {
                        R.drawable.ic_baseline_bluetooth_disconnected
                    }
                }

                is WifiDevice -> {
                    if (device.connected) {
                        R.drawable.ic_baseline_wifi_24
                    } else {
                        R.drawable.ic_baseline_wifi_off_24
                    }
                }

                else -> null
            }

            // Every card gets the same three actions; their ids are the ones onContextItemSelected
            // handles.
            val contextMenu = ContextMenuDefinition(
                menuItems = listOf(
                    ContextMenuItem(
                        itemId = R.id.action_move_up,
                        title = getString(R.string.action_move_up),
                    ),
                    ContextMenuItem(
                        itemId = R.id.action_move_down,
                        title = getString(R.string.action_move_down),
                    ),
                    ContextMenuItem(
                        itemId = R.id.action_delete,
                        title = getString(R.string.action_delete, ""),
                    )
                )
            )

            // The key must be deviceAddress, because onContextItemSelected finds the long-pressed
            // device by comparing this key with device addresses.
            ProminentInfoCardItem(
                key = device.deviceAddress,
                title = device.name,
                tableText = items,
                leadingHeaderIconRes = iconId,
                trailingHeaderIconRes = R.drawable.ic_arrow_right,
                backgroundImageRes = visualIndicatorImageId,
                connectionIconRes = connectionIndicatorImageId,
                hasContextMenu = true,
                contextMenu = contextMenu,
                onItemClicked =  { onDeviceClicked(device) },

            )
        }

        // Fixed key "manageButton", so this entry can never match a device address in the
        // context-menu lookup.
        val addDeviceItem = GenericListAddItem(
            key = "manageButton",
            title = getString(R.string.add_device),
            onClick = {
                saveNavigate(
                    DevicesFragmentDirections.actionDevicesFragmentToConnectionAssistantFragment(
                        null
                    )
                )
            }
        )

        // The list is never empty: with devices it is the cards followed by the add item, and with
        // none it is the info card followed by the add item.
        return if (viewItems.size > 0) {
            viewItems.plus(addDeviceItem)
        } else {
            val infoItemWhenEmpty = GenericDashboardItem(
                key = "infoItemWhenEmpty",
                title = getString(R.string.title_devices_info),
                leadingIconRes = if (appVersion == AppVersion.BURRIS) R.drawable.ic_news_bur else R.drawable.ic_news_st,
                trailingIconRes = R.drawable.ic_arrow_right,
                imageRes = if (appVersion == AppVersion.BURRIS) R.drawable.burris_connect_image_optics else null,
                message = getString(R.string.info_devices_info)
            )

            listOf(infoItemWhenEmpty, addDeviceItem)
        }
    }

    /**
     * The target is chosen by type, in order, with ThermalDevice first. Types with no branch, such
     * as RifleProfile, produce null and the tap does nothing. This navigation calls the
     * NavController directly rather than going through saveNavigate.
     */
    private fun onDeviceClicked(device: Device) {
        val directions = when (device) {
            // Thermal
            is ThermalDevice -> DevicesFragmentDirections
                .actionDevicesFragmentToThermalStartFragment2(device)
            // IFS
            is IFSDevice -> DevicesFragmentDirections
                .actionDevicesFragmentToSteinerIFSStartFragment(device)
            // LRF
            is LRFDevice -> DevicesFragmentDirections
                .actionDevicesFragmentToLRFStartFragment(device)
            // Veracity
            is VeracityPHDevice -> DevicesFragmentDirections
                .actionDevicesFragmentToVeracityStartFragment(device)

            else -> null
        }

        if (directions != null) {
            findNavController().navigate(directions)
        }
    }

}
