/*
 * Shows the recorded drops of a rifle profile, lets the user add, edit and delete them, pick a
 * truing type (velocity or BC) and run a truing calculation whose result can be applied to the
 * profile. Every change goes into viewModel.state. The observer in setupObserver rebuilds the
 * engine field from the state's rifle profile and then reloads the view. buildView reads the
 * current state to produce the rows. The edit dialog hands the engine field to its input item, so
 * that field must have been assigned by the observer before a drop is opened.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.truing

import android.view.LayoutInflater
import android.view.MenuItem

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ReloadView
import de.midavia.beretta.ballistics_domain.BallisticEngine
import de.midavia.beretta.ballistics_domain.engine.BEMExceptions
import de.midavia.beretta.ballistics_domain.engine.Drop
import de.midavia.beretta.ballistics_domain.engine.TruingType
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.components.extension.getBallisticEngineData
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.forms.FormRowDecimalText
import de.midavia.beretta.forms.FormRowRadioGroup
import de.midavia.beretta.forms.FormRowStatic
import de.midavia.beretta.forms.GenericButton
import de.midavia.beretta.generic.ContextMenuDefinition
import de.midavia.beretta.generic.ContextMenuItem
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.shared.databinding.FragmentRecyclerviewBinding
import de.midavia.beretta.shared.getUnitShortName
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.shared.units.MeasurementUnitFormatter
import de.midavia.beretta.shared.units.UnitSystem
import de.midavia.beretta.ui_ballistics.R
import de.midavia.beretta.user_feedback.UserFeedback

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import timber.log.Timber

import javax.inject.Inject

import kotlin.math.roundToInt

/**
 * Screen state lives in TruingViewModel.state, and this fragment never keeps its own copy of the
 * drop list; each edit replaces the list in the state.
 */
@AndroidEntryPoint
class TruingFragment : Hilt_TruingFragment<FragmentRecyclerviewBinding, TruingViewModel>() {

    /**
     * Used only to post the truing result and the no-result dialogs from the background
     * calculation coroutine.
     */
    @Inject
    lateinit var appBroadcast: AppBroadcast

    /**
     * Holds the job of the most recent truing calculation started from the calculate button; each
     * press assigns a new job.
     */
    private var calculateTruingJob: Job? = null


    // TODO: don't use lateinit
    lateinit var engine: BallisticEngine

    /**
     * Inflates the shared recycler-view layout that the base class fills with the rows from
     * buildView.
     */
    override fun getBinding(inflater: LayoutInflater): FragmentRecyclerviewBinding =
        FragmentRecyclerviewBinding.inflate(inflater)

