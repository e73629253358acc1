package de.midavia.devices.domain.thermal.guide

import de.midavia.devices.domain.thermal.guide.model.Language
import de.midavia.devices.domain.thermal.guide.model.Palette
import de.midavia.devices.domain.thermal.guide.model.Scene
import kotlinx.serialization.Serializable

/**
 * Common base of the Guide thermal cameras (handhelds, scopes and clip-ons): what identifies a
 * device and what its model supports. It holds no state of its own, so the subclasses' serial
 * forms carry only their own properties.
 */
@Serializable
abstract class GuideThermal {
    abstract var name: String
    abstract var macAddress: String
    abstract var isDemo: Boolean
    abstract var deviceAddress: String
    abstract val model: String

    /**
     * Turns the raw zoom value of the stream parameters into the magnification shown to the user.
     */
    abstract val magnificationFactor: (Short) -> Double

    abstract val workSupported: Boolean
    abstract val chargeSupported: Boolean
    abstract val superPowerSaveSupported: Boolean

    abstract val supportedPalettes: List<Palette>
    abstract val supportedScenes: List<Scene>
    abstract val supportedLanguages: List<Language>
}
