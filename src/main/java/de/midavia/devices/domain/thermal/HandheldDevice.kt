/*
 * Models each supported handheld thermal device as a serializable subtype of one sealed hierarchy.
 * Each subtype pairs the caller's name, MAC address and demo flag with fixed per-model data: a
 * device address that starts at the shared EndPoints constant, a model string, capability flags
 * for work, charge and super power save modes, and the palettes, scenes and languages it offers.
 * Because the base class is sealed and serializable, kotlinx.serialization encodes instances
 * polymorphically and restores the concrete model from the class discriminator. Zoom handling
 * differs by model only through the magnification function each subtype assigns.
 */
package de.midavia.devices.domain.thermal

import de.midavia.devices.domain.thermal.guide.EndPoints
import de.midavia.devices.domain.thermal.guide.GuideThermal
import de.midavia.devices.domain.thermal.guide.model.Language
import de.midavia.devices.domain.thermal.guide.model.Palette
import de.midavia.devices.domain.thermal.guide.model.Scene
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Sealed, so the set of handheld models is closed: a when over HandheldDevice can be exhaustive
 * without an else branch, and adding a model means updating every such branch.
 */
@Serializable
sealed class HandheldDevice : GuideThermal() {

    /**
     * Unlike the other models here, this one turns work mode off, adds AMBER to its palettes while
     * leaving out RED_HOT_1 and RED_HOT_3, and offers only three scenes.
     */
    @Serializable
    class NighthunterH35(
        override var name: String,
        override var macAddress: String,
        override var isDemo: Boolean = false
    ) : HandheldDevice() {
        /**
         * Every subtype starts at the same endpoint constant. It is a var, so an instance can be
         * pointed elsewhere after construction, and a changed value is encoded with the rest of
         * the object.
         */
        override var deviceAddress: String = EndPoints.DEVICE_ADDRESS
        override var model: String = "Nighthunter H35"

        override val superPowerSaveSupported: Boolean = true

        /**
         * Marked Transient because a function value cannot be serialized. After decoding, the
         * property takes this initializer again, so the zoom mapping from a raw Short to a Double
         * factor always comes from code, not from stored data.
         */
        @Transient
        override val magnificationFactor: (zoomValue: Short) -> Double = NighthunterH35MagnificationFactor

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

        /**
         * This is the only model in this hierarchy that reports work mode as unsupported.
         */
        override val workSupported: Boolean = false
        override val chargeSupported: Boolean = true

        override val supportedLanguages: List<Language> = listOf(
            Language.ENGLISH,
            Language.GERMAN,
            Language.FRENCH,
            Language.ITALIAN,
            Language.SPANISH,
        )
    }

    /**
     * BurrisThermalH35, BurrisThermalH50 and UnknownDevice declare identical flags, palettes,
     * scenes and languages, and differ only in model string and magnification function. A change
     * to one of these lists has to be copied by hand if the others should match.
     */
    @Serializable
    class BurrisThermalH35(
        override var name: String,
        override var macAddress: String,
        override var isDemo: Boolean = false
    ) : HandheldDevice() {
        override var deviceAddress: String = EndPoints.DEVICE_ADDRESS
        override var model: String = "Thermal H35"

        @Transient
        override val magnificationFactor: (zoomValue: Short) -> Double = BurrisThermalH35MagnificationFactor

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

    @Serializable
    class BurrisThermalH50(
        override var name: String,
        override var macAddress: String,
        override var isDemo: Boolean = false
    ) : HandheldDevice() {
        override var deviceAddress: String = EndPoints.DEVICE_ADDRESS
        override var model: String = "Thermal H50"

        @Transient
        override val magnificationFactor: (zoomValue: Short) -> Double = BurrisThermalH50MagnificationFactor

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

    /**
     * Uses the same palettes, scenes and flags as the other Burris models. Its ten-language list
     * leaves out CHINESE and adds Italian, Spanish, Danish, Finnish, Swedish and Polish.
     */
    @Serializable
    class BurrisThermalV2(
        override var name: String,
        override var macAddress: String,
        override var isDemo: Boolean = false
    ) : HandheldDevice() {
        override var deviceAddress: String = EndPoints.DEVICE_ADDRESS
        override var model: String = "Burris Thermal Gen. 2"

        @Transient
        override val magnificationFactor: (zoomValue: Short) -> Double = BurrisThermalV2MagnificationFactor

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
            Language.ENGLISH,
            Language.GERMAN,
            Language.FRENCH,
            Language.RUSSIAN,
            Language.ITALIAN,
            Language.SPANISH,
            Language.DANISH,
            Language.FINNISH,
            Language.SWEDISH,
            Language.POLISH,
        )
    }

    /**
     * Built and serialized exactly like the named models, but it carries a generic model string
     * and its own zoom mapping, UnknownDeviceMagnificationFactor.
     */
    @Serializable
    class UnknownDevice(
        override var name: String,
        override var macAddress: String,
        override var isDemo: Boolean = false
    ) : HandheldDevice() {
        override var deviceAddress: String = EndPoints.DEVICE_ADDRESS
        override var model: String = "Thermal Handheld"

        @Transient
        override val magnificationFactor: (zoomValue: Short) -> Double = UnknownDeviceMagnificationFactor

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
}
