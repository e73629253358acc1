/*
 * Describes one thermal device model as a ThermalDevice subtype that can be parcelled and
 * serialized. The constructor carries the per-unit name, MAC address and demo flag. The body fixes
 * the model-wide values: endpoint address, model and info strings, capability flags, a
 * raw-to-magnification conversion, and the palettes, scenes and languages offered.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.os.Parcelable
import de.midavia.beretta.shared.R
import de.midavia.beretta.shared.model.KnownDevices
import kotlinx.parcelize.Parcelize
import de.midavia.devices.domain.thermal.guide.EndPoints
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Parcelize writes only name, macAddress and isDemo, so every body property is rebuilt from its
 * initializer after unparcelling.
 */
@Parcelize
@Serializable
class BurrisThermalH35 (  override var name: String,
                          override var macAddress: String,
                          override var isDemo: Boolean = false): ThermalDevice(), Parcelable {
    override val deviceType = KnownDevices.BURRIS_THERMAL_H35

    override var deviceAddress = EndPoints.DEVICE_ADDRESS
    override var model = "Thermal H35"
    override var deviceInfo = "ZG02B001"

    /**
     * Kept out of serialization because a lambda has no serial form; a raw value of 8 gives
     * (8+2)/10.0 = 1.0, and 38 gives 4.0.
     */
    @Transient
    override val magnificationFactor: (Short) -> Double = { ((it+2)/10.0) }

    override val workSupported = true
    override val chargeSupported = true
    override val superPowerSaveSupported = true

    override val supportedPalettes = listOf(
        Palette.WHITE_HOT,
        Palette.BLACK_HOT,
        Palette.RED_HOT_2.apply { stringResId = R.string.red_hot_2_bur },
        Palette.IRON_RED,
        Palette.BLUE_HOT.apply { stringResId = R.string.blue_hot_bur }
    )

    override val supportedScenes = listOf(
        Scene.DEFAULT.apply { stringResId = R.string.scene_default_bur },
        Scene.ENHANCE.apply { stringResId = R.string.scene_enhance_bur },
        Scene.HIGHLIGHT.apply { stringResId = R.string.scene_highlight_bur }
    )

    override val supportedLanguages = listOf(
        Language.CHINESE,
        Language.ENGLISH,
        Language.GERMAN,
        Language.FRENCH,
        Language.RUSSIAN
    )
}
