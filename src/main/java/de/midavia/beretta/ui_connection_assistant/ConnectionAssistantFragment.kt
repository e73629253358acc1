/*
 * Shows the connection assistant's device list as a Compose screen and runs a hidden toggle that
 * is set off by touches on an outer toolbar. onCreate builds the view model, which feeds the
 * Compose content and gives its current flag to the lifecycle-aware hidden-feature helper.
 * Navigation args may carry a device list, which replaces the view model's supported devices once
 * the content is composed. The toolbar listener exists only between onResume and onPause, and
 * device data is saved on pause. When onHiddenFeature gets a new state, it updates the view model,
 * vibrates and shows a toast.
 */
package de.midavia.beretta.ui_connection_assistant

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.device_manager.DeviceManager
import de.midavia.beretta.shared.HasHiddenFeature
import de.midavia.beretta.shared.HiddenFeatureBroadcastLifecycleAware
import de.midavia.beretta.shared.model.DeviceListEntry
import de.midavia.beretta.shared.saveNavigate
import de.midavia.beretta.ui_connection_assistant.ui.device_list.DeviceList
import de.midavia.beretta.ui_connection_assistant.ui.device_list.DeviceListEvents
import de.midavia.beretta.ui_connection_assistant.ui.device_list.DeviceListViewModel
import de.midavia.beretta.ui_theme.theme.AppTheme
import javax.inject.Inject

@AndroidEntryPoint
class ConnectionAssistantFragment : Hilt_ConnectionAssistantFragment(), HasHiddenFeature {

    @Inject
    lateinit var deviceManager: DeviceManager

    @Inject
    lateinit var appBroadcast: AppBroadcast

    private val args: ConnectionAssistantFragmentArgs by navArgs()
    /**
     * Set in onCreate, so it is ready before onCreateView and onHiddenFeature use it.
     */
    internal lateinit var deviceListViewModel: DeviceListViewModel

    private lateinit var hiddenFeatureBroadcast: HiddenFeatureBroadcastLifecycleAware
    private var toolbar: Toolbar? = null
    private var vibrator: Vibrator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceListViewModel = ViewModelProvider(this).get(DeviceListViewModel::class.java)
        // The helper starts from the view model's current flag, so both agree on the initial
        // state. Adding it as an observer ties it to this fragment's lifecycle.
        hiddenFeatureBroadcast = HiddenFeatureBroadcastLifecycleAware(deviceListViewModel.state.value.hiddenFeatureEnabled, this)
        lifecycle.addObserver(hiddenFeatureBroadcast)

        // vibrator for haptic feedback when hidden feature is activated
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31 (S) onward the default vibrator comes from VibratorManager. Older
            // versions use the VIBRATOR_SERVICE lookup in the else branch.
            val vibratorManager = requireActivity().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else
            requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    val state = deviceListViewModel.state.collectAsState()
                    // The constant key keeps this effect from rerunning on recomposition. A null
                    // devices arg leaves the state as it is. A non-null one overwrites
                    // supportedDevices.
                    LaunchedEffect(key1 = "") {
                        args.devices
                            ?.let {
                                deviceListViewModel.state.value = deviceListViewModel.state.value.copy(
                                    supportedDevices = it.asList()
                                )
                            }
                    }
                    // A Device entry opens the pager with that device's name. A Group entry opens
                    // this fragment again with the group's entries as its devices arg, and the
                    // LaunchedEffect above then loads them.
                    DeviceList(
                        state = state.value,
                        events = deviceListViewModel::onTriggerEvent,
                        navigateBack = { findNavController().navigateUp() },
                        navigateToSelectedItem = { it ->
                            when(it) {
                                is DeviceListEntry.Device -> this@ConnectionAssistantFragment.saveNavigate(
                                    ConnectionAssistantFragmentDirections.actionConnectionAssistantFragmentToPagerFragment(it.device.name)
                                )

                                is DeviceListEntry.Group -> this@ConnectionAssistantFragment.saveNavigate(
                                    ConnectionAssistantFragmentDirections.actionConnectionAssistantFragmentSelf(it.entries.toTypedArray())
                                )
                            }

                        },
                        appNameAndVersion = deviceListViewModel.appNameAndVersion
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        appBroadcast.sendHidePager()
        // The toolbar is looked up two fragment levels up. If either parent or its view is
        // missing, this is null and no listener is set.
        toolbar = parentFragment?.parentFragment?.view?.findViewById(R.id.toolbar)
        // Returning true consumes every touch on the toolbar. Only ACTION_DOWN counts, so one tap
        // gives one activation call.
        toolbar?.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN)
                hiddenFeatureBroadcast.onActivation()
            true
        }
    }

    override fun onPause() {
        super.onPause()
        // Device data is saved whenever the screen leaves the foreground.
        deviceManager.save(requireContext())
        // Clearing the listener and the reference stops the outer toolbar from calling into this
        // fragment while it is paused.
        toolbar?.setOnTouchListener(null)
        toolbar = null
    }

    companion object {
        const val REQUEST_KEY = "requestKeyConnectionAssis"
        const val RESULT_KEY = "resultKeyConnecAssis"
    }

    /**
     * Calls to vibrate need the VIBRATE permission, and the lint check for it is turned off here.
     */
    @SuppressLint("MissingPermission")
    override fun onHiddenFeature(state: Boolean) {
        // ensure invocation only when feature is actually changing state
        if (deviceListViewModel.state.value.hiddenFeatureEnabled == state) return

        // The view model is updated before any feedback, so the guard above sees the new value on
        // the next call.
        deviceListViewModel.onTriggerEvent(DeviceListEvents.HiddenFeatureStateChanged(state))

        // vibration with deprecated API for backwards compatibility
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A 100 ms one-shot at default amplitude. Nothing happens if no vibrator was obtained.
            vibrator?.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator?.vibrate(100)
        }

        // The toast text follows the new state: one string for enabled and one for disabled.
        val message = if (state) R.string.hidden_feature_enabled else R.string.hidden_feature_disabled
        Toast.makeText(requireContext(), getString(message), Toast.LENGTH_SHORT).show()
    }

}
