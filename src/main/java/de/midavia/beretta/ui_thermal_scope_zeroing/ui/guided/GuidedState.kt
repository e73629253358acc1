/*
 * Holds the screen state for guided thermal-scope zeroing as one immutable Kotlin data class, so
 * each change produces a new instance through copy instead of mutating fields. Only the device and
 * the zeroing mode must be supplied, and every other field starts from a default. Numeric inputs
 * are BigDecimal values kept beside their unit and their invalid and enabled flags, and distance
 * and vertical offset also keep the raw entered text. Reticle settings and initialization data
 * stay null until set, while progress starts Idle with an empty error queue.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

import de.midavia.beretta.core.ProgressBarState
import de.midavia.beretta.core.Queue
import de.midavia.beretta.core.UIComponent
import de.midavia.beretta.shared.model.thermaldevice.ThermalScope
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.ZeroingModes
import de.midavia.devices.domain.thermal.guide.model.ReticleColor
import de.midavia.devices.domain.thermal.guide.model.ReticleType

import java.math.BigDecimal
import java.util.ArrayList

/**
 * Defaults give a 100 m distance and a 24 cm target radius, zero offsets whose inputs start
 * disabled, and point selection enabled. The default queue wraps a new ArrayList on each
 * construction, so instances built from defaults do not share one error list, but copy keeps the
 * same queue reference.
 */
data class GuidedState(
    val device: ThermalScope,

    val selectedImageLocation: ThermalScope.ImageLocation? = null,
    val selectedZeroing: ThermalScope.ZeroingType? = null,

    val mode: ZeroingModes,

    val baseCoordinates: Pair<Int, Int> = Pair(0, 0),
    val baseOffset: Pair<Int, Int> = Pair(0, 0),

    val distance: BigDecimal = BigDecimal(100),
    val distanceText: String = "",
    val distanceUnit: MeasurementUnit = MeasurementUnit.Distance.Meter,
    val distanceInvalid: Boolean = false,
    val distanceEnabled: Boolean = true,

    val targetRadius: BigDecimal = BigDecimal(24),
    val targetRadiusUnit: MeasurementUnit = MeasurementUnit.Distance.CentiMeter,
    val targetRadiusInvalid: Boolean = false,
    val targetRadiusEnabled: Boolean = true,

    val xOffset: BigDecimal = BigDecimal.ZERO,
    val xOffsetEnabled: Boolean = false,
    val xOffsetUnit: MeasurementUnit = MeasurementUnit.Distance.CentiMeter,
    val xOffsetInvalid: Boolean = false,
    val xOffsetFromVector: Boolean = false,

    val yOffsetUnit: MeasurementUnit = MeasurementUnit.Distance.CentiMeter,
    val yOffset: BigDecimal = BigDecimal.ZERO,
    val yOffsetText: String = "",
    val yOffsetEnabled: Boolean = false,
    val yOffsetInvalid: Boolean = false,
    val yOffsetFromVector: Boolean = false,

    val vectorFromOrigin: Pair<Float, Float> = Pair(0f, 0f),
    val vectorFromOriginPercent: Pair<Float, Float> = Pair(0f, 0f),
    val vectorFromOriginInit: Boolean = false,
    val pointSelectEnabled: Boolean = true,

    val resetForm: Boolean = false,

    val reticleType: ReticleType? = null,
    val reticleColor: ReticleColor? = null,
    val reticleBrightness: Int? = null,

    val initializationDataForZeroing: InitializationDataForZeroing? = null,

    val progressBarState: ProgressBarState = ProgressBarState.Idle,
    val errorQueue: Queue<UIComponent> = Queue(ArrayList())
)