    /**
     * The long-clicked row's key is its drop index as a string, set in getDropGroup. The
     * zero-distance row (key "") and the add button ("addItem") give null from toIntOrNull, so
     * they never delete anything. For example, key "2" with the delete action removes the third
     * drop.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        val viewItem = viewAdapter.longClickedViewItem ?: return false
        return when (val dropIndex = viewItem.key.toIntOrNull()) {
            null -> false
            else -> when (item.itemId) {
                R.id.action_delete -> {
                    // Builds a new list rather than mutating the state's list, so the state flow
                    // sees a new value and the observer reloads the view.
                    val newList = currentListOfDrops().toMutableList().apply { removeAt(dropIndex) }
                    viewModel.state.value = currentState().copy(selectedDropValues = newList)
                    true
                }
                else -> false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        hideFirstPageTabLayout()
    }

    override fun setupObserver() {
        super.setupObserver()

        // Collected only while the fragment is at least RESUMED. Every state change, including a
        // drop edit or a truing-type switch, rebuilds the engine and reloads the view.
        viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).onEach { truingState ->
            val rifleProfile = truingState.rifleProfile
            // The unit system comes from the zero-distance unit's name; if that name matches no
            // MeasurementUnit, imperial units are used.
            val profileDefinedUnits =
                MeasurementUnit.getByName(rifleProfile.profile.unitConfigurationData.unitZeroDistance)?.unitSystem
                    ?: UnitSystem.IMPERIAL

            try {
                // Uses the profile's own dope card settings when present. Otherwise it builds
                // defaults whose velocity, energy and distance units follow profileDefinedUnits.
                engine = BallisticEngine.Factory.build(
                    rifleProfile.dopeCardSettings ?: DopeCardSettings(
                        rifleProfile.profile.id,
                        when (MeasurementUnit.getByName(rifleProfile.profile.unitConfigurationData.unitZeroDistance)?.unitSystem) {
                            // The nullable unit system falls to the else branch, so an unknown
                            // zero-distance unit yields yards, matching the imperial fallback
                            // above.
                            UnitSystem.METRIC -> DopeCardSettings.LengthUnit.METERS
                            else -> DopeCardSettings.LengthUnit.YARD
                        },
                        25,
                        200,
                        25,
                        when (profileDefinedUnits) {
                            UnitSystem.IMPERIAL -> MeasurementUnit.Velocity.FeetPerSecond.name
                            UnitSystem.METRIC -> MeasurementUnit.Velocity.MetersPerSecond.name
                        },
                        when (profileDefinedUnits) {
                            UnitSystem.IMPERIAL -> MeasurementUnit.Energy.FootPound.name
                            UnitSystem.METRIC -> MeasurementUnit.Energy.Jule.name
                        },
                        when (profileDefinedUnits) {
                            UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
                            UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
                        },
                        when (profileDefinedUnits) {
                            UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
                            UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
                        },
                        DopeCardSettings.ResultUnit.CLICKS,
                        DopeCardSettings.ResultUnit.CLICKS,
                        null,
                        false,
                        false,
                    )
                )
            } catch (e: IllegalArgumentException) {
                // On failure the engine field keeps whatever it held before, and the user gets an
                // out-of-bounds alert keyed "engineFail".
                Timber.e(e)
                val title = getString(R.string.at_data_outof_bounds)
                val text = getString(R.string.am_data_outof_bounds)
                userFeedbackHandler.enqueueFeedbackShowImmediately(
                    UserFeedback.AlertDialog(key = "engineFail", title = title, message = text)
                )
            }

            // Runs after the engine attempt whether or not it succeeded, so the rows always
            // reflect the newest state.
            reloadView()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * These accessors read the state at call time, so lambdas created in buildView see the state
     * current when they run, not when they were built.
     */
    fun currentState() = viewModel.state.value
    private fun currentRifleProfile() = currentState().rifleProfile
    fun currentListOfDrops() = currentState().selectedDropValues

