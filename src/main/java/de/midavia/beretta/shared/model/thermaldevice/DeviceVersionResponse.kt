/*
 * Holds hardware and software version strings with their dates, serializable with
 * kotlinx.serialization and passable between Android components as a Parcelable; every field
 * defaults to an empty string.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class DeviceVersionResponse(
    val hw_ver: String = "",
    val hw_ver_date: String = "",
    val sw_ver: String = "",
    val sw_ver_date: String = "",
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(hw_ver)
        out.writeString(hw_ver_date)
        out.writeString(sw_ver)
        out.writeString(sw_ver_date)
    }

    class Creator : Parcelable.Creator<DeviceVersionResponse> {
        /**
         * Reads the four strings in the same order writeToParcel writes them; changing the order
         * on either side would put values into the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): DeviceVersionResponse {
            return DeviceVersionResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<DeviceVersionResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceVersionResponse> = Creator()
    }
}
