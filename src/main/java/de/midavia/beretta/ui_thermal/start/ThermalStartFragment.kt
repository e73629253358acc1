/*
 * Builds the start screen for one connected thermal device as a list of generic items, rebuilding
 * it each time the view model's state changes. buildView reads the device and connection flag from
 * the current state and produces navigation rows, zeroing shortcuts for two device types, an
 * optional warranty link, and a connect or disconnect button. While the fragment is resumed, it
 * collects hidden-feature toggles and, for one app version, schedules a one-shot warranty popup
 * check. onPause cancels that work and saves the device manager's data, so each resume starts
 * these tasks fresh.
 */
package de.midavia.beretta.ui_thermal.start

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.GenericFragment
import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.core.AppVersion
import de.midavia.beretta.core.HiddenFeatureState
import de.midavia.beretta.device_manager.DeviceManager
import de.midavia.beretta.device_manager.connection.WifiConnectionManager
import de.midavia.beretta.forms.FormRowNavButton
import de.midavia.beretta.forms.GenericButton
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.shared.databinding.FragmentRecyclerviewBinding
import de.midavia.beretta.shared.model.thermaldevice.NighthunterC35
import de.midavia.beretta.shared.model.thermaldevice.NighthunterS35
import de.midavia.beretta.shared.model.thermaldevice.ThermalScope
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor
import de.midavia.beretta.shared.permissions.interactors.RetrieveActivityResultInteractor
import de.midavia.beretta.shared.saveNavigate
import de.midavia.beretta.ui_thermal.R
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.ZeroingModes
import de.midavia.beretta.widgets.GenericHeaderItem
import de.midavia.beretta.widgets.GenericTextItem
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.Job
import de.midavia.beretta.core.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Hilt injects the collaborators below before onCreate runs, so they can be used from onCreate
 * onward.
 */
