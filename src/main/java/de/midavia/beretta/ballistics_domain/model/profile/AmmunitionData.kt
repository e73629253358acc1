/*
 * Holds the style, manufacturer, weight, ballistic coefficient and muzzle velocity of a load, and
 * makes it Parcelable so it can be written to an Android Parcel and rebuilt from one field by
 * field.
 */
package de.midavia.beretta.ballistics_domain.model.profile

import android.os.Parcel
import android.os.Parcelable

data class AmmunitionData(
    val style: String,
    val manufacturer: String,
    val weight: Double,
    val bc: Double,
    val mv: Double) : Parcelable{

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(style)
        out.writeString(manufacturer)
        out.writeDouble(weight)
        out.writeDouble(bc)
        out.writeDouble(mv)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AmmunitionData> {
        override fun createFromParcel(parcel: Parcel): AmmunitionData {
            // Reads the values in the same order writeToParcel wrote them; any change to either
            // order would swap fields.
            return AmmunitionData(parcel.readString()!!, parcel.readString()!!, parcel.readDouble(), parcel.readDouble(), parcel.readDouble())
        }
        override fun newArray(size: Int): Array<AmmunitionData?> {
            return arrayOfNulls(size)
        }
    }
}
