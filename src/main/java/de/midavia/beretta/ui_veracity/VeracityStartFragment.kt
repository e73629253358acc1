/*
 * Shows a settings and control screen for one Veracity scope device, which it gets from navigation
 * arguments. buildView builds the whole row list from the device's current state, and the list is
 * rebuilt by reloadView when the debugging flag changes, or by a 100 ms debounced listener when
 * the device connects or sends an update. Settings rows only change settings1 and settings2 on the
 * device object in memory; nothing reaches the scope until Upload is pressed. Most device commands
 * share the single uploadSettingsJob slot, so only one of them runs at a time. The device listener
 * is attached in onResume and detached in onPause.
 */
package de.midavia.beretta.ui_veracity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.GenericFragment
import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ballistics_domain.repository.ProfileRepository
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.device_manager.DeviceManager
import de.midavia.beretta.forms.FormRowMultiSwitch
import de.midavia.beretta.forms.FormRowNavButton
import de.midavia.beretta.forms.FormRowSpinner
import de.midavia.beretta.forms.FormRowSwitch
import de.midavia.beretta.forms.FormRowText
import de.midavia.beretta.forms.GenericButton
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.shared.HasHiddenFeature
import de.midavia.beretta.shared.HiddenFeatureBroadcastLifecycleAware
import de.midavia.beretta.shared.bluetooth.scanner.BleScanner
import de.midavia.beretta.shared.databinding.FragmentRecyclerviewBinding
import de.midavia.beretta.shared.debounce
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.BLEDeviceEventListener
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.model.VeracityPHDevice
import de.midavia.beretta.shared.model.VeracityPHDevice.DigitalLevel
import de.midavia.beretta.shared.model.VeracityPHDevice.DisplayFormat
import de.midavia.beretta.shared.model.VeracityPHDevice.DisplayTimeout
import de.midavia.beretta.shared.model.VeracityPHDevice.ElevationUnit
import de.midavia.beretta.shared.model.VeracityPHDevice.ScopeAutoOff
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor
import de.midavia.beretta.shared.permissions.interactors.RetrieveActivityResultInteractor
import de.midavia.beretta.user_feedback.UserFeedback
import de.midavia.beretta.widgets.GenericHeaderItem
import de.midavia.beretta.widgets.GenericTextItem
import java.util.HashSet
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import timber.log.Timber

/**
 * Hilt injects the fields below before the fragment's lifecycle callbacks run, so they can be read
 * from onViewCreated onward. The base class is given the binding and view model types, and
 * HasHiddenFeature lets the hidden-feature broadcast switch the debug rows on and off.
 */
