/*
 * Defines the sealed family of thermal scope devices, which add nullable reticle and zeroing
 * settings to the base guide device, and one concrete model with fixed capabilities. The model's
 * companion turns impact offsets measured at a distance into whole click counts, which a caller
 * then adds to an existing click position through determineNewOffset.
 */
package de.midavia.devices.domain.thermal

import de.midavia.devices.domain.thermal.guide.EndPoints
import de.midavia.devices.domain.thermal.guide.GuideThermal
import de.midavia.devices.domain.thermal.guide.model.Language
import de.midavia.devices.domain.thermal.guide.model.Palette
import de.midavia.devices.domain.thermal.guide.model.ReticleColor
import de.midavia.devices.domain.thermal.guide.model.ReticleType
import de.midavia.devices.domain.thermal.guide.model.Scene
import de.midavia.devices.domain.thermal.guide.model.ZeroingType
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
sealed class ScopeDevice : GuideThermal() {

    abstract var reticleType: ReticleType?

    abstract var zeroingType: ZeroingType?

    abstract var reticleColor: ReticleColor?

    abstract var reticleBrightness: Int?

    @Serializable
    class NighthunterS35(
        override var name: String,
        override var macAddress: String,
        override var isDemo: Boolean = false,
    ) : ScopeDevice() {

        override var deviceAddress: String = EndPoints.DEVICE_ADDRESS
        override var model: String = "Nighthunter S35"

        // Converts the raw magnification value reported by the device
        @Transient
        override val magnificationFactor: (Short) -> Double = { it / 16.0 }

        override val workSupported: Boolean = false
        override val chargeSupported: Boolean = true
        override val superPowerSaveSupported: Boolean = true
        override val supportedPalettes: List<Palette> = listOf(
            Palette.WHITE_HOT,
            Palette.BLACK_HOT,
            Palette.RED_HOT_2,
            Palette.IRON_RED,
            Palette.BLUE_HOT,
            Palette.AMBER,
        )
        override val supportedScenes: List<Scene> = listOf(
            Scene.DEFAULT,
            Scene.ENHANCE,
            Scene.HIGHLIGHT,
        )
        override val supportedLanguages: List<Language> = listOf(
            Language.ENGLISH,
            Language.GERMAN,
            Language.FRENCH,
            Language.ITALIAN,
            Language.SPANISH,
        )
        // Reticle and zeroing settings start as null and stay so until assigned.
        override var reticleType: ReticleType? = null
        override var reticleBrightness: Int? = null
        override var reticleColor: ReticleColor? = null
        override var zeroingType: ZeroingType? = null

        companion object {
            val correctionFactor: BigDecimal = BigDecimal(2.143)

            fun calculateOffsetCorrection(
                xOffset: BigDecimal,
                yOffset: BigDecimal,
                distance: BigDecimal,
            ): Pair<Int, Int> {
                // Each click shifts the impact by correctionFactor/100 units per unit of distance,
                // so distance 100 gives about 2.143 per click; a zero distance makes the divisions
                // below throw ArithmeticException.
                val yardOffset = correctionFactor.divide(BigDecimal(100)).multiply(distance)

                // The quotient keeps the offset's scale, rounded half-even: offset 10 at distance
                // 100 gives 4.67, rounded to 5, but 10.0 gives 4.7, which toInt truncates to 4.
                val xClicks = xOffset.divide(yardOffset, RoundingMode.HALF_EVEN).toInt()
                val yClicks = yOffset.divide(yardOffset, RoundingMode.HALF_EVEN).toInt()

                return Pair(xClicks, yClicks)
            }

            fun determineNewOffset(
                origin: Pair<Int, Int>,
                offset: Pair<Int, Int>,
            ): Pair<Int, Int> {
                // Adds component-wise, so origin (3, -2) plus offset (5, 1) gives (8, -1).
                return Pair(origin.first + offset.first, origin.second + offset.second)
            }
        }
    }
}
