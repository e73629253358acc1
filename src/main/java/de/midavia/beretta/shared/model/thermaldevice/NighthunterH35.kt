/*
 * Describes one thermal device model: its identifying values, the palettes, scenes and languages
 * it supports, and how a raw magnification reading becomes a factor. Only the name and MAC address
 * come from the constructor, and every other property starts from a fixed value. Instances cross
 * Android components as a Parcelable that carries just those two strings.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.devices.domain.thermal.guide.EndPoints
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class NighthunterH35(override var name: String = "Nighthunter H35", override var macAddress: String) :
    ThermalDevice(), Parcelable {

    override val deviceType = KnownDevices.NIGHTHUNTER_H35
    override var deviceAddress = EndPoints.DEVICE_ADDRESS
    override var isDemo = false
    override var deviceInfo = "ZG02K001"
    override var model = "Nighthunter H35"

    @Transient
    override val magnificationFactor = { magnification: Short -> magnification.toDouble() / 16.0 }
    override val workSupported = false
    override val chargeSupported = true
    override val superPowerSaveSupported = true
    override val supportedPalettes = listOf(
        Palette.WHITE_HOT,
        Palette.BLACK_HOT,
        Palette.RED_HOT_2,
        Palette.IRON_RED,
        Palette.BLUE_HOT,
        Palette.AMBER,
    )
    override val supportedScenes = listOf(
        Scene.DEFAULT,
        Scene.ENHANCE,
        Scene.HIGHLIGHT,
    )

    override val supportedLanguages = listOf(
        Language.ENGLISH,
        Language.GERMAN,
        Language.FRENCH,
        Language.ITALIAN,
        Language.SPANISH,
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only name and macAddress, in the same order that createFromParcel reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(macAddress)
    }

    companion object {
        val displayArea = Pair(680, 420)

        @JvmField
        val CREATOR: Parcelable.Creator<NighthunterH35> =
            object : Parcelable.Creator<NighthunterH35> {
                override fun createFromParcel(parcel: Parcel): NighthunterH35 {
                    // The double-bang throws if either string is null, so a parcel written by
                    // another writer must hold both values.
                    return NighthunterH35(parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<NighthunterH35?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
