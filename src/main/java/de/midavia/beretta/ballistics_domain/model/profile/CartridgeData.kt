/*
 * Holds a cartridge's name, diameter and type as plain strings so it can travel through an Android
 * Parcel, and can map the stored type string to an ammunition type.
 */
package de.midavia.beretta.ballistics_domain.model.profile

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.ballistics_domain.model.Ammunition

data class CartridgeData(
    val name: String,
    val diameter: String,
    val type: String
) : Parcelable {

    /**
     * Takes the first AmmunitionType whose dbName equals the stored type string; if none matches,
     * find yields null, so the result is false for any type passed in.
     */
    fun isOfType(type: Ammunition.AmmunitionType): Boolean =
        Ammunition.AmmunitionType.values().find { aType -> aType.dbName == this.type } == type

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(diameter)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartridgeData> {
        override fun createFromParcel(parcel: Parcel): CartridgeData {
            // Reads the three strings in the order writeToParcel wrote them; a missing string
            // makes !! throw.
            return CartridgeData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CartridgeData?> {
            return arrayOfNulls(size)
        }
    }

}
