/*
 * Shows one rifle profile as a list of form rows in a recycler view, and rebuilds that list
 * whenever the view model's profile flow emits while the screen is resumed. buildView reads the
 * current RifleProfile from the view model on each rebuild. Edits reach the profile in two ways:
 * the density altitude switch replaces the whole flow value, which triggers a rebuild, while the
 * wind rows change the environment conditions in place and are persisted by saveProfile in
 * onPause. Fetching environment data runs through getEnvironmentConditions, which combines a
 * location check with the internetAvailable flag fed by connectionLiveData, then either shows one
 * of the dialogs built in onViewCreated or asks the view model to fetch.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ReportError
import de.midavia.beretta.ballistics_domain.model.profile.EnvironmentConditionsData
import de.midavia.beretta.ballistics_domain.model.profile.Profile
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.model.profile.UnitConfigurationData
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.forms.FormRowNavButton
import de.midavia.beretta.forms.FormRowNumberIncrement
import de.midavia.beretta.forms.FormRowSwitch
import de.midavia.beretta.forms.GenericButton
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.shared.debounce
import de.midavia.beretta.shared.getUnitShortName
import de.midavia.beretta.shared.saveNavigate
import de.midavia.beretta.shared.databinding.FragmentRecyclerviewBinding
import de.midavia.beretta.shared.peripheral.PeripheralState
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor
import de.midavia.beretta.shared.permissions.interactors.RetrieveActivityResultInteractor
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.ui_ballistics.R
import de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis.CircularSelectItem
import de.midavia.beretta.ui_ballistics.fragments.profile.ui.DensityAltitudeItem
import de.midavia.beretta.ui_ballistics.fragments.profile.ui.NoDensityAltitudeItem
import de.midavia.beretta.user_feedback.UserFeedback
import de.midavia.beretta.widgets.GenericHeaderItem
import de.midavia.beretta.widgets.GenericTextItem
import de.midavia.beretta.widgets.ProminentInfoCardItem
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment<FragmentRecyclerviewBinding, ProfileViewModel>() {

    companion object {
        const val ARG_PROFILE_ID = "profileId"
    }

    @Inject
    lateinit var retrieveActivityResultInteractor: RetrieveActivityResultInteractor

    /**
     * Sends the alert dialogs from getEnvironmentConditions and the success toast after
     * duplicating a profile.
     */
    @Inject
    lateinit var appBroadcast: AppBroadcast

    /**
     * Used only when the location peripheral reports PermissionDenied; its first emitted
     * permission map decides between full GPS and no altitude.
     */
    @Inject
    lateinit var askPermissionInteractor: AskPermissionsInteractor

    /**
     * All five dialog fields are assigned in onViewCreated, so getEnvironmentConditions must not
     * run before the view exists, or reading one throws UninitializedPropertyAccessException.
     */
    lateinit var serviceUnavailableDialog: AppBroadcast.ScreenBroadcast.AlertDialogData
    lateinit var onlyAltitudeDialog: AppBroadcast.ScreenBroadcast.AlertDialogData
    lateinit var onlyWeatherDialog: AppBroadcast.ScreenBroadcast.AlertDialogData
    lateinit var enableGPSDialog: AppBroadcast.ScreenBroadcast.AlertDialogData
    lateinit var timeoutCancelationDialog: AppBroadcast.ScreenBroadcast.AlertDialogData

    /**
     * Returns ProfileViewModel for whatever T the caller asks for; the cast is unchecked, so it
     * compiles for any GenericViewModel subtype.
     */
    override fun <T : GenericViewModel> getViewModelClass(): Class<T> {
        @Suppress("UNCHECKED_CAST")
        return ProfileViewModel::class.java as Class<T>
    }

    /**
     * Inflates the shared recycler-view layout that buildView's items are rendered into.
     */
    override fun getBinding(inflater: LayoutInflater): FragmentRecyclerviewBinding {
        return FragmentRecyclerviewBinding.inflate(inflater)
    }

    /**
     * Builds the dialog data once for each created view; getString needs the fragment to be
     * attached, which holds at this point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shown when there is no usable GPS peripheral, or no altitude and no internet. Both
        // callbacks are empty, so it only informs the user.
        serviceUnavailableDialog = AppBroadcast.ScreenBroadcast.AlertDialogData(
            title = getString(R.string.at_service_unavailable),
            message = getString(R.string.am_service_unavailable),
            positiveCallback = {},
            onDismiss = {}
        )

        // The positive button does nothing. Only dismissing the dialog through onDismiss starts
        // the reduced fetch.
        onlyAltitudeDialog = AppBroadcast.ScreenBroadcast.AlertDialogData(
            title = getString(R.string.at_only_altitude),
            message = getString(R.string.am_only_altitude),
            positiveCallback = {},
            onDismiss = { this.viewModel.getEnvironmentConditions(false, false, true) }
        )

        // As with the altitude dialog, the reduced fetch runs from onDismiss, not from the
        // positive button.
        onlyWeatherDialog = AppBroadcast.ScreenBroadcast.AlertDialogData(
            title = getString(R.string.at_only_weather),
            message = getString(R.string.am_only_weather),
            positiveCallback = {},
            onDismiss = { this.viewModel.getEnvironmentConditions(false, false, false) }
        )

        // The positive button opens the system location settings. Nothing retries the fetch
        // afterwards, so the user has to trigger it again on returning.
        enableGPSDialog = AppBroadcast.ScreenBroadcast.AlertDialogData(
            title = getString(R.string.at_enable_gps),
            message = getString(R.string.am_enable_gps),
            positiveCallback = {
                val settingsIntent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(settingsIntent)
            },
            onDismiss = {}
        )

        // This dialog sets no onDismiss, so dismissing it does nothing extra.
        timeoutCancelationDialog = AppBroadcast.ScreenBroadcast.AlertDialogData(
            title = getString(R.string.at_timeout),
            message = getString(R.string.am_timeout),
            positiveCallback = {}
        )
    }

    /**
     * Adds the menu_profile items to the toolbar on each resume; its action_duplicate item is
     * handled in onOptionsItemSelected.
     */
    override fun onResume() {
        super.onResume()
        toolbar?.inflateMenu(R.menu.menu_profile)
        hideFirstPageTabLayout()
    }

    override fun onPause() {
        super.onPause()

        // Saving on every pause persists the wind speed and angle edits, which are written
        // straight into the environment conditions without emitting a new profile value.
        viewModel.saveProfile()
    }

    /**
     * Both flows are collected only while RESUMED, so emissions during a pause are picked up again
     * on resume. The parent's setupObserver runs last.
     */
    override fun setupObserver() {
        viewModel.rifleProfile
            .filterNotNull()
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach { profile ->
                setTitle(profile.profile.profileName)
                // Each non-null profile emission renames the toolbar and rebuilds the whole list,
                // including emissions from the density altitude switch.
                reloadView()
            }.launchIn(lifecycleScope)

        // The collecting job is kept in eventJob so the base class can reach it.
        viewModel.event
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach { event ->
                when (event) {
                    is ProfileEvent.ReportSuccess -> when (event.operation) {
                        // Environment updates get their own toast text; every other successful
                        // operation shares the generic success text.
                        ProfileEvent.Operation.ENVIRONMENT_DATA_UPDATE -> {
                            userFeedbackHandler.enqueueFeedbackShowImmediately(
                                UserFeedback.ShowToast(
                                    "success",
                                    getString(R.string.updated_env_data)
                                )
                            )
                        }
                        else -> {
                            userFeedbackHandler.enqueueFeedbackShowImmediately(
                                UserFeedback.ShowToast(
                                    "success",
                                    getString(R.string.success)
                                )
                            )
                        }
                    }
                    is ReportError -> {
                        // Only cancellations produce feedback; other ReportError events show
                        // nothing here. kotlinx.coroutines' CancellationException is an alias of
                        // this java.util.concurrent class on the JVM, so coroutine cancellations
                        // and timeouts both match.
                        if (event.exception is CancellationException) {
                            userFeedbackHandler.enqueueFeedbackShowImmediately(
                                UserFeedback.ShowToast(
                                    "timeout",
                                    getString(R.string.toast_timeout)
                                )
                            )
                        }
                    }
                }
            }.launchIn(lifecycleScope)
            .also { eventJob = it }

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed; the last value
        // stays in internetAvailable.
        viewModel.connectionLiveData.observe(viewLifecycleOwner) { connectionAvailable ->
            Timber.i("Internet available: $connectionAvailable")
            internetAvailable = connectionAvailable
        }

        super.setupObserver()
    }

    /**
     * Reads the view model's latest profile synchronously. It is null until a profile has been
     * loaded.
     */
    internal fun currentRifleProfile(): RifleProfile? = viewModel.rifleProfile.value

    /**
     * Rebuilds only when a profile exists, which is what makes the non-null assertion at the top
     * of buildView hold during a rebuild.
     */
    override fun reloadView() {
        lifecycleScope.launch {
            if (currentRifleProfile() != null) {
                super.reloadView()
            }
        }
    }

    /**
     * Rows are rebuilt from scratch on each call. Most click and change handlers call
     * currentRifleProfile again when they fire, so they act on the profile current at that moment
     * rather than the one this build saw.
     */
    override fun buildView(): List<GenericItem> {
        val profile = currentRifleProfile()!!.profile

        // Picks the later of the two truing timestamps (epoch milliseconds), or whichever one is
        // set. For example, ballistic coefficient 5000 and muzzle velocity 9000 gives 9000. The
        // result is formatted as a short localized date-time in the system zone, and it is null
        // when neither is set.
        val dateTrued = (currentRifleProfile()?.currentBulletProfile?.let {
            if (it.ballisticCoefficientLastTrued != null && it.muzzleVelocityLastTrued != null) {
                maxOf(it.ballisticCoefficientLastTrued!!, it.muzzleVelocityLastTrued!!)
            } else if (it.muzzleVelocityLastTrued != null) {
                it.muzzleVelocityLastTrued!!
            } else if (it.ballisticCoefficientLastTrued != null){
                it.ballisticCoefficientLastTrued!!
            } else null

        })?.let { timestamp ->
            return@let DateTimeFormatter
                .ofLocalizedDateTime(FormatStyle.SHORT)
                .format(LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault()))
        }

        // Summarises rifle, scope and cartridge as three label and value pairs. A click passes the
        // whole Profile under the "profile" bundle key to the config screen.
        val rifleSetupCard = ProminentInfoCardItem(
            "rifleSetupCard",
            getString(R.string.rifle_profile_current_setup),
            listOf(
                getString(R.string.rifle_name) to profile.rifleName,
                getString(R.string.scope_reticle) to (currentRifleProfile()?.getScopeDisplayStringForNavButton(requireContext()) ?: ""),
                getString(R.string.cartridge) to (profile.cartridge?.name
                    ?: getString(R.string.no_cartridge_selected))
            ),
            onItemClicked = {
                findNavController().navigate(
                    R.id.action_profileFragment_to_profileConfigFragment,
                    bundleOf("profile" to viewModel.rifleProfile.value!!.profile)
                )
            },
            leadingHeaderIconRes = R.drawable.ic_arrow_right,
            trailingHeaderIconRes = when(profile.silhouette) {
                // The when has no else branch, so adding a Silhouette constant fails to compile
                // until it gets an icon here.
                Profile.Silhouette.HUNTING_BOLT_GUN -> R.drawable.ic_huntingbolt
                Profile.Silhouette.WHEEL_GUN -> R.drawable.ic_wheelhandgun
                Profile.Silhouette.AR_CLOSE_RANGE -> R.drawable.ic_closerangear
                Profile.Silhouette.AR_LONG_RANGE -> R.drawable.ic_precisionar
                Profile.Silhouette.BOLT_PISTOL -> R.drawable.ic_bolthandgun
                Profile.Silhouette.CHASSIS_BOLT_GUN -> R.drawable.ic_chassibolt
                Profile.Silhouette.LEVER_GUN -> R.drawable.ic_leaveraction
            }
        )

        val headerBulletSelection = GenericHeaderItem("headerCurrentBullet", getString(R.string.current_bullet))

        // The subtitle exists only with a bullet selected. Weight is shown in the unit named by
        // unitBulletWeight and cast to Weight. Muzzle velocity is rounded, so 2650.6 shows as
        // 2651. The ballistic coefficient uses three decimals in the default locale, so 0.4567
        // shows as 0.457 or 0,457. A click opens the bullet list for this profile's id.
        val currentBulletBtn = FormRowNavButton(
            key = "currentBullet",
            title = currentRifleProfile()?.currentBulletProfile?.name ?: getString(R.string.no_bullet_selected),
            subTitle = currentRifleProfile()?.currentBulletProfile?.let {
                getString(
                    R.string.bullet_info,
                    it.manufacturer,
                    it.style,
                    it.getWeightDisplayValue(
                        MeasurementUnit.getByName(
                            currentRifleProfile()!!.profile.unitConfigurationData.unitBulletWeight
                        ) as MeasurementUnit.Weight,
                        currentRifleProfile()!!.profile.unitConfigurationData.unitBulletWeight
                            .getUnitShortName(requireContext())
                    ),
                    currentRifleProfile()!!.currentBulletProfile!!.muzzleVelocity.roundToInt().toString(),
                    currentRifleProfile()!!.currentBulletProfile!!.dragTable,
                    String.format("%.3f", currentRifleProfile()!!.currentBulletProfile!!.ballisticCoefficient)
                )
            },
            onClick = {
                saveNavigate(
                    ProfileFragmentDirections.actionProfileFragmentToBulletProfileListFragment(
                        currentRifleProfile()!!.profile.id
                    )
                )
            }
        )

        // Swaps humidity and pressure between a stored slot and the visible fields. Turning it on
        // stores the current values and shows the defaults; turning it off restores the stored
        // ones. For example, humidity 65 becomes the default, and 65 returns when the switch goes
        // off. Assigning the new value emits, which rebuilds the list.
        val densityAltitudeSwitch = FormRowSwitch(
            key = "useDensityAltitudeSwitch",
            title = getString(R.string.switch_use_density_altitude),
            value = profile.useDensityAltitude,
            didChange = {
                val currentProfile = currentRifleProfile() ?: return@FormRowSwitch

                if (it) {
                    // Writing into the current object first lets the apply block below copy the
                    // freshly stored values onto the new one.
                    currentProfile.profile.environmentConditions.internalHumidity =
                        currentProfile.profile.environmentConditions.relativeHumidity
                    currentProfile.profile.environmentConditions.internalBarometricPressure =
                        currentProfile.profile.environmentConditions.barometricPressure
                }

                val internalHumidity =
                    if (it) EnvironmentConditionsData.DEFAULT_RELATIVE_HUMIDITY else currentProfile.profile.environmentConditions.internalHumidity
                val internalBarometricPressure =
                    if (it) EnvironmentConditionsData.DEFAULT_BAROMETRIC_PRESSURE else currentProfile.profile.environmentConditions.internalBarometricPressure

                viewModel.rifleProfile.value = currentProfile.copy(
                    profile = currentProfile.profile.copy(
                        environmentConditions = currentProfile.profile.environmentConditions.copy(
                            relativeHumidity = internalHumidity,
                            barometricPressure = internalBarometricPressure
                        ).apply {
                            // The stored internal values are not part of copy() and are carried over by hand
                            this.internalHumidity = currentProfile.profile.environmentConditions.internalHumidity
                            this.internalBarometricPressure = currentProfile.profile.environmentConditions.internalBarometricPressure
                        },
                        useDensityAltitude = it
                    )
                )

                hideKeyboard()
            }
        )

        val useDensityAltitude = profile.useDensityAltitude
        // Exactly one environment item is added, depending on the switch. Only the
        // no-density-altitude item offers loading environment data, bound to
        // getEnvironmentConditions.
        val environmentRowsExtra: List<GenericItem> = if (useDensityAltitude) listOf(
            DensityAltitudeItem(
                "daItem",
                viewModel.rifleProfile.value?.profile?.environmentConditions!!,
                viewModel.rifleProfile.value?.profile?.unitConfigurationData!!,
            )
        ) else listOf(NoDensityAltitudeItem(
            "noDensityAlt",
            viewModel.rifleProfile.value?.profile?.environmentConditions!!,
            viewModel.rifleProfile.value?.profile?.unitConfigurationData!!,
            onLoadEnvironmentData = ::getEnvironmentConditions
        ))

        // Wind speed is stored in miles per hour and shown converted to the configured unit,
        // falling back to milesPerHour. It is rounded to whole numbers, so 10 mph in kilometres
        // per hour shows 16. Steps are 5 and the range is 0 to 500, in the display unit. Changes
        // are written in place without a rebuild.
        val windInformationHeader = FormRowNumberIncrement(
            key = "windSpeed",
            title = getString(R.string.title_wind_speed),
            value = MeasurementUnit.Velocity.Value(
                currentRifleProfile()?.profile?.environmentConditions?.windSpeed ?: BigDecimal(0),
                MeasurementUnit.Velocity.MilesPerHour
            ).convertTo(
                MeasurementUnit.getByName(
                    currentRifleProfile()?.profile?.unitConfigurationData?.unitWindSpeed ?: "milesPerHour"
                ) as MeasurementUnit.Velocity
            ).toDouble().roundToInt(),
            suffix = (currentRifleProfile()?.profile?.unitConfigurationData?.unitWindSpeed ?: "milesPerHour")
                .getUnitShortName(requireContext()),
            delta = 5,
            min = 0,
            max = 500,
            enabled = true,
            onValueChanged = {
                val intValue = it.toInt()
                currentRifleProfile()?.profile?.let { currentProfile ->
                    val unit = MeasurementUnit.getByName(currentProfile.unitConfigurationData.unitWindSpeed)

                    // Converts the whole displayed number back to the base unit. The rounded
                    // display loses precision, so 16 km/h is stored as roughly 9.94 mph.
                    val base = UnitConfigurationData.displayFormatterWindSpeed(unit!!).fromDisplay(intValue.toString())

                    currentProfile.environmentConditions.windSpeed = base
                }
            }
        )

        // The angle is stored in degrees. With the degree unit it steps by 10 up to 350; with any
        // other unit it steps by 1 up to 11. The timer icon opens a circular picker that works in
        // percent of a full turn.
        val windAngle = FormRowNumberIncrement(
            key = "windAngle",
            title = getString(R.string.title_wind_angle),
            value = MeasurementUnit.Angle.Value(
                currentRifleProfile()?.profile?.environmentConditions?.windAngle ?: BigDecimal(0),
                MeasurementUnit.Angle.Degree
            ).convertTo(
                MeasurementUnit.getByName(currentRifleProfile()?.profile?.unitConfigurationData?.unitWindAngle) as MeasurementUnit.Angle
            ).toDouble().roundToInt(),
            suffix = MeasurementUnit.getByName(currentRifleProfile()?.profile?.unitConfigurationData?.unitWindAngle)!!.name
                .getUnitShortName(requireContext()),
            delta = if (currentRifleProfile()?.profile?.unitConfigurationData?.unitWindAngle == "degree") 10 else 1,
            min = 0,
            max = if (currentRifleProfile()?.profile?.unitConfigurationData?.unitWindAngle == "degree") 350 else 11,
            enabled = true,
            additionalOptionRes = R.drawable.ic_av_timer,
            additionalOptionClicked = {
                Timber.i("Clicked form row windAngle")

                // Calculate the selection
                val windAngle = viewModel.rifleProfile.value?.profile?.environmentConditions?.windAngle
                val windAngleUnit = MeasurementUnit.getByName(
                    viewModel.rifleProfile.value?.profile?.unitConfigurationData?.unitWindAngle
                )
                val formatter = UnitConfigurationData.displayFormatterWindAngle(windAngleUnit!!)

                var percent = windAngle?.divide(BigDecimal(360), 6, RoundingMode.HALF_EVEN)?.multiply(
                    BigDecimal(100)
                )?.toInt() ?: 0

                userFeedbackHandler.enqueueFeedback(
                    UserFeedback.GenericListAlertDialog(
                        "alertArcSelect",
                        getString(R.string.select_wind_angle),
                        null,
                        GenericItemListAdapter(),
                        listOf(
                            CircularSelectItem(
                                "circularSelect",
                                percent,
                                { selected -> percent = selected },
                                { selected ->
                                    formatter.toDisplay(BigDecimal(selected * 360).divide(BigDecimal(100)))
                                }
                            )
                        ),
                        positiveCallback = debounce(150L, lifecycleScope) {
                            // percent times 360 over 100 always terminates, so divide without a
                            // scale cannot throw. For example, 25 gives 90, but 100° first became
                            // 27 and returns as 97.2°. reloadView is needed because this in-place
                            // write emits nothing.
                            currentRifleProfile()?.profile?.environmentConditions?.windAngle =
                                BigDecimal(percent * 360).divide(BigDecimal(100))
                            reloadView()
                        }
                    )
                )
            },
            onValueChanged = {
                currentRifleProfile()?.profile?.let { currentProfile ->
                    val unit = MeasurementUnit.getByName(currentProfile.unitConfigurationData.unitWindAngle)

                    // Turns the displayed value back into degrees using the formatter for the
                    // configured angle unit.
                    val base = UnitConfigurationData.displayFormatterWindAngle(unit!!).fromDisplay(
                        it.toString()
                    )
                    Timber.i("Angle base unit: $base")

                    currentProfile.environmentConditions.windAngle = base
                }
            }
        )

        // Fetches in wind-only mode, in which getEnvironmentConditions skips the reduced-fetch
        // dialogs.
        val getWindConditionsButton = GenericButton(
            "getWindCondBtn",
            getString(R.string.get_environment_wind),
            didSelect = {
                getEnvironmentConditions(onlyWindInf = true)
            }
        )

        // Stays in the list but hidden; the same date text is shown as the truing row's subtitle.
        val lastTrued = GenericTextItem(
            "lastTrued",
            dateTrued ?: getString(R.string.not_trued_yet)
        ).apply {
            this.hidden = true
        }

        // Needs a selected bullet. The action gets the profile as it was at click time and runs
        // inside lifecycleScope.
        val dopeCard = FormRowNavButton(
            "dopeCard",
            getString(R.string.dope_card),
            onClick = {
                viewModel.rifleProfile.value?.let { profile ->
                    if (profile.currentBulletProfile == null) {
                        showNoBulletSelected()
                    } else {
                        lifecycleScope.launch {
                            ProfileFragmentOpenDopeCardAction(this@ProfileFragment, profile)()
                        }
                    }
                }
            }
        )

        // Truing of the current bullet, reached the way ProfileFragmentDirections names it.
        val truing = FormRowNavButton(
            "truing",
            getString(R.string.calculate_truing),
            dateTrued ?: getString(R.string.not_trued_yet),
            onClick = {
                viewModel.rifleProfile.value?.let { profile ->
                    if (profile.currentBulletProfile == null) {
                        showNoBulletSelected()
                    } else {
                        // The whole RifleProfile is passed as the navigation argument.
                        saveNavigate(ProfileFragmentDirections.actionProfileFragmentToTruingFragment(profile))
                    }
                }
            }
        )

        // This row and the reticle analysis row use opposite tests, so exactly one of them is
        // visible. The test looks for "eliminator" anywhere in scopeName, ignoring case; a null
        // name counts as empty and shows reticle analysis.
        val eliminatorConfig = FormRowNavButton(
            "eliminatorSetup",
            getString(R.string.eliminator_setup),
            onClick = {
                lifecycleScope.launch {
                    ProfileFragmentOpenEliminatorSetupAction(this@ProfileFragment)()
                }
            }
        ).apply {
            this.hidden = !viewModel.rifleProfile.value!!.profile.scopeName.orEmpty().contains("eliminator", true)
        }

        // The scope check runs before the bullet check, so with both missing only the scope dialog
        // appears.
        val reticleAnalysis = FormRowNavButton(
            "reticleAnalysis",
            getString(R.string.title_reticle_analysis),
            onClick = {
                viewModel.rifleProfile.value?.let { profile ->
                    if (profile.profile.scopeFamily == null || profile.profile.scopeName == null) {
                        showNoScopeSelected()
                    } else {
                        if (profile.currentBulletProfile == null) {
                            showNoBulletSelected()
                        } else {
                            lifecycleScope.launch {
                                ProfileFragmentOpenReticleAnalysisAction(this@ProfileFragment, profile)()
                            }
                        }
                    }
                }
            }
        ).apply {
            this.hidden = viewModel.rifleProfile.value!!.profile.scopeName.orEmpty().contains("eliminator", true)
        }

        // The list order is the screen order; environmentRowsExtra is spread in after the switch.
        return listOf<GenericItem>(
            rifleSetupCard,
            headerBulletSelection,
            currentBulletBtn,
            densityAltitudeSwitch,
            *environmentRowsExtra.toTypedArray(),
            windInformationHeader,
            windAngle,
            getWindConditionsButton,
            lastTrued,
            dopeCard,
            truing,
            eliminatorConfig,
            reticleAnalysis
        )
    }

    /**
     * Queued through enqueueFeedback, unlike the toasts that are shown immediately.
     */
    private fun showNoBulletSelected() {
        userFeedbackHandler.enqueueFeedback(
            UserFeedback.AlertDialog(
                "infoNoBulletSelected",
                getString(R.string.at_insufficient_data),
                getString(R.string.am_insufficient_data_profile_bullet),
                getString(R.string.pos_btn_got_it)
            )
        )
    }

    private fun showNoScopeSelected() {
        userFeedbackHandler.enqueueFeedback(
            UserFeedback.AlertDialog(
                "infoNoScopeSelected",
                getString(R.string.at_insufficient_data),
                getString(R.string.am_insufficient_data_profile_scope),
                getString(R.string.pos_btn_got_it)
            )
        )
    }

    /**
     * toggleCheck runs before the peripheral state is read. Results: GPS off shows the settings
     * dialog; no GPS shows the unavailable dialog. No altitude with internet shows the
     * weather-only dialog, whose dismissal fetches. Full GPS without internet shows the
     * altitude-only dialog. Both dialogs are skipped in wind-only mode, so those cases then do
     * nothing. Full GPS with internet fetches directly.
     */
    private fun getEnvironmentConditions(
        onlyWindInf: Boolean = false
    ) {
        viewModel.locationPeripheral.toggleCheck()

        lifecycleScope.launch {
            // The left side of the pair runs first and may suspend on a permission prompt, so
            // internetAvailable is read only after that prompt ends.
            val (locationCheckResult, weatherCheckResult) = checkLocationPeripheralPreConditions(
                peripheralState = viewModel.locationPeripheral.state.value
            ) to checkWeatherPreconditions()

            when (locationCheckResult) {
                CheckRetrievalPreconditionsResult.NO_GPS -> appBroadcast.sendAlertDialog(serviceUnavailableDialog)
                CheckRetrievalPreconditionsResult.GPS_TURNED_OFF -> appBroadcast.sendAlertDialog(enableGPSDialog)
                CheckRetrievalPreconditionsResult.NO_ALTITUDE -> when (weatherCheckResult) {
                    CheckRetrievalPreconditionsResult.NO_INTERNET -> appBroadcast.sendAlertDialog(serviceUnavailableDialog)
                    CheckRetrievalPreconditionsResult.INTERNET_AVAILABLE -> {
                        if (!onlyWindInf) {
                            appBroadcast.sendAlertDialog(onlyWeatherDialog)
                        }
                    }
                    else -> { }
                }
                CheckRetrievalPreconditionsResult.FULL_GPS -> when (weatherCheckResult) {
                    CheckRetrievalPreconditionsResult.NO_INTERNET ->
                        if (!onlyWindInf) {
                            appBroadcast.sendAlertDialog(
                                onlyAltitudeDialog
                            )
                        }
                    // Only this branch fetches immediately; the reduced fetches run from the
                    // dialogs' onDismiss.
                    CheckRetrievalPreconditionsResult.INTERNET_AVAILABLE -> viewModel.getEnvironmentConditions(
                        withAltitude = true,
                        onlyWindInfo = onlyWindInf,
                        onlyAltitude = false
                    )
                    else -> { }
                }
                else -> {}
            }
        }
    }

    /**
     * Returns true at once; the toast appears later, and only if duplicateProfile reports success.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_duplicate -> {
                lifecycleScope.launch {
                    if (!viewModel.duplicateProfile()) return@launch
                    appBroadcast.sendShowToast(
                        getString(
                            R.string.success_tmp,
                            getString(R.string.duplicated)
                        )
                    )
                }

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The two checks share this enum. The location check returns GPS_TURNED_OFF, NO_GPS, FULL_GPS
     * or NO_ALTITUDE; the weather check returns only INTERNET_AVAILABLE or NO_INTERNET.
     */
    enum class CheckRetrievalPreconditionsResult {
        NO_GPS,
        NO_ALTITUDE,
        NO_INTERNET,
        FULL_GPS,
        INTERNET_AVAILABLE,
        GPS_TURNED_OFF
    }

    /**
     * A disabled provider takes precedence over any permission state. For PermissionDenied the
     * user is asked again: if every permission is granted the result is FULL_GPS, and any refusal
     * gives NO_ALTITUDE. An empty permission map passes the all check and also gives FULL_GPS.
     */
    private suspend fun checkLocationPeripheralPreConditions(
        peripheralState: PeripheralState
    ): CheckRetrievalPreconditionsResult = suspendCoroutine { continuation ->
        if (!viewModel.locationPeripheral.isProviderEnabled()) {
            continuation.resume(CheckRetrievalPreconditionsResult.GPS_TURNED_OFF)
        } else if (
            peripheralState is PeripheralState.NotSupported || peripheralState is PeripheralState.Undetermined
        ) {
            continuation.resume(CheckRetrievalPreconditionsResult.NO_GPS)
        } else if (peripheralState is PeripheralState.PermissionGranted) {
            continuation.resume(CheckRetrievalPreconditionsResult.FULL_GPS)
        } else if (peripheralState is PeripheralState.PermissionDenied) {
            lifecycleScope.launch {
                askPermissionInteractor.execute(
                    viewModel.locationPeripheral.associatedPermissions
                ).collect { permissionResult ->
                    continuation.resume(
                        if (permissionResult.values.all { it }) {
                            CheckRetrievalPreconditionsResult.FULL_GPS
                        } else {
                            CheckRetrievalPreconditionsResult.NO_ALTITUDE
                        }
                    )
                }
            }
        }
    }

    /**
     * Reflects the last connectivity value observed, not a fresh probe.
     */
    private fun checkWeatherPreconditions(): CheckRetrievalPreconditionsResult {
        return if (internetAvailable) {
            CheckRetrievalPreconditionsResult.INTERNET_AVAILABLE
        } else {
            CheckRetrievalPreconditionsResult.NO_INTERNET
        }
    }
    /**
     * Starts as true, so a fetch before the first connectivity update treats the device as online.
     */
    var internetAvailable = true
}
