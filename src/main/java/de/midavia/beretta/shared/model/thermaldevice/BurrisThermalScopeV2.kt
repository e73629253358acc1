/*
 * Describes the Burris Thermal Scope V2 as a ThermalScope that also implements BurrisV2, fixing
 * its identity, capabilities and the palette, scene and language options it offers. It is
 * Parcelable and serializable, and only macAddress has no default, so it must be supplied when
 * creating an instance.
 */
package de.midavia.beretta.shared.model.thermaldevice

import de.midavia.beretta.shared.R
import de.midavia.beretta.shared.model.KnownDevices
import kotlinx.parcelize.Parcelize
import de.midavia.devices.domain.thermal.guide.EndPoints
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Parcelize
@Serializable
class BurrisThermalScopeV2(
    override var name: String = "Burris Thermal Scope V2",
    override var macAddress: String
) : ThermalScope(), BurrisV2 {
    override val deviceType = KnownDevices.BURRIS_THERMAL_S_V2

    override var deviceAddress: String = EndPoints.DEVICE_ADDRESS
    override var isDemo: Boolean = false

    override var deviceInfo = "ZG16A001"

    override var model: String = "Burris Thermal Scope V2"

    /**
     * The unit setting starts as yards and is a var, so it can be changed afterwards.
     */
    override var units: BurrisV2.Units = BurrisV2.Units.YARD

    // Raw value is in steps of 1/16, rounded to one decimal place
    @Transient
    override val magnificationFactor: (Short) -> Double = { mfs -> (mfs / 16.0).round(1) }

    override val workSupported: Boolean = true
    override val chargeSupported: Boolean = true

    override val superPowerSaveSupported: Boolean = true

    /**
     * Because brightness for the working indicator is not supported, the matching value is left
     * null.
     */
    override val supportsBrightnessForWorkingIndicator: Boolean = false
    override var brightnessWorkIndicator: Int? = null

    /**
     * Building this list sets a Burris-specific string resource on the Palette.RED_HOT_2 object
     * itself through apply, each time an instance is created.
     */
    override val supportedPalettes = listOf(
        Palette.WHITE_HOT,
        Palette.BLUE_HOT,
        Palette.BLACK_HOT,
        Palette.RED_HOT_2.apply { stringResId = R.string.red_hot_2_bur },
        Palette.GREEN_HOT,
    )

    /**
     * Scene.ENHANCE is given a Burris-specific label the same way, whenever this property is
     * initialised.
     */
    override val supportedScenes = listOf(
        Scene.DEFAULT,
        Scene.ENHANCE.apply { stringResId = R.string.scene_enhance_bur },
        Scene.HIGHLIGHT
    )

    override val supportedLanguages = listOf(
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
}
