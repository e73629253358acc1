/*
 * Builds the settings screen for a connected thermal device and sends each change back to the
 * device. On resume, a coroutine in lifecycleScope reads every setting one after another from the
 * device and GuideThermalService and stores each result in ThermalSettingsViewModel. It then
 * rebuilds the list through buildView, which turns the view-model values and the capability flags
 * of args.device into headers, switches, spinners, pickers and buttons. Each row callback updates
 * the view model and launches the matching write in ioScope. Reads are cancelled in onPause, while
 * writes keep running until the view is destroyed.
 */
package de.midavia.beretta.ui_thermal.settings

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ReportError
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.device_manager.DeviceManager
import de.midavia.beretta.forms.FormRow
import de.midavia.beretta.forms.FormRowDateAndTimePicker
import de.midavia.beretta.forms.FormRowSeekBar
import de.midavia.beretta.forms.FormRowSpinner
import de.midavia.beretta.forms.FormRowSpinner.Option
import de.midavia.beretta.forms.FormRowStatic
import de.midavia.beretta.forms.FormRowSwitch
import de.midavia.beretta.forms.FormRowSwitchViewHolder
import de.midavia.beretta.forms.FormRowText
import de.midavia.beretta.forms.GenericButton
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.shared.R
import de.midavia.beretta.shared.databinding.FragmentRecyclerviewBinding
import de.midavia.beretta.shared.model.thermaldevice.BurrisV2
import de.midavia.beretta.shared.model.thermaldevice.PowerSavingShutdown
import de.midavia.beretta.shared.model.thermaldevice.PowerSavingSleep
import de.midavia.beretta.shared.model.thermaldevice.SleepShutdown
import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice
import de.midavia.beretta.shared.timeZoneOffset
import de.midavia.beretta.widgets.GenericHeaderItem
import de.midavia.devices.domain.thermal.guide.GuideThermalService
import de.midavia.devices.domain.thermal.guide.model.Compensation
import de.midavia.devices.domain.thermal.guide.model.DatePattern
import de.midavia.devices.domain.thermal.guide.model.Language
import de.midavia.devices.domain.thermal.guide.model.OSD
import de.midavia.devices.domain.thermal.guide.model.TimePattern
import de.midavia.devices.domain.thermal.guide.model.Units
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Screen for one device passed through navigation arguments; viewModel, recyclerView, reloadView
 * and the loading-spinner calls are inherited, and the three lateinit services are injected by
 * Hilt before any lifecycle callback uses them.
 */
