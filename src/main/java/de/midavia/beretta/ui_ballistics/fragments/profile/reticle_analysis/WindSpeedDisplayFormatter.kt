/*
 * Formats slider progress as a wind angle label followed by the display unit's short name.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis

import de.midavia.beretta.shared.getUnitShortName
import de.midavia.beretta.shared.units.MeasurementUnitFormatter
import java.math.BigDecimal
import kotlin.math.roundToInt

internal class WindSpeedDisplayFormatter(
    private val numberFormatter: MeasurementUnitFormatter.Formatter,
    private val fragment: ReticleAnalysisFragment
) :
    Function1<Int, String> {
    override fun invoke(progress: Int): String {
        // Each progress step is 3.6 degrees, so progress 25 gives 90.0 and progress 100 gives
        // 360.0; 7 gives 25.2, which rounds to 25.0.
        val windAngle = (progress * 3.6).roundToInt().toDouble()
        return numberFormatter.toDisplayWithUnit(
            BigDecimal(windAngle),
            getUnitShortName(
                numberFormatter.dispUnit.name,
                fragment.requireContext()
            )
        )
    }
}
