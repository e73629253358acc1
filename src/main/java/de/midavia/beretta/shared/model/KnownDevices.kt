/*
 * Enumerates the device families the app knows. Each family has an optional regex for matching
 * advertised names, a name prefix and an optional password. Factory.build maps a stored enum name
 * back to its constant. getDemoDevice creates a sample device for a family, or returns null for
 * families that have no demo.
 */
package de.midavia.beretta.shared.model

import android.os.Parcelable
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH25
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH35
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH50
import de.midavia.beretta.shared.model.thermaldevice.NighthunterC35
import de.midavia.beretta.shared.model.thermaldevice.NighthunterH35
import de.midavia.beretta.shared.model.thermaldevice.NighthunterS35
import kotlinx.parcelize.Parcelize

@Parcelize
enum class KnownDevices(
    val searchFilter: Regex?,
    val namePrefix: String,
    val password: String?
): Parcelable {
    // A regular IFS device
    IFS(Regex("Steiner IFS.*"), "Steiner IFS", null),
    // A laser rangefinder device
    LRF(Regex("Steiner (LRF.*|Dongle.*)"), "Steiner LRF", null),
    // A Kestrel device
    KESTREL(null, "Not connectable", null),
    // Laser Rangefinder Bootloader
    OTA_BOOTLOADER_LRF(Regex("OTA Bootloader.*"), "OTA Bootloader", null),
    // ZF Bootloader
    OTA_BOOTLOADER_ZF(Regex("ZF OTA.*"), "ZF OTA Bootloader", null),
    // Nighthunter
    NIGHTHUNTER_H35(Regex("Nighthunter-H35.*"), "Nighthunter-H35-", "12345678"),
    NIGHTHUNTER_C35(Regex("Nighthunter-C35.*"), "Nighthunter-C35-", "12345678"),
    NIGHTHUNTER_S35(Regex("Nighthunter-S35.*"), "Nighthunter-S35-", "12345678"),
    //Burris Thermal
    BURRIS_THERMAL_H35(Regex("Burris_BTH.*"), "Burris_BTH_", "12345678"),
    /**
     * H35, H50 and H25 share one regex and prefix, so an advertised name alone does not tell these
     * three apart.
     */
    BURRIS_THERMAL_H50(Regex("Burris_BTH.*"), "Burris_BTH_", "12345678"),
    BURRIS_THERMAL_H25(Regex("Burris_BTH.*"), "Burris_BTH_", "12345678"),
    //Burris Thermal 2.0
    BURRIS_THERMAL_H_V2(Regex("BTH-.*"), "BTH-", "12345678"),
    BURRIS_THERMAL_S_V2(Regex("BTS-.*"), "BTS-", "12345678"),
    //Guide Connect
    GUIDE_DEVICE(null, "", "12345678"),
    //Veracity PH
    VERACITY_PH(Regex(".*Burris_PH.*"), "Burris_PH", null),
    //Rifle Profile
    RIFLE_PROFILE(Regex(""), "", null),
    ;

    companion object Factory {
        /**
         * Compares str with each constant's name exactly and case-sensitively and returns the
         * first match. An unknown or differently cased string gives null rather than the exception
         * valueOf would throw.
         */
        fun build(str: String): KnownDevices? {
            KnownDevices.values().forEach { device ->
                if (device.name == str) {
                    return device
                }
            }
            // Reached only when no constant's name equals str.
            return null
        }

        //Returns demo-Device for real device.
        fun getDemoDevice(knownDevice: KnownDevices):Device? {
            // Only IFS, LRF, the three Nighthunter models, the three original Burris thermal
            // models and Veracity PH have demos. KESTREL, both bootloaders, the V2 Burris models,
            // GUIDE_DEVICE and RIFLE_PROFILE fall to the else branch and yield null.
            return when(knownDevice) {
                IFS -> IFSDevice.demoWithDefaults("IFS (Sample)" ,"7654321",  "Sample cartridgeList")
                LRF -> LRFDevice("LRF (Sample)","Eine Addresse", true)
                NIGHTHUNTER_H35 -> NighthunterH35("Nighthunter H35 (Sample)", "asf1")
                NIGHTHUNTER_C35 -> NighthunterC35("Nighthunter C35 (Sample)","asf2")
                NIGHTHUNTER_S35 -> NighthunterS35("Nighthunter S35 (Sample)","asf3")
                BURRIS_THERMAL_H25 -> BurrisThermalH25("Burris H25 (Sample)","asf4")
                BURRIS_THERMAL_H35 -> BurrisThermalH35("Burris H35 (Sample)","asf4")
                BURRIS_THERMAL_H50 -> BurrisThermalH50("Burris H50 (Sample)","asf5")
                VERACITY_PH -> VeracityPHDevice("Veracity PH (Sample)","asdf6")
                else -> null
            }
        }
    }
}
