/*
 * Models one thermal handheld as a ThermalDevice that can be parceled and serialized. It fixes the
 * device's capability flags, palettes, scenes, languages and defaults, and turns raw magnification
 * readings into a one-decimal zoom using the Double rounding extension below.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.os.Parcelable
import de.midavia.beretta.shared.R
import de.midavia.beretta.shared.model.KnownDevices
import kotlinx.parcelize.Parcelize
import de.midavia.devices.domain.thermal.guide.EndPoints
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Parcelize
@Serializable
class BurrisThermalHandheldV2(
    override var name: String = "Burris Thermal Handheld V2",
    override var macAddress: String
) : ThermalDevice(), BurrisV2, Parcelable {
    override val deviceType: KnownDevices = KnownDevices.BURRIS_THERMAL_H_V2
    override var deviceAddress: String = EndPoints.DEVICE_ADDRESS
    override var isDemo: Boolean = false
    override var deviceInfo: String = "ZG14A001"
    override var model: String = "Burris Thermal Gen. 2"
    override var units: BurrisV2.Units = BurrisV2.Units.YARD

    /**
     * Divides the raw short by 16 and keeps one decimal, so 40 gives 2.5 and 41 gives 2.5625,
     * shown as 2.6; Transient leaves this function out of serialization.
     */
    @Transient
    override val magnificationFactor: (Short) -> Double = { (it / 16.0).round(1) }

    override val workSupported: Boolean = true
    override val chargeSupported: Boolean = false
    override val superPowerSaveSupported: Boolean = true
    override val supportsBrightnessForWorkingIndicator: Boolean = true
    override var brightnessWorkIndicator: Int? = 10
    override val supportedPalettes: List<Palette> = listOf(
        Palette.WHITE_HOT,
        Palette.BLACK_HOT,
        Palette.RED_HOT_2,
        Palette.BLUE_HOT,
        Palette.GREEN_HOT
    )

    // ENHANCE uses a Burris-specific label
    override val supportedScenes: List<Scene> = listOf(
        Scene.DEFAULT,
        Scene.ENHANCE.apply { this.stringResId = R.string.scene_enhance_bur },
        Scene.HIGHLIGHT
    )
    override val supportedLanguages: List<Language> = listOf(
        Language.CHINESE,
        Language.ENGLISH,
        Language.GERMAN,
        Language.FRENCH,
        Language.RUSSIAN,
        Language.ITALIAN,
        Language.SPANISH,
        Language.DANISH,
        Language.FINNISH,
        Language.SWEDISH,
        Language.POLISH
    )

    companion object {
        val displayArea = Pair(680, 420)
    }
}

/**
 * Builds 10 to the power decimals by repeated multiplication, scales, rounds to the nearest whole
 * number with ties to even, then scales back; zero or negative decimals leave the multiplier at 1
 * and round to a whole number.
 */
fun Double.round(decimals: Int): Double {
    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10 }
    return kotlin.math.round(this * multiplier) / multiplier
}
