/*
 * Shows a reticle analysis screen as a list: a reticle drawing, steppers for zero distance, zoom,
 * wind speed and wind angle, a windage switch, and description texts for optics, environment and
 * ammo. Each state emitted by the view model while the fragment is resumed goes to
 * ReticleStateCollector. Edits to the rows write into view model fields and then start a debounced
 * recalculation through small handler objects. calculateReticleData runs the subtension
 * calculation on the IO dispatcher, allowing one run at a time through a mutex, and posts the
 * redraw back to lifecycleScope. buildView must run before updateReticle, because only buildView
 * assigns items.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ballistics_domain.model.engine.Subtension
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.ballistics_domain.model.profile.UnitConfigurationData
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentData
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentType
import de.midavia.beretta.components.extension.getAmmoDescription
import de.midavia.beretta.components.extension.getEnvironmentDescription
import de.midavia.beretta.components.extension.getOpticsDescription
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.core.AppVersion
import de.midavia.beretta.forms.FormRowNumberIncrement
import de.midavia.beretta.forms.FormRowStatic
import de.midavia.beretta.forms.FormRowSwitch
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.shared.debounce
import de.midavia.beretta.shared.getUnitShortName
import de.midavia.beretta.shared.databinding.FragmentRecyclerviewBinding
import de.midavia.beretta.shared.saveNavigate
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.shared.units.MeasurementUnitFormatter
import de.midavia.beretta.ui_ballistics.R
import de.midavia.beretta.widgets.GenericHeaderItem
import de.midavia.beretta.widgets.GenericTextItem
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

@AndroidEntryPoint
class ReticleAnalysisFragment :
    Hilt_ReticleAnalysisFragment<FragmentRecyclerviewBinding, ReticleAnalysisViewModel>() {

    /**
     * Not injected: onCreate builds it from the app version and the asset manager, and buildView
     * hands it to the reticle row, so it must not be read before onCreate.
     */
    lateinit var reticleRenderer: ReticleRenderer

    @Inject
    lateinit var appVersion: AppVersion

    @Inject
    @Named("authority")
    lateinit var authorityString: String

    @Inject
    lateinit var appBroadcast: AppBroadcast

    companion object {
        const val ARG_RIFLE_PROFILE = "rifleProfile"
        const val ARG_SCOPE_DATA = "scopeData"
    }

    @Inject
    @Named("localFiles")
    lateinit var localFiles: File

    @Inject
    @Named("tmpFiles")
    lateinit var tmpFiles: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here rather than at construction because requireContext only succeeds once the
        // fragment is attached.
        reticleRenderer = ReticleRenderer(
            appVersion,
            requireContext().assets,
        )
    }

    override fun getBinding(
        inflater: LayoutInflater
    ) = FragmentRecyclerviewBinding.inflate(inflater)

    /**
     * The cast is unchecked, so whatever T the caller asks for, the class returned is
     * ReticleAnalysisViewModel.
     */
    override fun <T : GenericViewModel> getViewModelClass(): Class<T> =
        ReticleAnalysisViewModel::class.java as Class<T>

    override fun onResume() {
        super.onResume()

        toolbar?.title = getString(R.string.reticle_analysis)

        // The dopecard menu is reused with its settings entry hidden, which leaves action_save as
        // the handled item.
        toolbar?.inflateMenu(R.menu.menu_dopecard)
        toolbar?.menu?.children?.forEach {
            if (it.itemId == R.id.action_settings) {
                it.isVisible = false
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Cancelling the running calculation on pause still lets its finally block unlock the
        // mutex; the windage state is then persisted through the view model.
        calculateJob?.cancel()
        viewModel.saveWindageInfo()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opens the web renderer with the scope's reticle file and the last computed
            // subtensions, which are null if no calculation has finished yet.
            R.id.action_save -> {
                navigateToWbeRenderer(
                    reticleName = currentScopeData.reticleFileName, viewModel.subtension
                )
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupObserver() {
        viewModel.run {
            // Collection runs only while the fragment is at least RESUMED and restarts on each
            // resume; it is tied to the view lifecycle scope, so it ends when the view is
            // destroyed.
            state.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .onEach(observeReticleState(this@ReticleAnalysisFragment))
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        super.setupObserver()
    }

    private var calculateJob: Job? = null
    /**
     * These getters read the view model state on every access, so they always reflect the latest
     * emitted state rather than a cached copy.
     */
    private val currentState: ReticleAnalysisState
        get() = viewModel.state.value
    private val currentScopeData: ScopeData
        get() = currentState.scopeData
    private val currentRifleProfile: RifleProfile
        get() = currentState.rifleProfile

    /**
     * Guards calculateReticleData so that at most one subtension calculation is in flight.
     */
    private val mutex = Mutex()
    private var skippedCalculation: Boolean = false
    /**
     * Debounce wait in milliseconds, passed only to the wind angle row.
     */
    private val updateDelay = 150L

    /**
     * Assigned only by buildView; updateReticle searches this list, so calling it before a build
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var items: MutableList<GenericItem>

    override fun buildView(): List<GenericItem> {
        val rifleProfile = currentRifleProfile
        val scopeData = currentScopeData
        val unitConfigurationData = rifleProfile.profile.unitConfigurationData
        // If the configured wind speed unit name does not resolve to a velocity unit, the screen
        // gets an empty list and none of the rows below are built.
        val formatter = (MeasurementUnit.getByName(unitConfigurationData.unitWindSpeed) as? MeasurementUnit.Velocity)?.let {
            rifleProfile.profile.environmentConditions.windSpeedDisplayFormatter(it)
        } ?: return emptyList()

        val subtension = viewModel.subtension
        val windageVisible = viewModel.windageVisibile

        val analysisReticle = ReticleAnalysisItem(
            key = "reticleAnalysisItem",
            scopeData = scopeData,
            subtensions = subtension,
            windageVisible = windageVisible,
            displayUnit = null,
            reticleRenderer = reticleRenderer
        )

        // Zero distance steps by 10 between 10 and 500; the stored BigDecimal is rounded to an Int
        // for display, and a null selection throws here.
        val incrementZeroDistanceItem =
            FormRowNumberIncrement(
                key = "incrementZeroRange",
                title = getString(R.string.zero_distance_reticle_analysis),
                value = viewModel.selectedZeroDistance!!.value.toDouble().roundToInt(),
                delta = 10,
                min = 10,
                max = 500,
                suffix = getUnitShortName(unitConfigurationData.unitZeroDistance, requireContext()),
                onValueChanged = {
                    viewModel.selectedZeroDistance?.value = it.toString().toBigDecimal()
                    debounce(
                        scope = lifecycleScope,
                        destinationFunction = zeroDistanceChanged(),
                    ).invoke()
                }
            )

        items = mutableListOf(analysisReticle, incrementZeroDistanceItem)

        // Only for the RFP focal plane is the zoom adjustable; every other focal plane shows a
        // fixed zoom text.
        if (ScopeData.FocalPlane.fromString(scopeData.focal!!) == ScopeData.FocalPlane.RFP) {
            // A range whose bounds are both whole numbers gets an integer stepper: 3.0 to 12.0
            // steps by 1 from 3 to 12, while 2.5 to 15.0 falls to the half-step stepper below.
            if (scopeData.magnification!!.min - floor(scopeData.magnification!!.min) == 0.0 &&
                scopeData.magnification!!.max - floor(scopeData.magnification!!.max) == 0.0
            ) {
                items.add(
                    FormRowNumberIncrement(
                        key = "incrementZoomInt",
                        title = "Zoom",
                        value = viewModel.selectedMagnification!!.roundToInt(),
                        delta = 1,
                        min = scopeData.magnification!!.min.toInt(),
                        max = scopeData.magnification!!.max.toInt(),
                        onValueChanged = {
                            Timber.i("Value: $it")
                            viewModel.selectedMagnification = it.toDouble()
                            debounce(
                                scope = lifecycleScope,
                                destinationFunction = zoomIntChanged(),
                            ).invoke()
                        }
                    )
                )
            } else {
                items.add(
                    FormRowNumberIncrement(
                        key = "incrementZoomDouble",
                        title = "Zoom",
                        value = viewModel.selectedMagnification!!,
                        delta = 0.5,
                        min = scopeData.magnification!!.min,
                        max = scopeData.magnification!!.max,
                        onValueChanged = {
                            Timber.i("Value: $it")
                            viewModel.selectedMagnification = it.toDouble()
                            debounce(
                                scope = lifecycleScope,
                                destinationFunction = zoomDoubleChanged(),
                            ).invoke()
                        }
                    )
                )
            }
        } else {
            // No decimals are printed, so a maximum magnification of 12.0 shows as "12"; the
            // default locale formats the number.
            val zoom: String = "%.0f".format(scopeData.magnification!!.max)
            items.add(FormRowStatic(key = "zoomText", title = "Zoom", value = zoom))
        }

        // Toggling windage stores the flag and rebuilds the whole list, because the wind rows read
        // it only when they are built.
        items.add(
            FormRowSwitch(
                key = "windageSwitch",
                title = getString(R.string.title_windage),
                value = viewModel.windageVisibile,
                didChange = {
                    viewModel.windageVisibile = it
                    reloadView()
                }
            )
        )

        // Half-even rounding sends 12.5 to 12 and 13.5 to 14.
        val windSpeed =
            viewModel.selectedWindSpeed!!.value.setScale(0, RoundingMode.HALF_EVEN).toInt()
        items.add(
            FormRowNumberIncrement(
                key = "windSpeed",
                title = getString(R.string.title_wind_speed),
                value = windSpeed,
                delta = 5,
                min = 0,
                max = 500,
                suffix = getUnitShortName(unitConfigurationData.unitWindSpeed, requireContext()),
                onValueChanged = windSpeedChanged(formatter),
            ).apply { hidden = !viewModel.windageVisibile }
        )

        // The wind angle is held in degrees and converted to the configured unit for display; a
        // null selection is shown as 0.
        val windAngle =
            MeasurementUnit.Angle.Value(
                viewModel.selectedWindAngle?.value ?: BigDecimal.ZERO,
                MeasurementUnit.Angle.Degree
            ).convertTo(MeasurementUnit.getByName(unitConfigurationData.unitWindAngle) as MeasurementUnit.Angle).toDouble()
                .roundToInt()
        items.add(
            FormRowNumberIncrement(
                key = "windAngle",
                title = getString(R.string.title_wind_angle),
                value = windAngle,
                delta = if (unitConfigurationData.unitWindAngle == "degree") 10 else 1,
                min = 0,
                max = if (unitConfigurationData.unitWindAngle == "degree") 350 else 11,
                suffix = getUnitShortName(unitConfigurationData.unitWindAngle, requireContext()),
                additionalOptionRes = R.drawable.ic_av_timer,
                additionalOptionClicked = windAngleValue(unitConfigurationData),
                onValueChanged = {
                    viewModel.selectedWindAngle?.value = UnitConfigurationData.displayFormatterWindAngle(MeasurementUnit.getByName(unitConfigurationData.unitWindAngle)!!).fromDisplay(it.toString())
                    debounce(
                        scope = lifecycleScope,
                        destinationFunction = windAngleChanged(),
                        waitMs = updateDelay
                    ).invoke(it)
                },
            ).apply { hidden = !viewModel.windageVisibile }
        )

        // Read-only summary sections; the ammo text is empty when the profile has no current
        // bullet profile.
        items.addAll(
            listOf(
                GenericHeaderItem(
                    key = "titleOptics",
                    text = getString(R.string.title_optics)
                ),
                GenericTextItem(
                    key = "opticsTitle",
                    text = rifleProfile.profile.getOpticsDescription(requireContext())
                ),
                GenericHeaderItem(
                    key = "environmentTitle",
                    text = getString(R.string.title_environment)
                ),
                GenericTextItem(
                    key = "genericTextEnvironment",
                    text = rifleProfile.profile.getEnvironmentDescription(requireContext())
                ),
                GenericHeaderItem(
                    key = "genericTitleAmmo",
                    text = getString(R.string.title_ammo)
                ),
                GenericTextItem(
                    key = "genericTextAmmo",
                    text = rifleProfile.currentBulletProfile?.let {
                        it.getAmmoDescription(requireContext(), rifleProfile.profile.unitConfigurationData)
                    } ?: ""
                )
            )
        )

        return items
    }

    // Suspends until the background calculation has finished; false if one was already running
    suspend fun calculateReticleData(): Boolean = suspendCoroutine { continuation ->
        if (!mutex.tryLock()) {
            Timber.w("Mutex Block is locked not skipping calculation!")
            continuation.resume(false)
            appBroadcast.sendShowToast(getString(R.string.calculation_skipped))
        } else {
            // Any earlier job is cancelled before the new one is launched.
            calculateJob?.cancel()
            // ATOMIC start keeps the coroutine from being cancelled before it begins, so the
            // finally block always runs; without it, a cancel from onPause could leave the mutex
            // locked and the caller suspended forever.
            calculateJob = lifecycleScope.launch(Dispatchers.IO, start = CoroutineStart.ATOMIC) {
                try {
                    // The result is stored from the IO thread, and the redraw is posted as a
                    // separate launch on lifecycleScope, which runs on the main dispatcher.
                    viewModel.subtension = viewModel.calculateReticleSubtensionss()
                    lifecycleScope.launch(block = updateReticleView())
                } catch (e: IllegalArgumentException) {
                    Timber.e(e)
                    lifecycleScope.launch(block = reportReticleError())
                } catch (e: Exception) {
                    Timber.e(e)
                    appBroadcast.sendShowToast(getString(R.string.calculation_skipped))
                } finally {
                    // The caller is resumed with true even when the calculation failed, and the
                    // lock is released afterwards.
                    continuation.resume(true)
                    mutex.unlock()
                }
            }
        }
    }

    fun updateReticle(subtension: Array<Subtension>?) {
        // If no item has this key, the cast to the non-null type throws.
        val reticleAnalysisItem = items.find {
            it.key == "reticleAnalysisItem"
        } as ReticleAnalysisItem

        reticleAnalysisItem.subtensions = subtension

        // Only the reticle row is redrawn, located by its global position in the adapter, and the
        // rest of the list is left untouched.
        viewAdapter.notifyItemChanged(viewAdapter.getGlobalPositionOf(reticleAnalysisItem))
    }

    private fun navigateToWbeRenderer(
        reticleName: String,
        subtension: Array<Subtension>?
    ) {

        // The rifle profile goes both into the render data and into the navigation arguments.
        val data = RenderedContentData.ReticleAnalysisRenderData(
            reticleImage = reticleName,
            subtensions = subtension,
            rifleProfile = currentRifleProfile
        )

        val graph =
            ReticleAnalysisFragmentDirections.actionReticleAnalysisFragmentToWebViewRendererFragment(
                RenderedContentType.RETICLE_ANALYSIS,
                data,
                currentRifleProfile
            )

        saveNavigate(graph)
    }

    // Collects each state: re-initialises the view model, rebuilds the list and recalculates
    private fun observeReticleState(fragment: ReticleAnalysisFragment): suspend (ReticleAnalysisState) -> Unit {
        val collector = ReticleStateCollector(viewModel, fragment)
        return { state -> collector.invoke(state) }
    }

    // Recalculation after the zero distance or the zoom changed
    private fun zeroDistanceChanged(): () -> Unit = LaunchReticleCalculation(this)
    /**
     * The integer and the half-step zoom rows trigger the same recalculation as the zero distance,
     * each with a new handler object.
     */
    private fun zoomIntChanged(): () -> Unit = LaunchReticleCalculation(this)
    private fun zoomDoubleChanged(): () -> Unit = LaunchReticleCalculation(this)

    /**
     * Receives the formatter that buildView built for the configured wind speed unit.
     */
    private fun windSpeedChanged(formatter: MeasurementUnitFormatter.Formatter): (Number) -> Unit =
        WindSpeedChangeListener(formatter, this)

    private fun windAngleChanged(): (Number) -> Unit = WindAngleChangeHandler(this)

    // Opens the circular wind angle selection
    private fun windAngleValue(unitData: UnitConfigurationData): () -> Unit = WindAngleRowClick(unitData, this)

    /**
     * Launched after a successful calculation to push the new subtensions into the reticle row.
     */
    private fun updateReticleView(): suspend CoroutineScope.() -> Unit = {
        SubtensionReticleUpdate(this@ReticleAnalysisFragment).invoke()
    }

    /**
     * Launched when the calculation rejects its input with an IllegalArgumentException.
     */
    private fun reportReticleError(): suspend CoroutineScope.() -> Unit = {
        OutOfBoundsAlert(this@ReticleAnalysisFragment).invoke()
    }
}
