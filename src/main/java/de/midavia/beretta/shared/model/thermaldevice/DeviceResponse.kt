/*
 * Wraps a single string that kotlinx.serialization decodes, defaulting to an empty string. It is
 * carried across Android components as that one string in a Parcel.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class DeviceResponse(
    val value: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    class Creator : Parcelable.Creator<DeviceResponse> {
        override fun createFromParcel(parcel: Parcel): DeviceResponse {
            // Because value is non-nullable, writeToParcel never writes null. The assertion throws
            // if a parcel yields null anyway.
            return DeviceResponse(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DeviceResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceResponse> = Creator()
    }
}
