/*
 * Converts a wind speed from display units, stores it in the view model, then schedules a reticle
 * recalculation through the debounce helper.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis

import androidx.lifecycle.lifecycleScope
import de.midavia.beretta.shared.debounce
import de.midavia.beretta.shared.units.MeasurementUnitFormatter
import timber.log.Timber

internal class WindSpeedChangeListener(
    private val windSpeedFormatter: MeasurementUnitFormatter.Formatter,
    private val fragment: ReticleAnalysisFragment
) : (Number) -> Unit {
    override fun invoke(it: Number) {
        Timber.i("windSpeed: $it")
        // The number is passed as text, which the formatter parses back out of the display unit.
        val windSpeedConverted = windSpeedFormatter.fromDisplay(it.toString())
        // Safe call: if the view model has no wind speed holder, the value is dropped but
        // recalculation still runs.
        fragment.viewModel.selectedWindSpeed?.value = windSpeedConverted

        // Get updated graphic after selected wind speed changes
        debounce(
            scope = fragment.lifecycleScope,
            destinationFunction = LaunchReticleCalculation(fragment)
        ).invoke()
    }
}
