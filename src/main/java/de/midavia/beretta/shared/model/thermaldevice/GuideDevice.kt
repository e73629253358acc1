/*
 * Describes one handheld thermal device: a fixed device type, endpoint address, model label and
 * feature flags, plus the palettes, scenes and languages it offers. Instances can pass between
 * Android components as Parcelables and be encoded with kotlinx serialization.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.os.Parcelable
import de.midavia.beretta.shared.model.KnownDevices
import kotlinx.parcelize.Parcelize
import de.midavia.devices.domain.thermal.guide.EndPoints
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Parcelize
@Serializable
class GuideDevice(
    override var name: String = "Handheld Device",
    override var macAddress: String,
    override var deviceInfo: String,
) : ThermalDevice(), Parcelable {
    override val deviceType: KnownDevices = KnownDevices.GUIDE_DEVICE

    override var deviceAddress: String = EndPoints.DEVICE_ADDRESS
    override var isDemo: Boolean = false

    override var model: String = "Thermal Handheld"

    /**
     * Kept out of serialization because a function value cannot be encoded. It turns a raw zoom
     * step into a factor, so step 8 gives (8 + 2.0) / 10.0 = 1.0.
     */
    @Transient
    override val magnificationFactor: (Short) -> Double = { x -> (x + 2.0) / 10.0 }

    override val workSupported: Boolean = true
    override val chargeSupported: Boolean = true
    override val superPowerSaveSupported: Boolean = true

    override val supportedPalettes: List<Palette> = listOf(
        Palette.WHITE_HOT,
        Palette.BLACK_HOT,
        Palette.RED_HOT_1,
        Palette.RED_HOT_2,
        Palette.RED_HOT_3,
        Palette.IRON_RED,
        Palette.BLUE_HOT,
    )

    override val supportedScenes: List<Scene> = listOf(
        Scene.DEFAULT,
        Scene.FOREST,
        Scene.DESERT,
        Scene.CITY,
        Scene.SNOWFIELD,
        Scene.ENHANCE,
        Scene.HIGHLIGHT,
    )

    override val supportedLanguages: List<Language> = listOf(
        Language.CHINESE,
        Language.ENGLISH,
        Language.GERMAN,
        Language.FRENCH,
        Language.RUSSIAN,
    )
}
