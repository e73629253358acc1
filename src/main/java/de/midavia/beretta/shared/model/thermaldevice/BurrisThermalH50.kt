/*
 * Describes one thermal device model as a ThermalDevice that can be parceled and encoded with
 * kotlinx.serialization; the caller supplies the name, MAC address and demo flag, and the class
 * body fixes everything else. It gives the zoom-to-magnification formula, feature flags, and the
 * palettes, scenes and languages offered.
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
class BurrisThermalH50(
    override var name: String,
    override var macAddress: String,
    override var isDemo: Boolean = false
) : ThermalDevice(), Parcelable {
    override val deviceType = KnownDevices.BURRIS_THERMAL_H50
    override var deviceAddress = EndPoints.DEVICE_ADDRESS
    override var model: String = "Thermal H50"
    override var deviceInfo: String = "ZG02B001"

    /**
     * The lambda cannot be serialized, so it is left out of the encoded form. The raw zoom maps as
     * (zoom + 2) / 10, so zoom 8 gives 1.0 and zoom 18 gives 2.0.
     */
    @Transient
    override val magnificationFactor : (Short) -> Double = { zoom ->
        (zoom + 2) / 10.0
    }

    override val workSupported = true
    override val chargeSupported = true
    override val superPowerSaveSupported = true

    // Device-specific labels are applied to the shared enum entries when the defaults are built
    override val supportedPalettes = listOf(
        ThermalDevice.Palette.WHITE_HOT,
        ThermalDevice.Palette.BLACK_HOT,
        ThermalDevice.Palette.RED_HOT_2.apply { stringResId = R.string.red_hot_2_bur },
        ThermalDevice.Palette.IRON_RED,
        ThermalDevice.Palette.BLUE_HOT.apply { stringResId = R.string.blue_hot_bur }
    )
    /**
     * apply sets the label on the shared enum singleton itself, so every holder of that entry sees
     * the new string once an instance exists.
     */
    override val supportedScenes = listOf(
        ThermalDevice.Scene.DEFAULT.apply { stringResId = R.string.scene_default_bur },
        ThermalDevice.Scene.ENHANCE.apply { stringResId = R.string.scene_enhance_bur },
        ThermalDevice.Scene.HIGHLIGHT.apply { stringResId = R.string.scene_highlight_bur }
    )
    /**
     * No language entry is relabeled.
     */
    override val supportedLanguages = listOf(
        ThermalDevice.Language.CHINESE,
        ThermalDevice.Language.ENGLISH,
        ThermalDevice.Language.GERMAN,
        ThermalDevice.Language.FRENCH,
        ThermalDevice.Language.RUSSIAN
    )
}