@AndroidEntryPoint
class ThermalSettingsFragment :
    Hilt_ThermalSettingsFragment<FragmentRecyclerviewBinding, ThermalSettingsViewModel>() {

    /**
     * Device writes run in this scope. Its jobs keep running after pause and are cancelled when
     * the view is destroyed; failed writes are logged.
     */
    val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e -> Timber.e(e) })
    /**
     * Holds only the most recently launched write; a new assignment does not cancel the previous
     * job, so earlier writes still run to completion inside ioScope.
     */
    var sendSettingsJob: Job? = null

    /**
     * Handles the light, OSD, sleep/shutdown and units reads and most writes; super power save and
     * the sleep/shutdown writes go through args.device instead.
     */
    @Inject
    lateinit var guideThermalService: GuideThermalService

    /**
     * Saved on every pause; the name row edits args.device only in memory, and this save is what
     * follows such edits on this screen.
     */
    @Inject
    lateinit var deviceManager: DeviceManager

    /**
     * Used to leave fullscreen on resume and to show the confirmation dialog before ultra power
     * saving is switched on.
     */
    @Inject
    lateinit var appBroadcast: AppBroadcast

    /**
     * The read job started in onResume; onPause cancels it so device reads stop while the screen
     * is not shown.
     */
    private var getSettingsJob: Job? = null

    /**
     * The device object held here is mutated directly by the units, brightness and name rows, so
     * later rebuilds show those edits without a new read.
     */
    val args: ThermalSettingsFragmentArgs by navArgs()

    override fun getBinding(inflater: LayoutInflater): FragmentRecyclerviewBinding {
        return FragmentRecyclerviewBinding.inflate(inflater)
    }

    /**
     * Unchecked cast: the class returned is ThermalSettingsViewModel whatever T the caller asks
     * for.
     */
    override fun <T : GenericViewModel> getViewModelClass(): Class<T> {
        return ThermalSettingsViewModel::class.java as Class<T>
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // buildView dereferences calendarInstance with !!, so it must be set before the list is
        // first built; the date and time pickers later mutate this same Calendar.
        viewModel.calendarInstance = Calendar.getInstance()
        return view
    }

    override fun onResume() {
        super.onResume()

        // formRows is only filled by buildView, so device reads start only after the list has been
        // built once; otherwise this resume just leaves fullscreen and hides the tab layout.
        if (viewModel.formRows.size > 0) {
            // Runs on the main dispatcher, and each request suspends in turn, so the reads are
            // strictly sequential and the list is rebuilt once at the end.
            getSettingsJob = lifecycleScope.launch {
                showLoadingSpinner()

                val thermalDevice = args.device
                // Any exception yields null, which keeps the value already in the view model and
                // lets the remaining reads still run.
                val light = try {
                    guideThermalService.requestLight()
                } catch (timeout: Exception) {
                    null
                }

                light?.let {
                    // BurrisV2 also keeps the brightness on the device object, while the seek bar
                    // row reads it from viewModel.lights.
                    if (thermalDevice is BurrisV2) {
                        thermalDevice.brightnessWorkIndicator = light.brightness
                    }
                    viewModel.lights = it
                }

                // Storage, super power save, language, compensation and both patterns follow the
                // same rule: a failed read leaves the previous view-model value in place.
                val storage = try {
                    thermalDevice.requestStorage()
                } catch (e: Exception) {
                    null
                }

                storage?.let {
                    viewModel.storage = it
                }

                val superPowerSave = try {
                    thermalDevice.requestSuperPowerSave()
                } catch (e: Exception) {
                    null
                }

                superPowerSave?.let {
                    viewModel.superPowerSave = it
                }

                val language = try {
                    thermalDevice.requestLanguage()
                } catch (e: Exception) {
                    null
                }

                language?.let {
                    viewModel.language = it
                }

                val compensation = try {
                    thermalDevice.requestCompensation()
                } catch (e: Exception) {
                    null
                }

                compensation?.let {
                    viewModel.compensation = it
                }

                val datePattern = try {
                    thermalDevice.requestDatePattern()
                } catch (e: Exception) {
                    null
                }

                datePattern?.let {
                    viewModel.datePattern = datePattern
                }

                val timePattern = try {
                    thermalDevice.requestTimePattern()
                } catch (e: Exception) {
                    null
                }

                timePattern?.let {
                    viewModel.timePattern = it
                }

                try {
                    val osd = guideThermalService.requestOSD()
                    // The service model is converted to ThermalDevice.OSD through its raw value;
                    // on failure the error is only logged and viewModel.osd stays as it was.
                    viewModel.osd = ThermalDevice.OSD.from(osd.value)
                } catch (e: Exception) {
                    Timber.e(e)
                }

                // The raw device time is read here but formatted only after the power-saving and
                // units reads.
                val timestamp = try {
                    thermalDevice.requestDeviceTime()
                } catch (e: Exception) {
                    null
                }

                try {
                    // If either factory returns null, the !! below throws, the catch logs it, and
                    // powerSavingSetting keeps its previous value.
                    val rawPowerSaving = guideThermalService.requestSleepShutdown()
                    val sleepSetting = PowerSavingSleep.Factory.build(rawPowerSaving.sleep.value)
                    val shutdownSetting =
                        PowerSavingShutdown.Factory.build(rawPowerSaving.shutdown.value)
                    viewModel.powerSavingSetting =
                        SleepShutdown(sleepSetting!!, shutdownSetting!!)
                } catch (e: Exception) {
                    Timber.e(e)
                }

                // Fetch units
                if (args.device is BurrisV2) {
                    try {
                        val units = guideThermalService.requestUnits()
                        // Maps the service enum to the device enum; the reverse mapping is in the
                        // units spinner callback.
                        val iUnit = when (units) {
                            Units.YARD -> BurrisV2.Units.YARD
                            Units.METER -> BurrisV2.Units.METER
                        }
                        (args.device as BurrisV2).units = iUnit
                    } catch (e: Exception) {
                        // Rethrowing cancellation lets the onPause cancel stop this job instead of
                        // reporting it as an error; only this catch does so.
                        if (e is CancellationException) throw e
                        viewModel.emitEvent(ReportError(e))
                    }
                }

                timestamp?.let {
                    // The device value is in seconds and is multiplied by 1000, then
                    // timeZoneOffset() is subtracted as is; for example, 7200 with an offset of
                    // 3_600_000 gives Date(3_600_000).
                    val realStamp = Date(it * 1000 - timeZoneOffset())
                    val cal: Calendar = Calendar.getInstance().also { calendar ->
                        calendar.time = realStamp
                    }
                    // Uses the default date-time style, while loadDeviceTime uses SHORT/SHORT, so
                    // the shown text can change format after a time sync.
                    val format =
                        DateFormat.getDateTimeInstance()
                    val timeText = format.format(cal.time)
                    viewModel.deviceTime = timeText
                }

                // Runs only if no read was cancelled, so a pause mid-load skips the rebuild and
                // the next resume reads again.
                hideLoadingSpinner()
                reloadView()
            }
        }

        // Runs on every resume, whether or not the reads were started.
        appBroadcast.sendDisableFullscreen()
        hideFirstPageTabLayout()
    }

    override fun onPause() {
        super.onPause()
        // Saves before cancelling the reads, so a pause during loading still saves.
        deviceManager.save(requireContext())
        getSettingsJob?.cancel()
    }

    override fun onDestroyView() {
        // cancelChildren stops pending writes but leaves the scope's SupervisorJob active, so the
        // same fragment instance can launch writes again after its view is recreated.
        ioScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    override fun setupObserver() {
        viewModel.also {
            // The also block ignores its receiver; this simply builds the list from the current
            // view-model values before the base class sets up its observers.
            reloadView()
        }
        super.setupObserver()
    }

    /**
     * Row order is: overall header, name, compensation, language, indicator lights, time header
     * and its rows, power saving, additional header, units, storage and dark-mode button;
     * capability flags of args.device decide which light, power and unit rows appear. Each row
     * reads the current view-model value, so a rebuild after the reads shows the device state.
     */
    override fun buildView(): List<GenericItem> {

        val device = args.device
        val supportedLanguages = device.supportedLanguages

        // A language with no mapped label falls back to the English label, but its option value is
        // still the device's own language.
        val languageItems = supportedLanguages.map {
            Option(it, when (it) {
                ThermalDevice.Language.CHINESE -> getString(R.string.thermal_setting_ov_lang_ch)
                ThermalDevice.Language.ENGLISH -> getString(R.string.thermal_setting_ov_lang_en)
                ThermalDevice.Language.GERMAN -> getString(R.string.thermal_setting_ov_lang_de)
                ThermalDevice.Language.FRENCH -> getString(R.string.thermal_setting_ov_lang_fr)
                ThermalDevice.Language.RUSSIAN -> getString(R.string.thermal_setting_ov_lang_ru)
                ThermalDevice.Language.ITALIAN -> getString(R.string.thermal_setting_ov_lang_it)
                ThermalDevice.Language.SPANISH -> getString(R.string.thermal_setting_ov_lang_es)
                ThermalDevice.Language.DANISH -> getString(R.string.thermal_setting_ov_lang_da)
                ThermalDevice.Language.FINNISH -> getString(R.string.thermal_setting_ov_lang_fi)
                ThermalDevice.Language.SWEDISH -> getString(R.string.thermal_setting_ov_lang_sw)
                ThermalDevice.Language.POLISH -> getString(R.string.thermal_setting_ov_lang_po)
                else -> getString(R.string.thermal_setting_ov_lang_en)
            })
        }

        // Only BurrisV2 gets a units row; for other devices the list is empty and the additional
        // section starts with storage.
        val units = when (device) {
            is BurrisV2 -> {
                val items = BurrisV2.Units.values().map { unit ->
                    Option(unit, when (unit) {
                        BurrisV2.Units.METER -> getString(R.string.unit_meter_long)
                        BurrisV2.Units.YARD -> getString(R.string.unit_yard_long)
                    })
                }

                listOf<FormRow>(
                    FormRowSpinner(
                        "selectUnit",
                        "Units",
                        items,
                        device.units
                    ) {
                        Timber.i("Selected option $it")
                        // The device object is updated before the write is launched, so the
                        // spinner keeps the new unit even if the write fails.
                        device.units = it
                        sendSettingsJob = ioScope.launch {
                            // Reverse of the mapping used when units are read in onResume.
                            val unit = when (it) {
                                BurrisV2.Units.YARD -> Units.YARD
                                BurrisV2.Units.METER -> Units.METER
                            }
                            guideThermalService.setUnits(unit)
                        }
                    }
                )
            }
            else -> {
                listOf()
            }
        }

        // Collects the indicator rows that the device supports; each of them sends the whole
        // lights object, so charge, work and brightness always travel together.
        val flashLight = mutableListOf<FormRow>()
        if (device.chargeSupported) {
            flashLight.add(
                FormRowSwitch(
                    "chargeIndicator",
                    title = getString(R.string.thermal_setting_indicators_led_chargeindicator),
                    value = viewModel.lights.charge, didChange = {
                        Timber.i("Set send light charge")
                        viewModel.lights.charge = it
                        val copy = viewModel.lights.copy()
                        sendSettingsJob = ioScope.launch {
                            guideThermalService.setLight(copy)
                        }
                    })
            )
        }
        if (device.workSupported) {
            flashLight.add(
                FormRowSwitch(
                    "powerIndicator",
                    title = getString(R.string.thermal_setting_indicators_led_powerIndicator),
                    value = viewModel.lights.work, didChange = {
                        Timber.i("Set send light work")
                        viewModel.lights.work = it
                        val copy = viewModel.lights.copy()
                        sendSettingsJob = ioScope.launch {
                            guideThermalService.setLight(copy)
                        }
                    })
            )
        }
        // Brightness needs both a BurrisV2 and its brightness flag; the seek bar covers 1 to 10 in
        // steps of 1.
        if (device is BurrisV2 && device.supportsBrightnessForWorkingIndicator) {
            flashLight.add(
                FormRowSeekBar(
                    "brightnessChargingIndicator",
                    title = getString(R.string.thermal_setting_work_indicator_brightness),
                    value = viewModel.lights.brightness,
                    range = 1 to 10,
                    stepSize = 1,
                    didChange = {
                        viewModel.lights.brightness = it
                        val copy = viewModel.lights.copy()
                        sendSettingsJob = ioScope.launch {
                            guideThermalService.setLight(copy)
                        }
                    }
                )
            )
        }

        // Holds the ultra power saving switch (if supported) followed by the sleep and shutdown
        // spinners; the section header is inserted in front of them afterwards.
        val powerOptions: MutableList<GenericItem> = mutableListOf()

        // Switching on needs confirmation; the view-model value and the device write happen only
        // in the positive action, so until then a rebuild still shows the old value.
        if (device.superPowerSaveSupported) {
            powerOptions.add(
                FormRowSwitch(
                    "ultraPowerSaving",
                    getString(R.string.thermal_setting_power_saving_mode),
                    viewModel.superPowerSave,
                    didChange = {
                        if (it) {
                            Timber.i("Set send ultraPowerSave")

                            val title = getString(R.string.at_setting_ultra_powersave)
                            val message = getString(R.string.am_setting_ultra_powersave)
                            val btnPos = getString(R.string.btn_pos_setting_ultra_powersave)
                            // The negative action turns the switch back off through
                            // setSwitchState, because the switch already shows on while the dialog
                            // is open.
                            val alertData = AppBroadcast.ScreenBroadcast.AlertDialogData(
                                title,
                                message,
                                {
                                    viewModel.superPowerSave = it
                                    sendSettingsJob = ioScope.launch {
                                        args.device.setSuperPowerSave(it)
                                    }
                                },
                                { setSwitchState("ultraPowerSaving", false) },
                                false,
                                null,
                                btnPos,
                                null
                            )
                            appBroadcast.sendAlertDialog(alertData)
                        } else {
                            // Switching off is sent at once without a dialog.
                            viewModel.superPowerSave = it
                            sendSettingsJob = ioScope.launch {
                                args.device.setSuperPowerSave(it)
                            }
                        }
                    }
                )
            )
        }

        // One option per PowerSavingSleep value; a value without a branch here would make this
        // when fail to compile.
        val spinnerOptionsSleep = PowerSavingSleep.values().map {
            Option(it, when (it) {
                PowerSavingSleep.OFF -> getString(
                    R.string.setting_sleep_off,
                )
                PowerSavingSleep.FIVE -> getString(
                    R.string.setting_sleep_fife,
                )
                PowerSavingSleep.TEN -> getString(
                    R.string.setting_sleep_ten,
                )
                PowerSavingSleep.FIFTEEN -> getString(
                    R.string.setting_sleep_fifteen,
                )
            })
        }

        // Sleep and shutdown are sent as one SleepShutdown, so each spinner builds a new pair that
        // keeps the other half from the view model.
        val selectedSignalSleep = viewModel.powerSavingSetting.sleep
        powerOptions.add(
            FormRowSpinner(
                "sleepOption",
                getString(R.string.setting_sleep),
                spinnerOptionsSleep,
                selectedSignalSleep
            ) { optionID ->
                val newSignalStrengthOption = SleepShutdown(
                    sleep = optionID,
                    shutdown = viewModel.powerSavingSetting.shutdown
                )
                // The view model is updated only after the device write returns; if the write
                // throws, the handler logs it and the old pair stays.
                sendSettingsJob = ioScope.launch {
                    args.device.setPowerSavingSetting(newSignalStrengthOption)
                    viewModel.powerSavingSetting = newSignalStrengthOption
                }
            }
        )

        // One option per PowerSavingShutdown value, labelled the same way as the sleep options.
        val spinnerOptionsShutdown = PowerSavingShutdown.values().map {
            Option(it, when (it) {
                PowerSavingShutdown.OFF -> getString(
                    R.string.setting_shutdown_off,
                )
                PowerSavingShutdown.THIRTY -> getString(
                    R.string.setting_shutdown_thirty,
                )
                PowerSavingShutdown.SIXTY -> getString(
                    R.string.setting_shutdown_sixty,
                )
                PowerSavingShutdown.FIFTEEN -> getString(
                    R.string.setting_shutdown_fifteen,
                )
            })
        }

        // Example: with (TEN, THIRTY) stored, picking SIXTY here sends (TEN, SIXTY).
        val selectedFlightMode = viewModel.powerSavingSetting.shutdown
        powerOptions.add(
            FormRowSpinner(
                "showtdownOption",
                getString(R.string.setting_shutdown),
                spinnerOptionsShutdown,
                selectedFlightMode
            ) { optionID ->
                val newFlightModeOption =
                    SleepShutdown(
                        sleep = viewModel.powerSavingSetting.sleep,
                        shutdown = optionID
                    )
                sendSettingsJob = ioScope.launch {
                    args.device.setPowerSavingSetting(newFlightModeOption)
                    viewModel.powerSavingSetting = newFlightModeOption
                }
            }
        )

        // Index 0 puts the header above the rows added before it.
        if (powerOptions.size > 0) {
            powerOptions.add(
                0, GenericHeaderItem(
                    key = "pwerSaving",
                    text = getString(R.string.thermal_setting_power_saving_title),
                )
            )
        }

        val commonOptions = mutableListOf<FormRow>()

        val topItems = mutableListOf<GenericItem>()


        topItems.add(
            GenericHeaderItem(
                key = "headerOverall",
                text = getString(R.string.thermal_setting_overall),
            )
        )

        // Add device name
        topItems.add(
            FormRowText(
                key = "name",
                title = getString(R.string.setting_device_name_title),
                value = args.device.name
            ) {
                // Only the local device object changes; nothing is sent to the device from this
                // row.
                args.device.name = it
            }
        )

        topItems.add(
            FormRowSpinner(
                key = "compenstation",
                title = getString(R.string.thermal_setting_ov_comp),
                options = listOf<FormRowSpinner.Option<ThermalDevice.Compensation>>(
                    FormRowSpinner.Option(
                        ThermalDevice.Compensation.AUTO,
                        getString(R.string.thermal_setting_ov_comp_auto),
                    ),
                    FormRowSpinner.Option(
                        ThermalDevice.Compensation.SCENE,
                        getString(R.string.thermal_setting_ov_comp_manual),
                    ),
                    FormRowSpinner.Option(
                        ThermalDevice.Compensation.SHUTTER,
                        getString(R.string.thermal_setting_ov_comp_shutter),
                    ),
                ),
                value = viewModel.compensation
            ) {
                Timber.i("Set send compensation")
                viewModel.compensation = it
                // The app enum and the service enum are matched through their raw value; language,
                // both patterns and OSD are converted the same way.
                val compensation = Compensation.from(it.value)
                sendSettingsJob = ioScope.launch {
                    guideThermalService.setCompensation(compensation)
                }
            }
        )

        topItems.add(
            FormRowSpinner(
                key = "language",
                title = getString(R.string.thermal_setting_ov_language),
                options = languageItems,
                value = viewModel.language
            ) {
                Timber.i("Set send language options")
                viewModel.language = it

                // viewModel.language is set before the write, so the spinner shows the new
                // language even if sending fails.
                val language = Language.from(it.value)
                sendSettingsJob = ioScope.launch {
                    guideThermalService.setLanguage(language)
                }
            }
        )

        topItems.addAll(flashLight)

        topItems.add(
            GenericHeaderItem(
                key = "headertimeIndication",
                text = getString(R.string.thermal_setting_time_indication_title),
            )
        )

        topItems.add(
            FormRowSpinner(
                key = "time",
                title = getString(R.string.thermal_setting_time_timeformat),
                options = listOf<FormRowSpinner.Option<ThermalDevice.TimePattern>>(
                    FormRowSpinner.Option(
                        ThermalDevice.TimePattern.TWELVE,
                        getString(R.string.thermal_setting_time_timeformat_1),
                    ),
                    FormRowSpinner.Option(
                        ThermalDevice.TimePattern.TWENTY_FOUR,
                        getString(R.string.thermal_setting_time_timeformat_2),
                    ),
                ),
                value = viewModel.timePattern
            ) {
                Timber.i("Set send timepattern")
                viewModel.timePattern = it

                val pattern = TimePattern.from(it.value)
                sendSettingsJob = ioScope.launch {
                    guideThermalService.setTimePattern(pattern)
                }
            }
        )

        topItems.add(
            FormRowSpinner(
                key = "date",
                title = getString(R.string.thermal_setting_time_dateformat),
                options = listOf<FormRowSpinner.Option<ThermalDevice.DatePattern>>(
                    FormRowSpinner.Option(
                        ThermalDevice.DatePattern.DMY,
                        getString(R.string.thermal_setting_time_dateformat_1),
                    ),
                    FormRowSpinner.Option(
                        ThermalDevice.DatePattern.MDY,
                        getString(R.string.thermal_setting_time_dateformat_2),
                    ),
                    FormRowSpinner.Option(
                        ThermalDevice.DatePattern.YMD,
                        getString(R.string.thermal_setting_time_dateformat_3),
                    ),
                ),
                value = viewModel.datePattern
            ) {
                Timber.i("Set send datepattern")
                viewModel.datePattern = it

                val pattern = DatePattern.from(it.value)
                sendSettingsJob = ioScope.launch {
                    guideThermalService.setDatePattern(pattern)
                }
            }
        )

        // Both watermark switches share one OSD value; osdToSet merges the toggled part with the
        // current state, and a null result sends nothing.
        topItems.add(
            FormRowSwitch(
                key = "watermark_time",
                title = getString(R.string.setting_watermark_time),
                value = viewModel.getWatermarkWithTime(),
                didChange = {
                    val toSet = osdToSet(time = it, date = null)
                    toSet?.let { t ->

                        val osd = OSD.from(t.value)
                        // viewModel.osd changes only after setOSD returns, so a failed write
                        // leaves the old combination for the next toggle.
                        sendSettingsJob = ioScope.launch {
                            guideThermalService.setOSD(osd)
                            viewModel.osd = t
                        }
                    }
                }
            )
        )

        topItems.add(
            FormRowSwitch(
                key = "watermark_date",
                title = getString(R.string.setting_watermark_date),
                value = viewModel.getWatermarkWithDate(),
                didChange = {
                    val toSet = osdToSet(time = null, date = it)
                    toSet?.let { t ->

                        val osd = OSD.from(t.value)
                        sendSettingsJob = ioScope.launch {
                            guideThermalService.setOSD(osd)
                            viewModel.osd = t
                        }
                    }
                }
            )
        )

        // The current time and offset are captured on the main thread when tapped, then sent;
        // loadDeviceTime afterwards reads back what the device now reports.
        topItems.add(
            GenericButton(
                title = getString(R.string.setting_sync_device_time)
            ) {
                Timber.i("Set send synchronize time")
                val cal = Calendar.getInstance()
                val offset = timeZoneOffset().toInt()

                sendSettingsJob = ioScope.launch {
                    guideThermalService.setTime(cal, offset)
                    loadDeviceTime()
                }
            }
        )

        // Set in onCreateView; the row and the pickers share this instance, so a chosen date stays
        // shown until the view is recreated.
        val calendarInstance = viewModel.calendarInstance!!
        topItems.add(
            FormRowDateAndTimePicker(
                "dateTimePicker",
                getString(R.string.setting_set_device_time),
                calendarInstance
            ) {
                // The date dialog, then the time dialog, edit the same Calendar; cancelling either
                // one sends nothing, though a date already picked stays in the Calendar.
                showDatePicker(it) { dateCalendar ->
                    // After the date, ask for the time before sending it to the device
                    showTimePicker(dateCalendar) { timeCalendar ->
                        sendSettingsJob = ioScope.launch {
                            guideThermalService.setTime(timeCalendar, timeZoneOffset().toInt())
                            loadDeviceTime()
                        }
                    }
                }
            }
        )

        topItems.addAll(powerOptions)
        topItems.addAll(commonOptions)

        topItems.add(
            GenericHeaderItem(
                key = "additional",
                text = getString(R.string.thermal_setting_additional_title),
            )
        )

        topItems.addAll(units)

        topItems.add(
            FormRowStatic(
                key = "storage",
                title = getString(
                    R.string.thermal_setting_additional_storage,
                ),
                value = viewModel.storageString()
            )
        )

        // alertDarkMode is a suspend function, so it is launched in lifecycleScope and ends with
        // the view lifecycle.
        topItems.add(
            GenericButton(
                title = getString(R.string.setting_darkmode_recommendation)
            ) {
                lifecycleScope.launch {
                    alertDarkMode()
                }
            })

        // Stored so that onResume can tell the list has been built and start the device reads.
        viewModel.formRows = topItems
        return topItems
    }

    /**
     * Calendar.MONTH and DatePickerDialog both count months from zero, so the month passes through
     * unchanged in both directions; the passed Calendar is mutated and handed on, not copied.
     */
    private fun showDatePicker(value: Calendar, dateSelected: (Calendar) -> Unit) {
        val year = value.get(Calendar.YEAR)
        val month = value.get(Calendar.MONTH)
        val day = value.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(
            requireActivity(),
            { _, year, month, dayOfMonth ->
                value.set(Calendar.YEAR, year)
                value.set(Calendar.MONTH, month)
                value.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                dateSelected(value)
            },
            year,
            month,
            day
        ).show()
    }

    /**
     * Hour, minute and the 12/24-hour mode come from the given Calendar and the device's time
     * pattern; the result is written back into that same Calendar.
     */
    internal fun showTimePicker(value: Calendar, timeSelected: (Calendar) -> Unit) {
        val hour = value.get(Calendar.HOUR_OF_DAY)
        val minute = value.get(Calendar.MINUTE)

        // Any pattern other than TWELVE, including one not yet read from the device, opens a
        // 24-hour dialog.
        val is24Hour = viewModel.timePattern != ThermalDevice.TimePattern.TWELVE

        TimePickerDialog(
            requireActivity(),
            { _, hour, minute ->
                value.set(Calendar.HOUR_OF_DAY, hour)
                value.set(Calendar.MINUTE, minute)
                timeSelected(value)
            },
            hour,
            minute,
            is24Hour
        ).show()
    }

    /**
     * Called from ioScope after a time write; reading and formatting run there, and only the
     * rebuild switches to the main thread.
     */
    suspend fun loadDeviceTime() {

        // A failed read returns null, which skips both the update and the rebuild.
        val timestamp = try {
            args.device.requestDeviceTime()
        } catch (e: Exception) {
            null
        }

        timestamp?.let {
            val realStamp = Date(it * 1000 - timeZoneOffset())
            val cal: Calendar = Calendar.getInstance().also { calendar ->
                calendar.time = realStamp
            }
            // Uses SHORT date and time in the default locale, unlike the default style used in
            // onResume.
            val format =
                DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault())
            val timeText = format.format(cal.time)
            viewModel.deviceTime = timeText
            // reloadView touches views, so it must run on the main thread.
            withContext(Dispatchers.Main) {
                reloadView()
            }
        }
    }

    /**
     * Combines the current OSD with one toggled switch; callers pass exactly one non-null
     * argument. Examples: TIME with date=true gives TIME_DATE, TIME_DATE with time=false gives
     * DATE, and DATE with date=false gives OFF. Null means the toggle already matches the state,
     * such as OFF with time=false, and the callers then skip the write.
     */
    private fun osdToSet(time: Boolean?, date: Boolean?): ThermalDevice.OSD? {
        // The when covers all four OSD states, so no else branch is needed for the outer match.
        val toSet = when (viewModel.osd) {
            ThermalDevice.OSD.OFF -> {
                when {
                    time == true -> {
                        ThermalDevice.OSD.TIME
                    }
                    date == true -> {
                        ThermalDevice.OSD.DATE
                    }
                    else -> null
                }
            }
            ThermalDevice.OSD.TIME -> {
                when {
                    time == false -> {
                        ThermalDevice.OSD.OFF
                    }

                    date == true -> {
                        ThermalDevice.OSD.TIME_DATE
                    }
                    else -> null
                }
            }
            ThermalDevice.OSD.DATE -> {
                when {
                    time == true -> {
                        ThermalDevice.OSD.TIME_DATE
                    }

                    date == false -> {
                        ThermalDevice.OSD.OFF
                    }
                    else -> null
                }
            }
            ThermalDevice.OSD.TIME_DATE -> {
                when {
                    time == false -> {
                        ThermalDevice.OSD.DATE
                    }

                    date == false -> {
                        ThermalDevice.OSD.TIME
                    }
                    else -> null
                }
            }
        }

        return toSet
    }

    /**
     * Looks up the row the list shows by key: a reload whose rows equal the shown ones binds none
     * of them, so viewModel.formRows may hold rows that no view shows. Unknown keys and rows that
     * are not switches are ignored.
     */
    internal fun setSwitchState(tag: String, state: Boolean) {
        // Only attached children are scanned, so a switch scrolled out of view is not found and
        // keeps its state.
        val switch = recyclerView.children.mapNotNull { (recyclerView.getChildViewHolder(it) as? FormRowSwitchViewHolder)?._item }.firstOrNull {
            it.key == tag
        }
        // A key that matches a row which is not a switch is ignored by this type check.
        if (switch is FormRowSwitch) {
            switch.setSwitchState(state)
        }
    }
}
