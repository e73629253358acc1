/*
 * Events for the guided zeroing UI, kept as a closed set so that a `when` over them can be
 * exhaustive. Text inputs come in as raw strings, and the values sent to the device are BigDecimal
 * offsets.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

import de.midavia.beretta.core.UIComponent
import de.midavia.devices.domain.thermal.guide.model.ReticleColor
import de.midavia.devices.domain.thermal.guide.model.ReticleType
import java.math.BigDecimal

sealed class GuidedEvents {

    /**
     * Base coordinates are optional and default to null.
     */
    class ResetForm(val baseCoordinates: Pair<Int, Int>? = null) : GuidedEvents()

    data class ViewInitialized(
        val baseCoordinates: Pair<Int, Int>
    ) : GuidedEvents()

    class DistanceInputChanged(val distance: String) : GuidedEvents()

    class TargetRadiusChanged(val radius: String) : GuidedEvents()

    class VerticalOffsetChanged(val yOffsetText: String) : GuidedEvents()

    class HorizontalOffsetChanged(val xOffsetText: String) : GuidedEvents()

    class SelectedOrientationChanged(
        val vectorFromOrigin: Pair<Float, Float>,
        val vectorFromOriginPercent: Pair<Float, Float>,
    ) : GuidedEvents()

    class FormZeroingSpecificChanged(
        val reticleType: ReticleType?,
        val reticleColor: ReticleColor?,
        val reticleBrightness: Int?
    ) : GuidedEvents()

    class TransmitChangesToDevice(
        val xOffset: BigDecimal,
        val yOffset: BigDecimal
    ) : GuidedEvents()

    /**
     * This object carries no data, so one instance serves every dispatch.
     */
    object ForceSendToDevice : GuidedEvents()

    object OnRemoveHeadFromQueue : GuidedEvents()

    /**
     * As a data class, two errors are equal when their UI components are equal.
     */
    data class Error(val uiComponent: UIComponent) : GuidedEvents()
}
