/*
 * Models one thermal scope as a ThermalScope subclass whose capabilities are fixed values. Only
 * the name and MAC address come from the constructor; device type, address, model text, feature
 * flags and the supported palettes, scenes and languages are set in the class body. The companion
 * object holds screen geometry that is shared by all instances.
 */
package de.midavia.beretta.shared.model.thermaldevice

import de.midavia.beretta.shared.model.KnownDevices
import kotlinx.parcelize.Parcelize
import de.midavia.devices.domain.thermal.guide.EndPoints
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Parcelize
@Serializable
class NighthunterC35(
    override var name: String = "Nighthunter C35",
    override var macAddress: String
): ThermalScope() {

    override val deviceType: KnownDevices = KnownDevices.NIGHTHUNTER_C35

    override var deviceAddress: String = EndPoints.DEVICE_ADDRESS

    override var isDemo: Boolean = false

    override var deviceInfo: String = "ZG10A001"

    override var model: String = "Nighthunter C35"

    override val workSupported: Boolean = false

    override val chargeSupported: Boolean = false

    override val superPowerSaveSupported: Boolean = true

    /**
     * Six palettes are listed for this model.
     */
    override val supportedPalettes: List<Palette> = listOf(
        Palette.WHITE_HOT,
        Palette.BLACK_HOT,
        Palette.RED_HOT_2,
        Palette.IRON_RED,
        Palette.BLUE_HOT,
        Palette.AMBER
    )

    override val supportedScenes: List<Scene> = listOf(
        Scene.DEFAULT,
        Scene.ENHANCE,
        Scene.HIGHLIGHT
    )

    override val supportedLanguages: List<Language> = listOf(
        Language.ENGLISH,
        Language.GERMAN,
        Language.FRENCH,
        Language.ITALIAN,
        Language.SPANISH
    )

    // Raw magnification value is given in 1/16 steps
    @Transient
    override val magnificationFactor = { step: Short -> step / 16.0 }

    companion object {

        val displayArea = Pair(680, 420)

        /**
         * Adds a 160 by 120 margin to the display area, so 680 by 420 becomes 840 by 540.
         */
        val internalScreenDimensions = Pair(displayArea.first + 160, displayArea.second + 120)
    }
}