@AndroidEntryPoint
class VeracityStartFragment :
    Hilt_VeracityStartFragment<FragmentRecyclerviewBinding, VeracityStartViewModel>(), HasHiddenFeature {

    @Inject
    lateinit var bleScanner: BleScanner

    @Inject
    lateinit var deviceManager: DeviceManager

    @Inject
    lateinit var askPermissionInteractor: AskPermissionsInteractor

    @Inject
    lateinit var retrieveActivityResultInteractor: RetrieveActivityResultInteractor

    @Inject
    lateinit var profileRepository: ProfileRepository

    @Inject
    @Named("connectableDevices")
    lateinit var connectableDevices: HashSet<KnownDevices>

    @Inject
    lateinit var appBroadcast: AppBroadcast

    /**
     * Holds the running scan-and-connect coroutine so that a new attempt can cancel the previous
     * one before starting.
     */
    private var scanAndConnectJob: Job? = null

    /**
     * The device is read from here on every call to buildView and in each command, so all rows and
     * commands act on this one VeracityPHDevice instance.
     */
    val args: VeracityStartFragmentArgs by navArgs()

    private var tableNameJob: Job? = null

    /**
     * Shared one-slot lock for upload, level zeroing, serial, display move and display format
     * commands. It is non-null while a command runs and set back to null in that command's
     * completion handler. A tap while it is non-null does nothing.
     */
    var uploadSettingsJob: Job? = null

    /**
     * Separate slot for knob zeroing, so zeroing the knob is not blocked by a settings upload and
     * cannot start twice.
     */
    var zeroElevationKnobJob: Job? = null

    private lateinit var hiddenFeatureBroadcast: HiddenFeatureBroadcastLifecycleAware

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The receiver starts with the current debugging flag and is given this fragment as the
        // HasHiddenFeature target, so it can call onHiddenFeature.
        hiddenFeatureBroadcast = HiddenFeatureBroadcastLifecycleAware(viewModel.debuggingEnabled.value, this)
        // Registering it as a lifecycle observer ties the receiver to this fragment's lifecycle,
        // so it does not need to be removed by hand.
        lifecycle.addObserver(hiddenFeatureBroadcast)
    }

    /**
     * Called when inflating the view
     */
    override fun getBinding(inflater: LayoutInflater): FragmentRecyclerviewBinding {
        // The layout is a plain recycler view, and every row comes from buildView.
        return FragmentRecyclerviewBinding.inflate(inflater)
    }

    override fun onResume() {
        super.onResume()
        // The title is read again on each resume because the device name can change while the
        // fragment is paused.
        setTitle(args.device.name)
        hideFirstPageTabLayout()
        // The listener is attached only while the screen is resumed, so list rebuilds from BLE
        // events never run against a paused fragment.
        args.device.registerListener(bleDeviceEventListener)
    }

    override fun onPause() {
        super.onPause()
        args.device.unregisterListener(bleDeviceEventListener)
        // After the listener is removed, deviceManager is asked to save, so setting edits made on
        // this screen are handed to it whenever the user leaves.
        deviceManager.save(requireContext())
    }

    /**
     * Sets up all required Observer for this Fragment
     */
    override fun setupObserver() {
        // Each emission of the debugging flag rebuilds the whole list, which is how the debug rows
        // appear or disappear after onHiddenFeature changes the value.
        viewModel.debuggingEnabled.onEach {
            reloadView()
        }.launchIn(lifecycleScope)
    }

    /**
     * Builds a new list of items each time from the device's current fields. Row keys stay fixed,
     * so the adapter can match old rows to new ones. Rows marked hidden with !debugEnabled are
     * shown only while debugging is on.
     */
    override fun buildView(): List<GenericItem> {
        // The flag is read once, so every debug row in this build uses the same value.
        val debugEnabled = viewModel.debuggingEnabled.value
        return listOf(

            FormRowNavButton(
                "navToUploadBallistics",
                getString(R.string.title_upload_ballistics),
                if (args.device.tableName.isNotBlank())
                    getString(R.string.veracity_table_name, args.device.tableName)
                else null,
                onClick = { lifecycleScope.launch { ProfileListLoader(this@VeracityStartFragment).load() } }
            ),

            GenericButton(
                key = "zeroElevationKnob",
                title = getString(R.string.title_zero_elevation_knob),
                args.device.connected,
                didSelect = {
                    if (zeroElevationKnobJob == null) {
                        // Knob zeroing runs only after the user confirms the warning dialog. The
                        // job is created inside positiveCallback, so just tapping the button sends
                        // nothing.
                        userFeedbackHandler.enqueueFeedback(
                            feedback = UserFeedback.AlertDialog(
                                key = "warningZeroPosition",
                                title = getString(R.string.at_zero_elevation_knob),
                                message = getString(R.string.am_zero_elevation_knob),
                                positiveButtonText = getString(R.string.pos_btn_zero_elevation_knob),
                                positiveCallback = {
                                    zeroElevationKnobJob = lifecycleScope.launch {
                                        // Every exception, including cancellation, is only logged
                                        // here. Unlike the other commands, a failure shows no
                                        // toast.
                                        try {
                                            showLoadingSpinner()
                                            // Each value the device emits is handed to
                                            // VeracityStartFragmentKnobCollector, and the spinner
                                            // stays up until the flow completes.
                                            args.device.sendZeroElevationKnob().collect(VeracityStartFragmentKnobCollector)
                                        } catch (e: Exception) {
                                            Timber.e(e)
                                        }
                                    }
                                    zeroElevationKnobJob?.invokeOnCompletion {
                                        // This completion handler runs on success, failure and
                                        // cancellation alike. It removes the spinner and frees the
                                        // slot so the button can start a new zeroing.
                                        hideLoadingSpinner()
                                        zeroElevationKnobJob = null
                                    }
                                }
                            )
                        )
                    }
                }
            ),

            GenericHeaderItem(
                key = "settings",
                text = getString(R.string.settings)
            ),

            FormRowMultiSwitch(
                key = "elevationUnit",
                title = getString(R.string.veracity_setting_elevation_unit),
                value = args.device.settings1.elevationKnobUnit,
                options = listOf(
                    ElevationUnit.MOA,
                    if (args.device.settings1.tableUnit != ElevationUnit.MOA)
                        args.device.settings1.tableUnit
                    else ElevationUnit.YARDS
                ).map {
                    // The options are MOA plus one distance unit. That unit is the table's unit
                    // unless the table uses MOA, in which case it is YARDS. Example: with
                    // tableUnit MOA, the options are MOA and YARDS, and YARDS is labelled with the
                    // distance string. The chosen value is stored in settings1.elevationKnobUnit.
                    FormRowMultiSwitch.Option(
                        value = it,
                        title = when (it) {
                            ElevationUnit.MOA -> getString(R.string.unit_direction_moa_dope)
                            else -> getString(R.string.distance)
                        }
                    )
                },
                didChange = {
                    if (it == ElevationUnit.MOA)
                        args.device.settings1.elevationKnobUnit = it as ElevationUnit
                    else
                        args.device.settings1.elevationKnobUnit = it as ElevationUnit
                }
            ),

            FormRowSwitch(
                key = "inclinationCompensation",
                title = getString(R.string.veracity_setting_inclination_compensation),
                value = args.device.settings1.inclinationCompensation,
                didChange = { args.device.settings1.inclinationCompensation = it }
            ),

            FormRowMultiSwitch(
                key = "digitalLevel",
                title = getString(R.string.veracity_setting_digital_level),
                value = args.device.settings2.digitalLevel,
                options = listOf(
                    DigitalLevel.OFF,
                    DigitalLevel.HALF_DEGREE,
                    DigitalLevel.DEGREE
                ).map {
                    // The three levels are listed in a fixed order, and each is labelled through
                    // an exhaustive when. The choice is only written to settings2 and is not sent
                    // until Upload is pressed.
                    FormRowMultiSwitch.Option(
                        it,
                        title = when (it) {
                            DigitalLevel.OFF -> getString(R.string.digital_level_off)
                            DigitalLevel.HALF_DEGREE -> getString(R.string.digital_level_half_degree)
                            DigitalLevel.DEGREE -> getString(R.string.digital_level_degree)
                        }
                    )
                },
                didChange = { args.device.settings2.digitalLevel = it as DigitalLevel }
            ),

            FormRowSpinner(
                key = "displayTimeout",
                title = getString(R.string.veracity_setting_display_timeout),
                options = listOf(
                    DisplayTimeout.SECONDS_10,
                    DisplayTimeout.SECONDS_30,
                    DisplayTimeout.MINUTES_1,
                    DisplayTimeout.MINUTES_2,
                    DisplayTimeout.NEVER
                ).map {
                    // The spinner offers five fixed timeouts, from ten seconds to never. The value
                    // is matched against these options, so a timeout outside this list would have
                    // no entry to select.
                    FormRowSpinner.Option(
                        it,
                        when (it) {
                            DisplayTimeout.SECONDS_10 -> getString(R.string.diplay_timeout_ten_sec)
                            DisplayTimeout.SECONDS_30 -> getString(R.string.diplay_timeout_thirty_sec)
                            DisplayTimeout.MINUTES_1 -> getString(R.string.diplay_timeout_one_minute)
                            DisplayTimeout.MINUTES_2 -> getString(R.string.diplay_timeout_two_minutes)
                            DisplayTimeout.NEVER -> getString(R.string.setting_never)
                        }
                    )
                },
                value = args.device.settings2.displayTimeout,
                didChange = { args.device.settings2.displayTimeout = it as DisplayTimeout }
            ),

            FormRowSpinner(
                key = "scopeAutoOff",
                title = getString(R.string.veracity_setting_scope_auto_off),
                options = listOf(
                    ScopeAutoOff.HOURS_1,
                    ScopeAutoOff.HOURS_2,
                    ScopeAutoOff.HOURS_4,
                    ScopeAutoOff.HOURS_12,
                    ScopeAutoOff.NEVER
                ).map {
                    // The spinner offers five fixed auto-off times, one to twelve hours or never.
                    // The choice is written to settings2.scopeAutoOff.
                    FormRowSpinner.Option(
                        it,
                        title = when (it) {
                            ScopeAutoOff.HOURS_1 -> getString(R.string.auto_off_one_hour)
                            ScopeAutoOff.HOURS_2 -> getString(R.string.auto_off_tow_hours)
                            ScopeAutoOff.HOURS_4 -> getString(R.string.auto_off_four_hours)
                            ScopeAutoOff.HOURS_12 -> getString(R.string.auto_off_twelve_hours)
                            ScopeAutoOff.NEVER -> getString(R.string.setting_never)
                        }
                    )
                },
                value = args.device.settings2.scopeAutoOff,
                didChange = { args.device.settings2.scopeAutoOff = it as ScopeAutoOff }
            ),

            GenericButton(
                key = "uploadSettings",
                title = getString(R.string.action_upload),
                args.device.connected,
                didSelect = {
                    if (uploadSettingsJob == null) {
                        // This is set in the catch block and read in the completion handler. The
                        // handler runs after the coroutine body has finished, so it sees the
                        // failure message if one was set.
                        var userFeedback: UserFeedback? = null
                        // The upload is taken as finished once the flow returned by
                        // sendUserSettings completes. Emitted values are ignored.
                        uploadSettingsJob = lifecycleScope.launch {
                            try {
                                showLoadingSpinner()
                                args.device.sendUserSettings().collect {}
                            } catch (e: CancellationException) {
                                // Cancellation is rethrown so that leaving the screen mid-upload
                                // ends the job without showing the failure toast.
                                throw e
                            } catch (e: Exception) {
                                Timber.e(e)
                                val msg = getString(
                                    R.string.operation_failed,
                                    getString(R.string.action_upload)
                                )
                                userFeedback = UserFeedback.ShowToast(key = "uploadfailed", text = msg)
                            }
                        }
                        // If the job has already finished when this is registered,
                        // invokeOnCompletion calls the handler at once, so the slot is still freed
                        // and the spinner hidden.
                        uploadSettingsJob?.invokeOnCompletion {
                            hideLoadingSpinner()
                            uploadSettingsJob = null
                            if (userFeedback != null) {
                                // The toast is queued only after the spinner is hidden, so the
                                // failure message is not shown beneath the loading overlay.
                                userFeedbackHandler.enqueueFeedbackShowImmediately(userFeedback!!)
                            }
                        }
                    }
                }
            ),

            GenericButton(
                key = "digitalLevelZeroingRollAngle",
                title = getString(R.string.zero_bubble_level),
                args.device.connected,
                didSelect = {
                    if (uploadSettingsJob == null) {
                        // The shared slot is checked when the button is tapped, before the
                        // confirmation dialog, and the zeroing job starts only from the dialog's
                        // positive callback.
                        userFeedbackHandler.enqueueFeedbackShowImmediately(
                            feedback = UserFeedback.AlertDialog(
                                key = "confirmLevel",
                                title = getString(R.string.at_confirm_level_before_zero),
                                message = getString(R.string.am_confirm_level_before_zero),
                                positiveCallback = {
                                    var userFeedback: UserFeedback? = null
                                    uploadSettingsJob = lifecycleScope.launch {
                                        try {
                                            showLoadingSpinner()
                                            // ROLL zeroing tells the scope to treat its current
                                            // roll as level, which is why the dialog first asks
                                            // the user to confirm the rifle is level.
                                            args.device.sendDigitalLevelZeroing(VeracityPHDevice.DigitalLevelZeroingType.ROLL).collect {}
                                        } catch (e: Exception) {
                                            Timber.e(e)
                                            val msg = getString(
                                                R.string.operation_failed,
                                                getString(R.string.zero_bubble_level)
                                            )
                                            userFeedback = UserFeedback.ShowToast(key = "uploadfailed", text = msg)
                                        }
                                    }
                                    uploadSettingsJob?.invokeOnCompletion {
                                        // The same cleanup as for upload: hide the spinner, free
                                        // the shared slot, then show any failure toast.
                                        hideLoadingSpinner()
                                        uploadSettingsJob = null
                                        if (userFeedback != null) {
                                            userFeedbackHandler.enqueueFeedbackShowImmediately(userFeedback!!)
                                        }
                                    }
                                }
                            )
                        )
                    }
                }
            ),

            GenericHeaderItem(
                key = "debugging",
                text = "DEBUGGING",
                hidden = !debugEnabled
            ),

            GenericButton(
                key = "digitalLevelZeroingTiltAngle",
                title = getString(R.string.inclination_zero),
                hidden = !debugEnabled,
                didSelect = {
                    if (uploadSettingsJob == null) {
                        // TILT zeroing runs without a confirmation dialog and is reachable only
                        // while debugging is on.
                        var userFeedback: UserFeedback? = null
                        uploadSettingsJob = lifecycleScope.launch {
                            try {
                                showLoadingSpinner()
                                // This follows the same flow as ROLL zeroing, but with the TILT
                                // type. Success is the completion of the returned flow.
                                args.device.sendDigitalLevelZeroing(VeracityPHDevice.DigitalLevelZeroingType.TILT).collect {}
                            } catch (e: Exception) {
                                Timber.e(e)
                                val msg = getString(
                                    R.string.operation_failed,
                                    getString(R.string.inclination_zero)
                                )
                                userFeedback = UserFeedback.ShowToast(key = "uploadfailed", text = msg)
                            }
                        }
                        uploadSettingsJob?.invokeOnCompletion {
                            // Frees the shared slot so that other commands can run again.
                            hideLoadingSpinner()
                            uploadSettingsJob = null
                            if (userFeedback != null) {
                                userFeedbackHandler.enqueueFeedbackShowImmediately(userFeedback!!)
                            }
                        }
                    }
                }
            ),

            GenericButton(
                key = "digitalLevelZeroingReset",
                title = "Digital Level Zeroing Reset",
                hidden = !debugEnabled,
                didSelect = {
                    if (uploadSettingsJob == null) {
                        // RESET zeroing is a debug-only command. Its title and failure label are
                        // fixed English text, not string resources.
                        var userFeedback: UserFeedback? = null
                        uploadSettingsJob = lifecycleScope.launch {
                            try {
                                showLoadingSpinner()
                                // Sends the RESET zeroing type and waits until the returned flow
                                // completes.
                                args.device.sendDigitalLevelZeroing(VeracityPHDevice.DigitalLevelZeroingType.RESET).collect {}
                            } catch (e: Exception) {
                                Timber.e(e)
                                val msg = getString(
                                    R.string.operation_failed,
                                    "Digital Level Zeroing Reset"
                                )
                                userFeedback = UserFeedback.ShowToast(key = "uploadfailed", text = msg)
                            }
                        }
                        uploadSettingsJob?.invokeOnCompletion {
                            // Frees the slot and shows any failure toast once the spinner is gone.
                            hideLoadingSpinner()
                            uploadSettingsJob = null
                            if (userFeedback != null) {
                                userFeedbackHandler.enqueueFeedbackShowImmediately(userFeedback!!)
                            }
                        }
                    }
                }
            ),

            FormRowText(
                key = "deviceSerialName",
                title = "Device Serial",
                value = viewModel.deviceSerial,
                didChange = { viewModel.deviceSerial = it }
            ).apply { hidden = !debugEnabled },

            GenericButton(
                key = "sendDeviceSerial",
                title = "Set Serial",
                hidden = !debugEnabled,
                didSelect = {
                    if (uploadSettingsJob == null) {
                        // The serial is sent from viewModel.deviceSerial, which the Device Serial
                        // text row above updates as the user types. What is sent is whatever the
                        // field holds when the button is tapped.
                        var userFeedback: UserFeedback? = null
                        uploadSettingsJob = lifecycleScope.launch {
                            try {
                                showLoadingSpinner()
                                // The serial value is read when the coroutine starts, not when the
                                // button was built.
                                args.device.sendDeviceSerialName(viewModel.deviceSerial).collect {}
                            } catch (e: Exception) {
                                Timber.e(e)
                                val msg = getString(
                                    R.string.operation_failed,
                                    getString(R.string.action_debug_device_serial)
                                )
                                userFeedback = UserFeedback.ShowToast(key = "uploadfailed", text = msg)
                            }
                        }
                        uploadSettingsJob?.invokeOnCompletion {
                            // The same cleanup as for the other shared-slot commands.
                            hideLoadingSpinner()
                            uploadSettingsJob = null
                            if (userFeedback != null) {
                                userFeedbackHandler.enqueueFeedbackShowImmediately(userFeedback!!)
                            }
                        }
                    }
                }
            ),

            GenericHeaderItem(
                key = "debugDisplayMove",
                text = "DEBUG MOVE DISPLAY",
                hidden = !debugEnabled
            ),

            GenericButton(
                key = "left",
                title = "Left",
                hidden = !debugEnabled,
                didSelect = {
                    sendDisplayMove(left = true)
                }
            ),

            GenericButton(
                key = "right",
                title = "Right",
                hidden = !debugEnabled,
                didSelect = {
                    sendDisplayMove(right = true)
                }
            ),

            GenericButton(
                key = "up",
                title = "Up",
                hidden = !debugEnabled,
                didSelect = {
                    sendDisplayMove(up = true)
                }
            ),

            GenericButton(
                key = "down",
                title = "Down",
                hidden = !debugEnabled,
                didSelect = {
                    sendDisplayMove(down = true)
                }
            ),

            GenericHeaderItem(
                key = "debugDisplayFormat",
                text = "DEBUG DISPLAY FORMAT",
                hidden = !debugEnabled
            ),

            GenericButton(
                key = "formatTable",
                title = "Table Name",
                hidden = !debugEnabled,
                didSelect = {
                    sendDisplayFormat(DisplayFormat.TABLE_NAME)
                }
            ),

            GenericButton(
                key = "Border",
                title = "Border",
                hidden = !debugEnabled,
                didSelect = {
                    sendDisplayFormat(DisplayFormat.BORDERS)
                }
            ),

            GenericButton(
                key = "arrow",
                title = "Arrows/Values",
                hidden = !debugEnabled,
                didSelect = {
                    sendDisplayFormat(DisplayFormat.ARROWS)
                }
            ),

            GenericButton(
                key = "allPixels",
                title = "All Pixels On",
                hidden = !debugEnabled,
                didSelect = {
                    sendDisplayFormat(DisplayFormat.ALL_PIXELS)
                }
            ),

            GenericButton(
                key = "tryConnect",
                title = if (args.device.connected)
                    getString(R.string.action_disconnect)
                else getString(R.string.start_ble_connection),
                didSelect = {
                    if (args.device.connected) {
                        // While connected, this button opens a dialog. The positive button only
                        // dismisses it, and the negative button, labelled Disconnect, calls
                        // disconnect with the current device.
                        appBroadcast.sendAlertDialog(
                            AppBroadcast.ScreenBroadcast.AlertDialogData(
                                title = getString(R.string.at_connection_assistant_thstart_online),
                                message = getString(R.string.am_connection_assistant_thstart_online),
                                positiveCallback = {},
                                negativeCallback = { disconnect(args.device) },
                                cancelable = true,
                                null,
                                okButtonText = getString(android.R.string.ok),
                                cancelButtonText = getString(R.string.action_disconnect)
                            )
                        )
                    } else if (args.device.device() == null)
                        performScanAndConnect()
                    else { // has been connected once, so try connect again
                        // Here the device already has a platform device object, so this reconnects
                        // directly and skips the scan and its 10-second timeout.
                        args.device.connect(requireContext())
                    }
                }
            ),

            GenericTextItem(
                key = "infoTextConnected",
                text = getString(R.string.info_connection_attempt)
            ).apply { hidden = args.device.connected }

        )
    }

    /**
     * Debug-only command that moves the scope display. Each direction is a separate flag, and the
     * buttons set exactly one of them, for example left = true with the others false. It shares
     * uploadSettingsJob, so it cannot overlap an upload or zeroing.
     */
    private fun sendDisplayMove(
        up: Boolean = false,
        down: Boolean = false,
        left: Boolean = false,
        right: Boolean = false
    ) {
        // A tap while another shared-slot command runs is ignored, and no request is queued.
        if (uploadSettingsJob == null) {
            var userFeedback: UserFeedback? = null
            uploadSettingsJob = lifecycleScope.launch {
                try {
                    showLoadingSpinner()
                    // the emitted results are only awaited
                    args.device.sendDisplayMove(up, down, left, right)
                        .collect { }
                } catch (e: Exception) {
                    Timber.e(e)
                    val msg = getString(
                        R.string.operation_failed,
                        getString(R.string.action_debug_device_serial)
                    )
                    // The failure toast reuses the same wording pattern as the other commands
                    // through R.string.operation_failed.
                    userFeedback = UserFeedback.ShowToast(key = "uploadfailed", text = msg)
                }
            }
            // Completion cleanup runs on success, failure and cancellation alike, and it frees the
            // shared slot.
            uploadSettingsJob?.invokeOnCompletion {
                hideLoadingSpinner()
                uploadSettingsJob = null
                if (userFeedback != null) {
                    userFeedbackHandler.enqueueFeedbackShowImmediately(userFeedback!!)
                }
            }
        }
    }

    /**
     * Debug-only command that switches the scope display to one of the DisplayFormat test
     * patterns. It uses the same one-command-at-a-time slot and error handling as sendDisplayMove.
     */
    private fun sendDisplayFormat(displayFormat: DisplayFormat) {
        // A second tap while a command is running is ignored.
        if (uploadSettingsJob == null) {
            var userFeedback: UserFeedback? = null
            uploadSettingsJob = lifecycleScope.launch {
                try {
                    showLoadingSpinner()
                    // the emitted results are only awaited
                    args.device.sendDisplayFormat(displayFormat)
                        .collect { }
                } catch (e: Exception) {
                    Timber.e(e)
                    val msg = getString(
                        R.string.operation_failed,
                        getString(R.string.action_debug_device_serial)
                    )
                    userFeedback = UserFeedback.ShowToast(key = "uploadfailed", text = msg)
                }
            }
            // The spinner is hidden and the slot freed before any failure toast is shown.
            uploadSettingsJob?.invokeOnCompletion {
                hideLoadingSpinner()
                uploadSettingsJob = null
                if (userFeedback != null) {
                    userFeedbackHandler.enqueueFeedbackShowImmediately(userFeedback!!)
                }
            }
        }
    }

    /**
     * Disconnects the device and shows [R.string.toast_failed_disconnected]
     * if this does not finish within 5 seconds
     *
     * @param device  the device to disconnect
     */
    fun disconnect(device: VeracityPHDevice) {
        // Runs in lifecycleScope, so leaving the fragment cancels the disconnect wait.
        lifecycleScope.launch {
            try {
                // If disconnectAndReload has not returned within 5000 ms, withTimeout cancels it
                // and throws TimeoutCancellationException, which leads to the toast below.
                withTimeout(5000) {
                    disconnectAndReload(device)
                }
            } catch (e: TimeoutCancellationException) {
                // Only the timeout case is handled here. Other exceptions are not caught in this
                // block.
                Toast.makeText(
                    requireContext(),
                    getString(R.string.toast_failed_disconnected),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Starts a BLE scan-and-connect for a device that has no platform device object yet.
     */
    private fun performScanAndConnect() {
        // Any earlier scan still running is cancelled first, so two scans never run side by side
        // from this screen.
        scanAndConnectJob?.cancel()
        scanAndConnectJob = lifecycleScope.launch {
            try {
                showLoadingSpinner()
                // scanAndConnect gets 10000 ms. If it has not returned by then, it is cancelled
                // and the timeout dialog below is shown.
                withTimeout(10000) {
                    scanAndConnect()
                }
            } catch (e: TimeoutCancellationException) {
                appBroadcast.sendAlertDialog(
                    AppBroadcast.ScreenBroadcast.AlertDialogData(
                        title = getString(R.string.at_connection_assistant_ble_connection_timeout),
                        message = getString(R.string.am_connection_assistant_ble_connection_timeout),
                        positiveCallback = {},
                        negativeCallback = null,
                        cancelable = true,
                        null,
                        okButtonText = getString(android.R.string.ok),
                        cancelButtonText = null
                    )
                )
            } finally {
                // Runs after success, timeout, other failures and cancellation, so the spinner
                // started above is always removed.
                hideLoadingSpinner()
            }
        }
    }

    /**
     * Called through HasHiddenFeature. Setting the flag triggers the observer in setupObserver,
     * which rebuilds the list with debug rows shown or hidden.
     */
    override fun onHiddenFeature(state: Boolean) {
        viewModel.debuggingEnabled.value = state
    }

    /**
     * The base class asks for the view model class with a caller-chosen type V. This fragment
     * always answers with VeracityStartViewModel, so the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <V : GenericViewModel> getViewModelClass(): Class<V> =
        VeracityStartViewModel::class.java as Class<V>

    /**
     * Rebuilds the list when the device connects or sends an update
     */
    val bleDeviceEventListener: BLEDeviceEventListener =
        BLEDeviceEventListener().apply {
            // events are debounced by 100 ms
            onDidConnect = debounce<BLEDevice>(100L, lifecycleScope) {
                // Rebuilding after connect re-reads args.device.connected. This updates the
                // buttons built from it, changes the tryConnect title to Disconnect and hides the
                // connection info text.
                viewAdapter.updateList(buildView())
            }

            // events are debounced by 100 ms
            onUpdate = debounce<BLEDevice>(100L, lifecycleScope) {
                // Device updates may change fields such as tableName or the settings, so the whole
                // list is rebuilt rather than patched.
                viewAdapter.updateList(buildView())
            }
        }

    /**
     * Holds the argument key used to pass the device to this fragment.
     */
    companion object {

        /**
         * The key matches the device argument read through args.
         */
        const val ARG_DEVICE = "device"
    }
}
