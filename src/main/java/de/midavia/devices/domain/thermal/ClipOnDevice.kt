/*
 * Models clip-on thermal devices as a sealed, serializable hierarchy built on GuideThermal, with
 * NighthunterC35 as the concrete device. NighthunterC35 fixes its capability lists and keeps three
 * optional image-location points, each with a comment. Its companion turns a measured offset at a
 * given distance into whole adjustment clicks, and subtracts a click pair from an origin.
 */
package de.midavia.devices.domain.thermal

import android.graphics.Point
import de.midavia.beretta.shared.model.thermaldevice.PointSerializer
import de.midavia.devices.domain.thermal.guide.EndPoints
import de.midavia.devices.domain.thermal.guide.GuideThermal
import de.midavia.devices.domain.thermal.guide.model.ImageLocation
import de.midavia.devices.domain.thermal.guide.model.Language
import de.midavia.devices.domain.thermal.guide.model.Palette
import de.midavia.devices.domain.thermal.guide.model.Scene
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
sealed class ClipOnDevice : GuideThermal() {

    /**
     * Slots A, B and C each pair a nullable point with a comment string, and subclasses supply the
     * storage.
     */
    abstract var imageLocationCoordinatesA: Point?
    abstract var imageLocationCoordinatesB: Point?
    abstract var imageLocationCoordinatesC: Point?
    abstract var imageLocation: ImageLocation?
    abstract var imageLocationCommentA: String
    abstract var imageLocationCommentB: String
    abstract var imageLocationCommentC: String

    @Serializable
    class NighthunterC35(
        override var name: String,
        override var macAddress: String,
        override var isDemo: Boolean = false
    ) : ClipOnDevice() {

        // Settings
        override var deviceAddress: String = EndPoints.DEVICE_ADDRESS
        override val model: String = "Nighthunter C35"
        override val superPowerSaveSupported = true

        @Transient
        override val magnificationFactor: (Short) -> Double = { it.div(16.0) }
        override val supportedPalettes = listOf(
            Palette.WHITE_HOT, Palette.BLACK_HOT, Palette.RED_HOT_2, Palette.IRON_RED, Palette.BLUE_HOT, Palette.AMBER
        )
        override val supportedScenes: List<Scene> = listOf(
            Scene.DEFAULT, Scene.ENHANCE, Scene.HIGHLIGHT
        )
        override var workSupported = false
            private set
        override var chargeSupported = false
            private set
        override val supportedLanguages: List<Language> = listOf(
            Language.ENGLISH, Language.GERMAN, Language.FRENCH, Language.ITALIAN, Language.SPANISH
        )

        // Actions
        @Serializable(with = PointSerializer::class)
        override var imageLocationCoordinatesA: Point? = null

        @Serializable(with = PointSerializer::class)
        override var imageLocationCoordinatesB: Point? = null

        @Serializable(with = PointSerializer::class)
        override var imageLocationCoordinatesC: Point? = null
        override var imageLocation: ImageLocation? = null

        override var imageLocationCommentA: String = ""
        override var imageLocationCommentB: String = ""
        override var imageLocationCommentC: String = ""

        companion object {
            /**
             * Built from a double, so the value holds that double's binary expansion, not exactly
             * 3.428.
             */
            val correctionFactor = BigDecimal(3.428)

            fun calculateOffsetCorrection(
                xOffset: BigDecimal,
                yOffset: BigDecimal,
                distance: BigDecimal
            ): Pair<Int, Int> {
                // The factor is read as a percentage: 3.428 / 100 per meter. At distance 100 one
                // click is 3.428, so an x offset of "10" gives about 2.92, rounded HALF_EVEN at
                // the offset's own scale to 3. A zero distance makes the divisor zero and the
                // division throws.
                val usedCorrection = correctionFactor.divide(BigDecimal(100))
                val correctionPerMeter = usedCorrection.multiply(distance)

                val xClicks = xOffset.divide(correctionPerMeter, RoundingMode.HALF_EVEN).toInt()
                val yClicks = yOffset.divide(correctionPerMeter, RoundingMode.HALF_EVEN).toInt()

                return Pair(xClicks, yClicks)
            }

            /**
             * Subtracts the offset from the origin on each axis: origin (5, -2) with offset (3, 1)
             * gives (2, -3).
             */
            fun determineNewOffset(origin: Pair<Int, Int>, offset: Pair<Int, Int>): Pair<Int, Int> {
                return Pair(
                    origin.first + (offset.first * -1),
                    origin.second + (offset.second * -1)
                )
            }
        }
    }
}
