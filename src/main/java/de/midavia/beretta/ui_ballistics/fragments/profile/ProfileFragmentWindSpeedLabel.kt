/*
 * Builds the slider label text for a progress value, scaled and rounded, formatted with the short
 * name of the formatter's display unit.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile

import de.midavia.beretta.shared.getUnitShortName
import de.midavia.beretta.shared.units.MeasurementUnitFormatter

import java.math.BigDecimal

import kotlin.math.roundToInt

internal class ProfileFragmentWindSpeedLabel(
    private val numberFormatter: MeasurementUnitFormatter.Formatter,
    private val fragment: ProfileFragment
) : (Int) -> String {
    override fun invoke(progress: Int): String {
        // For example, progress 10 gives 36.0, and progress 3 gives 10.8, which rounds to 11.0.
        val vwValue: Double = (progress * 3.6).roundToInt().toDouble()
        return numberFormatter.toDisplayWithUnit(
            BigDecimal(vwValue),
            numberFormatter.dispUnit.name.getUnitShortName(fragment.requireContext())
        )
    }
}
