package de.midavia.beretta.ballistics_domain.model

import android.os.Parcel
import android.os.Parcelable

data class UserEntity(
    val userName: String,
    val password: String,
    val email: String?,
    val verified: Boolean,
    val primaryKey: String = "a"
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userName)
        parcel.writeString(password)
        parcel.writeString(email)
        // Parcel has no Boolean write here, so verified is stored as 1 or 0 and decoded as true
        // for any nonzero value.
        parcel.writeInt(if (verified) 1 else 0)
        parcel.writeString(primaryKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR exposes it as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<UserEntity> {
        override fun createFromParcel(parcel: Parcel): UserEntity {
            return UserEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UserEntity?> {
            return arrayOfNulls(size)
        }
    }
}
