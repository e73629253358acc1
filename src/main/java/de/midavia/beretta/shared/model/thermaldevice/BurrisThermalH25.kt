/*
 * Describes one thermal device model as a ThermalDevice, with fixed model strings, endpoint
 * address and feature flags, plus the palettes, scenes and languages it offers. Only name,
 * macAddress and isDemo come from the constructor, so only they vary per instance.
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
class BurrisThermalH25(override var name: String, override var macAddress: String, override var isDemo: Boolean = false) :
    ThermalDevice(), Parcelable {
    override val deviceType = KnownDevices.BURRIS_THERMAL_H25
    override var deviceAddress = EndPoints.DEVICE_ADDRESS
    override var model = "Thermal H25"
    override var deviceInfo = "ZG02B001"

    /**
     * Transient keeps this lambda out of serialization; it turns a raw Short into a zoom factor,
     * so 8 gives (8 + 2) / 10.0 = 1.0 and 18 gives 2.0.
     */
    @Transient
    override val magnificationFactor: (Short) -> Double =
        { value -> (value.toInt() + 2) / 10.0 }

    override val workSupported = true
    override val chargeSupported = true
    override val superPowerSaveSupported = true
    /**
     * apply sets stringResId on each entry it is called on before the list is built, giving those
     * palettes and the scenes below labels specific to this model.
     */
    override val supportedPalettes = listOf(
        Palette.WHITE_HOT,
        Palette.BLACK_HOT,
        Palette.RED_HOT_2.apply { stringResId = R.string.red_hot_2_bur },
        Palette.IRON_RED,
        Palette.BLUE_HOT.apply { stringResId = R.string.blue_hot_bur },
    )
    override val supportedScenes = listOf(
        Scene.DEFAULT.apply { stringResId = R.string.scene_default_bur },
        Scene.ENHANCE.apply { stringResId = R.string.scene_enhance_bur },
        Scene.HIGHLIGHT.apply { stringResId = R.string.scene_highlight_bur })
    override val supportedLanguages: List<Language> = listOf(
        Language.CHINESE, Language.ENGLISH, Language.GERMAN, Language.FRENCH, Language.RUSSIAN
    )
}
