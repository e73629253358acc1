/*
 * Models the Nighthunter S35 thermal scope as a ThermalScope with fixed capabilities, and makes it
 * both kotlinx-serializable and Parcelable. Only name and macAddress travel through a parcel.
 * Every other property is a constant of the class and comes back from the constructor, so
 * writeToParcel and createFromParcel must keep the same two-field order.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.shared.model.KnownDevices
import kotlin.jvm.JvmField
import de.midavia.devices.domain.thermal.guide.EndPoints
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class NighthunterS35(override var name: String = "Nighthunter S35", override var macAddress: String) : ThermalScope() {
    override val deviceType = KnownDevices.NIGHTHUNTER_S35
    override var deviceAddress = EndPoints.DEVICE_ADDRESS
    override var isDemo = false
    override var deviceInfo = "ZG11A001"
    override var model = "Nighthunter S35"

    // The device reports its zoom value in sixteenths
    @Transient
    override val magnificationFactor = { zoomFactor: Short -> zoomFactor / 16.0 }
    override var workSupported: Boolean = false
    override val chargeSupported: Boolean = true
    override val superPowerSaveSupported: Boolean = true
    override val supportedPalettes = listOf(
        Palette.WHITE_HOT, Palette.BLACK_HOT, Palette.RED_HOT_2,
        Palette.IRON_RED, Palette.BLUE_HOT, Palette.AMBER
    )

    override val supportedScenes = listOf(Scene.DEFAULT, Scene.ENHANCE, Scene.HIGHLIGHT)
    override val supportedLanguages = listOf(
        Language.ENGLISH, Language.GERMAN, Language.FRENCH,
        Language.ITALIAN, Language.SPANISH
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(macAddress)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NighthunterS35> {
            override fun createFromParcel(parcel: Parcel): NighthunterS35 {
                // A null string throws a NullPointerException here instead of creating a device
                // with no name or address.
                val name = parcel.readString()!!
                val macAddress = parcel.readString()!!
                return NighthunterS35(name, macAddress)
            }

            // Slots start as null for the parcel framework to fill.
            override fun newArray(size: Int): Array<NighthunterS35?> = arrayOfNulls(size)
        }
    }
}
