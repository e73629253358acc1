/*
 * Bundles the zeroing type, base offset pair and reticle type, color and brightness as one value;
 * being a data class, it gets value equality and copy.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

import de.midavia.beretta.shared.model.thermaldevice.ThermalScope
import de.midavia.devices.domain.thermal.guide.model.ReticleColor
import de.midavia.devices.domain.thermal.guide.model.ReticleType

data class InitializationDataForZeroing(
    val zeroingType: ThermalScope.ZeroingType,
    val baseOffset: Pair<Int,Int>,
    val reticleType: ReticleType,
    val reticleColor: ReticleColor,
    val reticleBrightness: Int
)
