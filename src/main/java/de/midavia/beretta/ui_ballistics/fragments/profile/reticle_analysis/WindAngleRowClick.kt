/*
 * Opens a list dialog with one circular selector when the wind angle row is tapped, starting from
 * the view model's selected angle. A shared IntRef holds the selector position, so the progress
 * listener and the commit action work on the same value. The positive button is debounced by 150
 * ms on the fragment's lifecycle scope.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis

import androidx.lifecycle.lifecycleScope
import de.midavia.beretta.ballistics_domain.model.profile.UnitConfigurationData
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.shared.debounce
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.ui_ballistics.R
import de.midavia.beretta.user_feedback.UserFeedback
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class WindAngleRowClick(
    private val unitData: UnitConfigurationData,
    private val fragment: ReticleAnalysisFragment
) : () -> Unit {
    override fun invoke() {
        Timber.i("Clicked form row windAngle")
// Throws if the configured wind angle unit name does not resolve to a MeasurementUnit.
val unit = MeasurementUnit.getByName(unitData.unitWindAngle)!!
val displayFormatter = UnitConfigurationData.displayFormatterWindAngle(unit)
// Selected angle as a percentage of the full circle, shared with the dialog handlers
val angle100 = Ref.IntRef()
if (fragment.viewModel.selectedWindAngle?.value != null) {
    // Divides to six decimals before scaling, so 90 degrees gives 0.250000 and then 25. toInt
    // truncates, so 135 gives 37.5 and then 37. Without a selection the ref keeps its default of
    // 0.
    angle100.element = ((fragment.viewModel.selectedWindAngle!!.value).divide(BigDecimal(360), 6, RoundingMode.HALF_EVEN))
        .multiply(BigDecimal(100))
    .toInt()
}
fragment.userFeedbackHandler.enqueueFeedback(
    UserFeedback.GenericListAlertDialog(
        key = "alertArcSelect",
        title = fragment.getString(R.string.select_wind_angle),
        message = null,
        viewAdapter = GenericItemListAdapter(),
        items = listOf(
            CircularSelectItem(
                key = "circularSelect", progress = angle100.element,
                onProgressChanged = SelectedProgressListener(angle100),
                progressToDisplayString = WindSpeedDisplayFormatter(
                    displayFormatter,
                    fragment
                )
            )
        ),
        positiveCallback = debounce(
            150L,
            fragment.lifecycleScope,
            WindAngleCommitAction(angle100, displayFormatter, fragment)
        )
    )
)
    }
}