@AndroidEntryPoint
class ThermalStartFragment :
    Hilt_ThermalStartFragment<FragmentRecyclerviewBinding, ThermalStartFragmentViewModel>() {

    @Inject
    lateinit var appBroadcast: AppBroadcast

    @Inject
    lateinit var appVersion: AppVersion

    @Inject
    lateinit var deviceManager: DeviceManager

    @Inject
    lateinit var wifiConnectionManager: WifiConnectionManager

    @Inject
    lateinit var askPermissionsInteractor: AskPermissionsInteractor

    @Inject
    lateinit var retrieveActivityResultInteractor: RetrieveActivityResultInteractor

    /**
     * Stays null if the system returns no vibrator service, so every vibrate call goes through a
     * safe call.
     */
    private var vibrator: Vibrator? = null

    /**
     * These handles are kept so that onPause can stop whatever onResume started, and nothing keeps
     * running while the screen is not in front.
     */
    private var hiddenFeatureJob: Job? = null
    private var loggingStateJob: Job? = null
    private var warrantyTimer: Timer? = null

    override fun getBinding(inflater: LayoutInflater) =
        FragmentRecyclerviewBinding.inflate(inflater)

    /**
     * The cast is unchecked because the generic T is erased at runtime; it only holds if callers
     * ask for ThermalStartFragmentViewModel or one of its supertypes.
     */
    override fun <T : GenericViewModel> getViewModelClass(): Class<T> {
        @Suppress("UNCHECKED_CAST")
        return ThermalStartFragmentViewModel::class.java as Class<T>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result is cast to a nullable type, so a missing service gives null instead of
        // throwing.
        vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    }

    /**
     * Everything started here is matched by a cancel in onPause, because onResume runs again each
     * time the screen returns.
     */
    override fun onResume() {
        super.onResume()
        hideFirstPageTabLayout()
        setTitle(currentState.device.name)
        this.lifecycleScope.launch {
            appBroadcast.sendDisableFullscreen()
        }
        // A new collection is launched on every resume and its Job is stored so onPause can cancel
        // it; otherwise each resume would add another collector on the fragment's lifecycle scope.
        hiddenFeatureJob = viewModel.hiddenFeatureBroadcast.hiddenFeature.asFlow()
            .onEach { hiddenFeatureState -> hiddenFeatureToggle(hiddenFeatureState) }
            .launchIn(this.lifecycleScope)

        // Show warranty reminder popup
        if (appVersion == AppVersion.BURRIS) Timer("CheckWarranty", false).also { warrantyTimer = it }.schedule(object : TimerTask() {
            override fun run() {
                // This runs on the Timer's own thread one second (1000 ms) after onResume, and
                // only when the app version is BURRIS; the view model decides whether the popup is
                // still due.
                if (viewModel.checkDeviceWarrantyPopup()) {
                    // When the user ticks "do not show again", the view model records the device
                    // so later checks skip it. The positive button opens the warranty URL string
                    // in a browser.
                    viewModel.appBroadcast.sendAlertDialog(
                        AppBroadcast.ScreenBroadcast.DoNotShowAgainDialog(
                        title = getString(R.string.at_warranty_popup),
                        message = getString(R.string.am_warranty_popup),
                        doNotShowAgainCallback = {
                            if (it) viewModel.addMacToSharedPref()
                        },
                        positiveCallback = {
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(getString(R.string.warranty_url))
                            ).apply {
                                // The flag asks Android to start the browser in a new task.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }.also {
                                startActivity(it)
                            }
                        },
                        onDismiss = {},
                            okButtonText = getString(R.string.btn_pos_warranty_popup),
                            cancelButtonText = getString(R.string.btn_neg_warranty_popup)
                    ))
                }
            }
        }, 1000)
    }

    /**
     * This tears down in the reverse sense of onResume: the hidden-feature and logging jobs are
     * cancelled and the pending warranty check is dropped.
     */
    override fun onPause() {
        super.onPause()
        hiddenFeatureJob?.cancel()
        loggingStateJob?.cancel()
        // The timer is cancelled and then set to null so the next onResume creates a new one; a
        // cancelled Timer cannot schedule again.
        warrantyTimer?.cancel()
        warrantyTimer = null
        // Device-manager data is saved on every pause, so changes made while the screen was
        // visible are written out when the user leaves it.
        deviceManager.save(requireContext())
    }

    /**
     * Both states give the same 100 ms vibration as feedback and differ only in the flag passed to
     * the two show functions.
     */
    private fun hiddenFeatureToggle(hiddenFeatureState: HiddenFeatureState) {
        when (hiddenFeatureState) {
            is HiddenFeatureState.Enable -> {
                vibrator?.vibrate(100)

                showAdvancedSettings(true)
                showLoggingToggle(true)
            }
            is HiddenFeatureState.Disable -> {
                vibrator?.vibrate(100)

                showAdvancedSettings(false)
                showLoggingToggle(false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // GenericBaseFragment.onViewCreated already runs setupView and setupObserver once.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setupObserver() {
        super.setupObserver()
        // The view is rebuilt on every state emission. Collection is bound to the view lifecycle,
        // so it stops when the view is destroyed even if the fragment stays alive.
        viewModel.state.onEach { reloadView() }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The cast throws ClassCastException if the view model ever holds a state of another type.
     * Every buildView call and every click lambda reads it at call time, so clicks see the latest
     * device.
     */
    private val currentState: ThermalStartFragmentState
        get() = viewModel.state.value as ThermalStartFragmentState

    /**
     * Item order is: stream, media and settings rows; then the zeroing header and rows; then the
     * warranty caption; then the connect button and the info text. Each navigation row is enabled
     * only while the state reports the device as connected.
     */
    override fun buildView(): List<GenericItem> {

        // For BURRIS this is one tappable caption that opens the warranty URL; for every other
        // version it is empty, so it adds nothing to the list.
        val warrantyItem = when (appVersion) {
            AppVersion.BURRIS -> listOf(GenericTextItem(
                key = "warrantyItem",
                text = getString(R.string.warranty_message),
                styling = GenericTextItem.TextStyling.CAPTION,
                onClick = {
                    val url = getString(R.string.warranty_url)
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                }
            ))
            else -> listOf()
        }

        // This holds a header plus one navigation row per zeroing type, or an empty list when the
        // device is neither of the two checked types.
        val imageLocationButton = when(currentState.device){
            is NighthunterC35 -> {
                val headerItem = GenericHeaderItem(
                    key = "imageLocationHeader",
                    text = getString(R.string.title_image_location)
                )
                // This device type gets exactly the three zeroing types A, B and C, in that order,
                // each opening the zeroing screen in guided mode for that type's value.
                val zeroingButtons = listOf(ThermalScope.ZeroingType.A, ThermalScope.ZeroingType.B, ThermalScope.ZeroingType.C).map {
                    FormRowNavButton(
                        key = "navToImageLocation$it",
                        title = getString(R.string.title_image_location_nav, it.value),
                        enabled = currentState.connected,
                        onClick = {
                            saveNavigate(
                                ThermalStartFragmentDirections.actionThermalStartFragment2ToThermalZeroingFragment2(
                                    currentState.device as ThermalScope,
                                    it.value,
                                    ZeroingModes.GUIDED.modeName
                                )
                            )
                        }
                    )
                }
                // The header comes first, so the list size is the number of zeroing rows plus one,
                // for example 4 when there are three types.
                listOf(headerItem).plus(zeroingButtons)
            }
            is NighthunterS35 -> {
                val headerItem = GenericHeaderItem(
                    key = "imageLocationHeader",
                    text = getString(R.string.title_image_location)
                )
                // This device type gets one row for every ZeroingType value, in declaration order.
                val zeroingButtons = ThermalScope.ZeroingType.values().map {
                    FormRowNavButton(
                        key = "navToImageLocation$it",
                        title = getString(R.string.title_image_location_nav, it.value),
                        enabled = currentState.connected,
                        onClick = {
                            saveNavigate(
                                ThermalStartFragmentDirections.actionThermalStartFragment2ToThermalZeroingFragment2(
                                    currentState.device as ThermalScope,
                                    it.value,
                                    ZeroingModes.GUIDED.modeName
                                )
                            )
                        }
                    )
                }
                // As in the branch above, this is the header followed by the rows.
                listOf(headerItem).plus(zeroingButtons)
            }
            else -> emptyList()
        }

        // The three fixed navigation rows come first, and then the optional groups and the
        // connection controls are appended.
        return mutableListOf<FormRowNavButton>(
            FormRowNavButton(
                key = "navThermalStream",
                title = getString(R.string.title_stream),
                enabled = currentState.connected,
                onClick = {
                    saveNavigate(
                        ThermalStartFragmentDirections.actionThermalStartFragment2ToThermalStreamFragment2(
                            currentState.device
                        )
                    )
                }
            ),
            FormRowNavButton(
            key = "navMediaOnDevice",
            title = getString(R.string.fragment_media_device),
            enabled = currentState.connected,
            onClick = {
                saveNavigate(
                    ThermalStartFragmentDirections.actionThermalStartFragment2ToThermalMediaFragment2(
                        currentState.device
                    )
                )
            }
        ),
            FormRowNavButton(
                key = "navToSettings",
                title = getString(R.string.settings),
                enabled = currentState.connected,
                onClick = {
                    saveNavigate(
                        ThermalStartFragmentDirections.actionThermalStartFragment2ToThermalSettingsFragment2(
                            currentState.device
                        )
                    )
                }
            )
            ).plus(imageLocationButton).plus(warrantyItem).plus(
                listOf(
                    GenericButton(
                        key = "tryConnect",
                        title = if (currentState.device.connected) getString(R.string.action_disconnect) else getString(
                            R.string.start_wifi_connection
                        ),
                        didSelect = {
                            if (currentState.device.isConnected) {
                                // Tapping while connected only asks for confirmation. The
                                // disconnect itself happens in the second callback passed to the
                                // dialog.
                                appBroadcast.sendAlertDialog(
                                    AppBroadcast.ScreenBroadcast.AlertDialogData(
                                    getString(R.string.at_connection_assistant_thstart_online),
                                    getString(R.string.am_connection_assistant_thstart_online),
                                    {},
                                    {
                                        // This runs only from the dialog's disconnect choice.
                                        wifiConnectionManager.disconnect()
                                    },
                                    true,
                                    null,
                                    getString(android.R.string.ok),
                                    getString(R.string.action_disconnect)
                                ))
                            } else {
                                // On API 29 (Q) and above, the view model runs the in-app
                                // connection flow, using the permission and activity-result
                                // interactors. Older versions open the system Wi-Fi picker
                                // instead.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    viewModel.startConnectionAttempt(askPermissionsInteractor, retrieveActivityResultInteractor)
                                } else {
                                    // On other devices, we need to go to the system settings
                                    // and connect the device from there
                                    startActivity(Intent(WifiManager.ACTION_PICK_WIFI_NETWORK))
                                }
                            }
                        }
                    ),
                    GenericTextItem(
                        key = "infoTextConnected",
                        text = getString(R.string.info_connection_attempt)
                    ).apply {
                        // The hint is hidden once the device reports connected, so it only shows
                        // while the connect button is offered.
                        hidden = currentState.device.connected
                    }
                )
            )
    }

    /**
     * hiddenFeatureToggle calls this with true on Enable and false on Disable.
     */
    private fun showAdvancedSettings(it: Boolean) {

    }

    /**
     * This receives the same flag as showAdvancedSettings from hiddenFeatureToggle.
     */
    private fun showLoggingToggle(it: Boolean) {

    }
}
