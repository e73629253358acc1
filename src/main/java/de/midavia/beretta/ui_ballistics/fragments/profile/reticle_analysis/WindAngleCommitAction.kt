package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis

import androidx.lifecycle.lifecycleScope
import de.midavia.beretta.shared.units.MeasurementUnitFormatter
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

internal class WindAngleCommitAction(
    private val selected: Ref.IntRef,
    private val numberFormatter: MeasurementUnitFormatter.Formatter,
    private val fragment: ReticleAnalysisFragment
) : () -> Unit {
    /**
     * Commits progress times 3.6 degrees without the label's rounding. A null selectedWindAngle
     * throws, and recalculation starts at once without debounce.
     */
    override fun invoke() {
        // Define new selected value, in degrees whatever the display unit
        val newSelectedWindAngle = BigDecimal(selected.element * 3.6)

        // Trigger ViewModel
        fragment.viewModel.selectedWindAngle!!.value = newSelectedWindAngle

        // Get updated graphic after selected wind angle changes
        fragment.lifecycleScope.launch {
            (fragment::calculateReticleData)()
        }
    }
}