    override fun buildView(): List<GenericItem> {
        val rifleProfile = currentRifleProfile()
        val listOfDrops = currentListOfDrops()
        // The !! throws if the zero-distance unit name is unknown, unlike the observer, which
        // falls back to imperial units.
        val profileUnits =
            MeasurementUnit.getByName((rifleProfile.profile.unitConfigurationData.unitZeroDistance))!!
        val zeroDistanceFormatter =
            rifleProfile.profile.zeroDistanceDisplayFormatter(profileUnits as MeasurementUnit.Distance)
        // Drop values are held in inches and shown in inches or centimeters by unit system. They
        // have no decimals.
        val dropFormatter = MeasurementUnitFormatter.Formatter(
            internalUnit = MeasurementUnit.Distance.Inch,
            dispUnit = MeasurementUnit.getByName(
                when (profileUnits.unitSystem) {
                    UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
                    UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
                }
            )!!,
            minFractionDigits = 0, maxFractionDigits = 0
        )
        // Set up the same way as dropFormatter: inches internally, shown in inches or centimeters
        // with no decimals.
        val impactAtFormatter = MeasurementUnitFormatter.Formatter(
            internalUnit = MeasurementUnit.Distance.Inch,
            dispUnit = MeasurementUnit.getByName(
                when (profileUnits.unitSystem) {
                    UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
                    UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
                }
            )!!,
            minFractionDigits = 0, maxFractionDigits = 0
        )

        val fields = mutableListOf<GenericItem>()

        // Read-only row. Its empty key makes toIntOrNull return null in onContextItemSelected, so
        // it has no delete action.
        fields += FormRowDecimalText(
            key = "",
            title = getString(R.string.zero_distance),
            value = zeroDistanceFormatter.toDisplay(rifleProfile.profile.zeroDistance),
            suffix = rifleProfile.profile.unitConfigurationData.unitZeroDistance.getUnitShortName(requireContext()),
            enabled = false,
            didChange = { zeroDistanceFormatter.fromDisplay(it) }
        )

        // One row per drop, keyed by its list index so the context menu and edit dialog can find
        // it again.
        listOfDrops.forEachIndexed { index, drop ->
            fields += getDropGroup(index, drop, zeroDistanceFormatter, dropFormatter, impactAtFormatter, rifleProfile)
        }

        // At this point fields holds the zero-distance row plus one row per drop. With 4 drops the
        // size is 5 and adding is allowed; with 5 drops the size is 6 and the button is disabled,
        // so at most 5 drops can be entered. A new drop's distance defaults to the zero distance
        // plus 100 times (drop count + 1). For example, a zero of 100 with two drops proposes 400
        // in the zero-distance formatter's internal unit. Index -1 tells openTruingInput to append
        // rather than replace.
        fields += GenericButton(
            key = "addItem",
            title = getString(R.string.add_drop_value),
            enabled = fields.size < 6,
            didSelect = {
                openTruingInput(
                    index = -1,
                    Drop(
                        distance = MeasurementUnit.Distance.Value(
                            rifleProfile.profile.zeroDistance + (100.toBigDecimal() * (currentListOfDrops().size + 1).toBigDecimal()),
                            zeroDistanceFormatter.internalUnit as MeasurementUnit.Distance
                        ),
                        difference = MeasurementUnit.Distance.Value(BigDecimal.ZERO, dropFormatter.internalUnit as MeasurementUnit.Distance),
                        calculatedDrop = MeasurementUnit.Distance.Value(BigDecimal.ZERO, dropFormatter.internalUnit as MeasurementUnit.Distance),
                        impactPosition = Drop.ImpactPosition.LOW
                    ),
                    zeroDistanceFormatter, dropFormatter, impactAtFormatter, rifleProfile)
            }
        )

        val truingTypeOptions = listOf(
            FormRowRadioGroup.Option(
                value = TruingType.VELOCITY,
                title = getString(R.string.truing_type_velocity)
            ),
            FormRowRadioGroup.Option(
                value = TruingType.BC,
                title = getString(R.string.truing_type_bc)
            )
        )

        // Choosing an option writes it into the state, which triggers the observer and rebuilds
        // the rows with the new selection.
        val truingTypeSelect = FormRowRadioGroup(
            key = "radioGroupTruingType",
            title = "Truing Type",
            options = truingTypeOptions,
            value = currentState().selectedTruingType,
            didChange = {
                viewModel.state.value = currentState().copy(selectedTruingType = it)
            }
        )

        // Shows the bullet's muzzle velocity rounded to a whole number. The !! throws if the
        // profile has no current bullet profile.
        val currentVelocity = FormRowStatic(
            key = "currentVelocity",
            title = "Current Velocity",
            value = rifleProfile.currentBulletProfile!!.muzzleVelocity.roundToInt().toString()
        )

        // Three decimals with the default locale's separator, for example 0.4567 shows as 0.457.
        val currentBC = FormRowStatic(
            key = "currentBC",
            title = "Current BC",
            value = "%.3f".format(rifleProfile.currentBulletProfile!!.ballisticCoefficient)
        )

        // Runs the calculation on Dispatchers.IO in the fragment's lifecycleScope. The result or
        // failure is shown through appBroadcast rather than directly from this coroutine.
        val truingCalculation = GenericButton(
            key = "calculateTruing",
            title = getString(R.string.calculate_truing),
            didSelect = {
                calculateTruingJob = lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        // Read before the calculation so a selection change made while it runs
                        // does not alter how this result is shown or applied.
                        val truingType = currentState().selectedTruingType
                        val result = viewModel.calculateTruing()
                        // Type, title, formatting and the applied value all use the
                        // truing type that was selected when the calculation started.
                        Timber.i("Result for $truingType is $result")

                        val truingResultAlertDialog =
                            AppBroadcast.ScreenBroadcast.AlertDialogData(
                                title = getString(R.string.at_truing_result, truingType),
                                message = getString(
                                    R.string.am_truing_result,
                                    truingType,
                                    if (truingType == TruingType.BC) {
                                        "%.3f".format(result)
                                    } else {
                                        // Velocity results are rounded to a whole number for
                                        // display only; the callback applies the unrounded result.
                                        result.roundToInt().toString()
                                    }
                                ),
                                positiveCallback = {
                                    if (truingType == TruingType.BC) {
                                        // The dialog's positive button hands the raw result to the
                                        // view model, which applies it as BC or as muzzle velocity
                                        // depending on the captured type.
                                        viewModel.applyTruedBC(result)
                                    } else {
                                        viewModel.applyTruedMV(result)
                                    }
                                },
                                negativeCallback = {},
                                okButtonText = getString(R.string.btn_pos_truing)
                            )

                        appBroadcast.sendAlertDialog(truingResultAlertDialog)

                    } catch (e: BEMExceptions.NoTruingFound) {
                        // The engine found no truing: the user gets an informational dialog with a
                        // no-op confirm, and the case is logged as a warning.
                        val truingErrorAlertDialog =
                            AppBroadcast.ScreenBroadcast.AlertDialogData(
                                title = getString(R.string.at_no_truing_result),
                                message = getString(R.string.am_no_truing_result),
                                positiveCallback = { }
                            )

                        appBroadcast.sendAlertDialog(truingErrorAlertDialog)
                        Timber.w(e)
                    } catch (e: Exception) {
                        // Any other failure is only logged; no dialog is shown.
                        Timber.e(e)
                    }
                }
            }
        )

        fields += listOf(
            truingTypeSelect,
            currentVelocity,
            currentBC,
            truingCalculation
        )

        return fields
    }

    private fun getDropGroup(
        index: Int,
        drop: Drop,
        zeroDistanceFormatter: MeasurementUnitFormatter.Formatter,
        dropFormatter: MeasurementUnitFormatter.Formatter,
        impactAtFormatter: MeasurementUnitFormatter.Formatter,
        rifleProfile: RifleProfile
    ): List<GenericItem> {
        val contextMenuDefinition = ContextMenuDefinition(
            menuItems = listOf(
                ContextMenuItem(
                    itemId = R.id.action_delete,
                    title = getString(R.string.action_delete, "")
                )
            )
        )

        return listOf(
            DropGroupInfoItem(
                key = index.toString(),
                title = getString(R.string.drop_value, (index + 1).toString()),
                drop = drop,
                zeroDistanceFormatter = zeroDistanceFormatter,
                dropFormatter = dropFormatter,
                hasContextMenu = true,
                onClick = {
                    openTruingInput(index, drop, zeroDistanceFormatter, dropFormatter, impactAtFormatter, rifleProfile)
                },
                contextMenu = contextMenuDefinition
            )
        )
    }

    /**
     * Index -1 means a new drop is being added; any other index replaces the drop at that position
     * when the dialog is confirmed.
     */
    private fun openTruingInput(
        index: Int,
        drop: Drop,
        zeroDistanceFormatter: MeasurementUnitFormatter.Formatter,
        dropFormatter: MeasurementUnitFormatter.Formatter,
        impactAtFormatter: MeasurementUnitFormatter.Formatter,
        rifleProfile: RifleProfile
    ) {

        // Runs on the fragment's lifecycleScope. On an out-of-range drop distance the coroutine
        // returns before any dialog is enqueued.
        lifecycleScope.launch {
            val emptyAdapter = GenericItemListAdapter<GenericItem>()
            var editingDrop: Drop? = null

            //region Make sure the engine can calculate the drop's distance before opening the dialog

            try {
                // The !! throws a NullPointerException if the profile has no engine data. The
                // catch below handles only IllegalArgumentException, so that case is not turned
                // into an alert.
                val engineData = rifleProfile.getBallisticEngineData()!!

                // Builds a separate engine and asks it for the dope at the drop's distance only to
                // see whether it throws. The result is discarded, and the dialog item uses the
                // engine field instead.
                val engineDataForDropCalculation = BallisticEngine.Factory.build(
                    rifleProfile.getBallisticEngineData()!!.dopeCardSettings
                ).getDopeCardResultForDistance(
                    engineData.ammunition,
                    engineData.dragFunction,
                    engineData.sightHeight,
                    engineData.environment,
                    engineData.zeroDistance,
                    drop.distance,
                    engineData.useDensityAltitude
                )
            } catch (e: IllegalArgumentException) {
                Timber.e(e)
                val dopeRequestError = UserFeedback.AlertDialog(
                    key = "engineFail",
                    title = getString(R.string.at_data_outof_bounds),
                    message = getString(R.string.am_data_outof_bounds)
                )

                userFeedbackHandler.enqueueFeedbackShowImmediately(dopeRequestError)

                return@launch
            }
            //endregion

            val alerDialogTitle =
                if (index == -1) R.string.add_drop_value else R.string.action_edit

            // editingDrop stays null until the input item reports a change, so confirming without
            // touching any field leaves the list unchanged.
            val rs = UserFeedback.GenericListAlertDialog(
                key = "dataOfDropDialog",
                title = getString(alerDialogTitle),
                message = null,
                viewAdapter = emptyAdapter,
                items = listOf(
                    TruingInputItem(
                        key = "newDrop",
                        drop = drop,
                        zeroDistanceFormatter = zeroDistanceFormatter,
                        dropFormatter = dropFormatter,
                        impactAtFormatter = impactAtFormatter,
                        ballisticEngineData = rifleProfile.getBallisticEngineData()!!,
                        didChange = { changedDrop ->
                            editingDrop = changedDrop
                        }
                    ).apply {
                        // TODO: don't use lateinit
                        ballisticEngine = engine
                    }
                ),
                positiveButtonText = getString(
                    if (index == -1) R.string.add else R.string.action_edit
                ),
                cancelButtonText = getString(android.R.string.cancel),
                positiveCallback = {
                    editingDrop?.let { editingDrop ->
                        if (index == -1) {
                            // Appends the edited drop; the state write and the ReloadView event
                            // both lead to the rows being rebuilt.
                            val newList = currentListOfDrops().toMutableList().apply {
                                add(editingDrop)
                            }
                            viewModel.state.value = currentState().copy(selectedDropValues = newList)
                            viewModel.emitEvent(ReloadView)
                        } else {
                            // Replaces in place: removing then inserting at the same index keeps
                            // the other drops' order and indices.
                            val newList = currentListOfDrops().toMutableList().apply {
                                removeAt(index)
                                add(index, editingDrop)
                            }
                            viewModel.state.value = currentState().copy(selectedDropValues = newList)
                            viewModel.emitEvent(ReloadView)
                        }
                    }
                },
            )

            // Queued through the same user feedback handler as the alerts; the dialog's adapter is
            // created empty here and is given its single input item through items.
            userFeedbackHandler.enqueueFeedback(rs)
        }
    }

    /**
     * Tells the base class to create TruingViewModel. The unchecked cast holds only when the
     * caller's V is TruingViewModel or a supertype of it.
     */
    override fun <V : GenericViewModel> getViewModelClass(): Class<V> {
        @Suppress("UNCHECKED_CAST")
        return TruingViewModel::class.java as Class<V>
    }

    companion object {
        /**
         * Argument key under which a rifle profile is passed to this screen.
         */
        const val ARG_RIFLE_PROFILE = "rifleProfile"
    }
}
