/*
 * Presents a shotgun cartridge as a CartridgeEntity by exposing its name and diameter text, and
 * makes it Parcelable. writeToParcel stores the cartridge and then the diameter, and
 * createFromParcel reads them back in that same order.
 */
package de.midavia.beretta.ballistics_domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The private cartridge field is visible outside only through cartridgeName.
 */
data class ShotgunCartridgeEntity(
    private val cartridge: String,
    val diameter: String,
) :
    CartridgeEntity(), Parcelable {
    override val cartridgeName: String
        get() = cartridge

    override val diameterText: String
        get() = diameter

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cartridge)
        parcel.writeString(diameter)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShotgunCartridgeEntity> {
            override fun createFromParcel(parcel: Parcel): ShotgunCartridgeEntity {
                val s = ShotgunCartridgeEntity(
                    parcel.readString()!!,
                    parcel.readString()!!,
                )
                return s
            }

            override fun newArray(size: Int): Array<ShotgunCartridgeEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
