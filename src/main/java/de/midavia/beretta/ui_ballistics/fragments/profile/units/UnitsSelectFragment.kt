/*
 * Shows a scrollable form where the user picks the units for a ballistic profile and its dope
 * card, then hands the choices back to the screen that opened it. The view model holds two
 * objects, the unit configuration and the dope card settings. buildView turns them into
 * radio-group rows, and each row's change callback writes the chosen unit name straight into one
 * of those objects. The imperial and metric buttons replace both objects with defaults and fire
 * unitSystemEvent, which the observer registered in setupObserver answers by rebuilding the rows.
 * On every pause, onPause packs both objects into a fragment result under keys the view model
 * supplies.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.units

import android.os.Parcelable
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.ballistics_domain.model.profile.UnitConfigurationData
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.forms.FormRowRadioGroup
import de.midavia.beretta.forms.GenericButton
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.shared.databinding.FragmentRecyclerviewBinding
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.shared.units.UnitSystem
import de.midavia.beretta.toRadioGroupOption
import de.midavia.beretta.ui_ballistics.R
import javax.inject.Inject

/**
 * Hilt generates the Hilt_UnitsSelectFragment base class this extends, and that base performs
 * field injection when the fragment attaches.
 */
@AndroidEntryPoint
class UnitsSelectFragment :
    Hilt_UnitsSelectFragment<FragmentRecyclerviewBinding, UnitSelectViewModel>() {

    /**
     * Filled in by Hilt, so being lateinit, reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var appBroadcast: AppBroadcast

    /**
     * Bundle and request key strings shared with callers through the class name.
     */
    companion object {
        val REQUEST_KEY = "requestUnitConfig"
        val RESULT_KEY = "unitConfigData"
        /**
         * Fixed bundle key for the dope card settings in the result, unlike the unit configuration
         * entry, whose key is read from the view model in onPause.
         */
        val RESULT_KEY_DOPE_SETTINGS = "dopeCardSettings"
    }

    /**
     * The cast is unchecked, so whatever V the caller asks for, it gets UnitSelectViewModel's
     * class; a mismatch would only surface as a ClassCastException where the result is used.
     */
    override fun <V : GenericViewModel> getViewModelClass(): Class<V> {
        @Suppress("UNCHECKED_CAST")
        return UnitSelectViewModel::class.java as Class<V>
    }

    /**
     * Reuses the shared single-RecyclerView layout; the rows returned by buildView fill that list.
     */
    override fun getBinding(inflater: LayoutInflater): FragmentRecyclerviewBinding {
        return FragmentRecyclerviewBinding.inflate(inflater)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not just the first, so the tab layout is hidden again after
        // returning from another screen.
        hideFirstPageTabLayout()
    }

    override fun setupObserver() {
        viewModel.apply {
            // Renders the rows once up front, since unitSystemEvent only emits after a preset
            // button is pressed.
            reloadView()
            // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
            // so a recreated view does not end up with duplicate observers that each reload.
            unitSystemEvent.observe(viewLifecycleOwner) { reloadView() }
            // Inside apply, super still refers to the fragment's base class, so the base observers
            // are set up after the initial reload and this fragment's own observer.
            super.setupObserver()
        }
    }

    /**
     * Each row reads its current selection by converting a stored unit name back with
     * MeasurementUnit.getByName. Its didChange writes it.name into a field of the held object in
     * place. Because that is a property write rather than a new value, the LiveData does not
     * notify and no reload happens; the row keeps showing the user's pick, and the mutated object
     * is what onPause later sends. If the held object is null, the safe call drops the choice
     * without error.
     */
    override fun buildView(): List<GenericItem> {
        // Row order here is display order. The same unit may appear in several rows (Meter for
        // distance and elevation, Inch for height above bore, drop and path); each row writes only
        // its own field, and the row keys tell them apart.
        return listOf(
            FormRowRadioGroup(
                key = "distance",
                title = getString(R.string.form_row_title_distance),
                options = listOf(
                    MeasurementUnit.Distance.Yard.toRadioGroupOption(requireContext(), true, true),
                    MeasurementUnit.Distance.Meter.toRadioGroupOption(requireContext(), true, true),
                ),
                value = MeasurementUnit.getByName((viewModel as UnitSelectViewModel).unitConfiguration.value?.unitZeroDistance),
                didChange = { (viewModel as UnitSelectViewModel).unitConfiguration.value?.unitZeroDistance = it.name }
            ),
            FormRowRadioGroup(
                key = "heightAboveBore",
                title = getString(R.string.form_row_title_height_above_bore),
                options = listOf(
                    MeasurementUnit.Distance.Inch.toRadioGroupOption(requireContext(), true, true),
                    MeasurementUnit.Distance.MilliMeter.toRadioGroupOption(requireContext(), true, true),
                ),
                value = MeasurementUnit.getByName((viewModel as UnitSelectViewModel).unitConfiguration.value?.unitScopeHeightAboveBore),
                didChange = { (viewModel as UnitSelectViewModel).unitConfiguration.value?.unitScopeHeightAboveBore = it.name }
            ),
            FormRowRadioGroup(
                key = "barometricPressure",
                title = getString(R.string.form_row_title_barometric_pressure),
                options = listOf(
                    MeasurementUnit.Pressure.InchOfMercury.toRadioGroupOption(requireContext(), true, true),
                    MeasurementUnit.Pressure.MillimeterOfMercury.toRadioGroupOption(requireContext(), true, true),
                    MeasurementUnit.Pressure.HectoPascal.toRadioGroupOption(requireContext(), true, true),
                    MeasurementUnit.Pressure.MilliBar.toRadioGroupOption(requireContext(), true, true),
                ),
                value = MeasurementUnit.getByName((viewModel as UnitSelectViewModel).unitConfiguration.value?.unitBarometricPressure),
                didChange = { (viewModel as UnitSelectViewModel).unitConfiguration.value?.unitBarometricPressure = it.name }
            ),
            FormRowRadioGroup(
                key = "windAngle",
                title = getString(R.string.form_row_title_wind_angle),
                options = listOf(
                    MeasurementUnit.Angle.Degree.toRadioGroupOption(requireContext(), true, true),
                    MeasurementUnit.Angle.Clock.toRadioGroupOption(requireContext(), false, true),
                ),
                value = MeasurementUnit.getByName((viewModel as UnitSelectViewModel).unitConfiguration.value?.unitWindAngle),
                didChange = { (viewModel as UnitSelectViewModel).unitConfiguration.value?.unitWindAngle = it.name }
            ),
            FormRowRadioGroup(
                key = "windSpeed",
                title = getString(R.string.form_row_title_wind_speed),
                options = listOf(
                    MeasurementUnit.Velocity.MilesPerHour.toRadioGroupOption(requireContext(), true, true),
                    MeasurementUnit.Velocity.KilometersPerHour.toRadioGroupOption(requireContext(), true, true),
                    MeasurementUnit.Velocity.MetersPerSecond.toRadioGroupOption(requireContext(), true, true),
                ),
                value = MeasurementUnit.getByName((viewModel as UnitSelectViewModel).unitConfiguration.value?.unitWindSpeed),
                didChange = { (viewModel as UnitSelectViewModel).unitConfiguration.value?.unitWindSpeed = it.name }
            ),
            FormRowRadioGroup(
                key = "elevation",
                title = getString(R.string.form_row_title_elevation),
                options = listOf(
                    MeasurementUnit.Distance.Foot.toRadioGroupOption(requireContext(), true, true),
                    MeasurementUnit.Distance.Meter.toRadioGroupOption(requireContext(), true, true),
                ),
                value = MeasurementUnit.getByName((viewModel as UnitSelectViewModel).unitConfiguration.value?.unitHeightAboveSeaLevel),
                didChange = { (viewModel as UnitSelectViewModel).unitConfiguration.value?.unitHeightAboveSeaLevel = it.name }
            ),
            FormRowRadioGroup(
                key = "temperature",
                title = getString(R.string.form_row_title_temp),
                options = listOf(
                    MeasurementUnit.Temperature.Fahrenheit.toRadioGroupOption(requireContext(), true, true),
                    MeasurementUnit.Temperature.Celsius.toRadioGroupOption(requireContext(), true, true),
                ),
                value = MeasurementUnit.getByName((viewModel as UnitSelectViewModel).unitConfiguration.value?.unitTemperature),
                didChange = { (viewModel as UnitSelectViewModel).unitConfiguration.value?.unitTemperature = it.name }
            ),
            FormRowRadioGroup(
                key = "velocityUnit",
                title = getString(R.string.unit_select_dope_velocity),
                options = listOf(
                    MeasurementUnit.Velocity.FeetPerSecond.toRadioGroupOption(requireContext(), true, true),
                    MeasurementUnit.Velocity.MetersPerSecond.toRadioGroupOption(requireContext(), true, true),
                ),
                value = MeasurementUnit.getByName((viewModel as UnitSelectViewModel).dopeCardSettings.value?.velocityUnit),
                didChange = { (viewModel as UnitSelectViewModel).dopeCardSettings.value?.velocityUnit = it.name }
            ),
            FormRowRadioGroup(
                key = "energy",
                title = getString(R.string.unit_select_dope_energy),
                options = listOf(
                    MeasurementUnit.Energy.FootPound.toRadioGroupOption(requireContext(), true, true),
                    MeasurementUnit.Energy.Jule.toRadioGroupOption(requireContext(), true, true),
                ),
                value = MeasurementUnit.getByName((viewModel as UnitSelectViewModel).dopeCardSettings.value?.energyUnit),
                didChange = { (viewModel as UnitSelectViewModel).dopeCardSettings.value?.energyUnit = it.name }
            ),
            FormRowRadioGroup(
                key = "drop",
                title = getString(R.string.unit_select_dope_drop),
                options = listOf(
                    MeasurementUnit.Distance.Inch.toRadioGroupOption(requireContext(), true, true),
                    MeasurementUnit.Distance.CentiMeter.toRadioGroupOption(requireContext(), true, true),
                ),
                value = MeasurementUnit.getByName((viewModel as UnitSelectViewModel).dopeCardSettings.value?.dropUnit),
                didChange = { (viewModel as UnitSelectViewModel).dopeCardSettings.value?.dropUnit = it.name }
            ),
            FormRowRadioGroup(
                key = "path",
                title = getString(R.string.unit_select_dope_path),
                options = listOf(
                    MeasurementUnit.Distance.Inch.toRadioGroupOption(requireContext(), true, true),
                    MeasurementUnit.Distance.CentiMeter.toRadioGroupOption(requireContext(), true, true),
                ),
                value = MeasurementUnit.getByName((viewModel as UnitSelectViewModel).dopeCardSettings.value?.pathUnit),
                didChange = { (viewModel as UnitSelectViewModel).dopeCardSettings.value?.pathUnit = it.name }
            ),
            FormRowRadioGroup(
                key = "bulletWeight",
                title = getString(R.string.cartridge_details_bullet_weight),
                options = listOf(
                    MeasurementUnit.Weight.Grains.toRadioGroupOption(requireContext(), true, true),
                    MeasurementUnit.Weight.Gram.toRadioGroupOption(requireContext(), true, true),
                ),
                value = MeasurementUnit.getByName((viewModel as UnitSelectViewModel).unitConfiguration.value?.unitBulletWeight),
                didChange = { (viewModel as UnitSelectViewModel).unitConfiguration.value?.unitBulletWeight = it.name }
            ),
            FormRowRadioGroup(
                key = "scopePrecision",
                title = getString(R.string.unit_select_scope_precision),
                options = ScopeData.ScopePrecision.values().map {
                    // One option per ScopePrecision constant, in declaration order, with the enum
                    // constant itself as the option value. The row stores the picked constant's
                    // name, and its initial value comes from passing the stored string to
                    // ScopePrecision.fromString. That fromString call runs only inside let when
                    // scopePrecision is non-null, so the !! re-read sees the value just checked.
                    // The round trip holds only while fromString accepts the strings that name
                    // produces.
                    FormRowRadioGroup.Option(
                        it,
                        getString(
                            when(it) {
                                // The when is used as an expression over the enum without an else,
                                // so adding a ScopePrecision constant stops compilation here until
                                // it is given a label.
                                ScopeData.ScopePrecision.MIL1_10 -> R.string.scope_precision_mil_1_10
                                ScopeData.ScopePrecision.MOA1 -> R.string.scope_precision_moa_1
                                ScopeData.ScopePrecision.MOA1_2 -> R.string.scope_precision_moa_1_2
                                ScopeData.ScopePrecision.MOA1_3 -> R.string.scope_precision_moa_1_3
                                ScopeData.ScopePrecision.MOA1_4 -> R.string.scope_precision_moa_1_4
                                ScopeData.ScopePrecision.MOA1_8 -> R.string.scope_precision_mil_1_8
                                ScopeData.ScopePrecision.MRAD0_1 -> R.string.scope_precision_mrad_1
                                ScopeData.ScopePrecision.MOA1_10 -> R.string.scope_precision_moa_1_10
                            }
                        )
                    )
                },
                value = (viewModel as UnitSelectViewModel).dopeCardSettings.value?.scopePrecision?.let { ScopeData.ScopePrecision.fromString(
                    (viewModel as UnitSelectViewModel).dopeCardSettings.value!!.scopePrecision!!) },
                didChange = { (viewModel as UnitSelectViewModel).dopeCardSettings.value?.scopePrecision = it.name }
            ),
            GenericButton(
                title = getString(R.string.form_row_title_set_imperial),
                didSelect = {
                    (viewModel as UnitSelectViewModel).unitConfiguration.value = UnitConfigurationData.getDefault(UnitSystem.IMPERIAL)
                    (viewModel as UnitSelectViewModel).dopeCardSettings.value = DopeCardSettings.getDefault((viewModel as UnitSelectViewModel).dopeCardSettings.value, UnitSystem.IMPERIAL)
                    (viewModel as UnitSelectViewModel).unitSystemEvent.postValue(UnitSystem.IMPERIAL)
                }
            ),
            GenericButton(
                title = getString(R.string.form_row_title_set_metric),
                didSelect = {
                    (viewModel as UnitSelectViewModel).unitConfiguration.value = UnitConfigurationData.getDefault(UnitSystem.METRIC)
                    (viewModel as UnitSelectViewModel).dopeCardSettings.value = DopeCardSettings.getDefault((viewModel as UnitSelectViewModel).dopeCardSettings.value, UnitSystem.METRIC)
                    (viewModel as UnitSelectViewModel).unitSystemEvent.postValue(UnitSystem.METRIC)
                }
            ),
        )
    }

    /**
     * Runs on every pause, including when another screen covers this one or the app goes to the
     * background, not only when the user leaves. setFragmentResult keeps just the latest bundle
     * per request key until a listener is started, so each later pause overwrites the earlier
     * result with the current state.
     */
    override fun onPause() {
        super.onPause()
        // Both requestKey and resultKey must have been set on the view model; with either one
        // null, the !! throws NullPointerException during pause. Either held object may still be
        // null and is then put into the bundle as null. Non-null values must be of a type bundleOf
        // accepts, such as Parcelable, or it throws IllegalArgumentException.
        setFragmentResult(
            viewModel.requestKey!!,
            bundleOf(
                viewModel.resultKey!! to (viewModel as UnitSelectViewModel).unitConfiguration.value,
                RESULT_KEY_DOPE_SETTINGS to (viewModel as UnitSelectViewModel).dopeCardSettings.value
            )
        )
    }
}
