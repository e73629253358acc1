/*
 * Holds an x/y integer pair that kotlinx.serialization can decode, with missing fields defaulting
 * to 0. The pair can also be passed between Android components as a Parcelable.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class DeviceImageLocationXYResponse(
    val xvalue: Int = 0,
    val yvalue: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes x before y. createFromParcel reads the values back in this same order.
        parcel.writeInt(xvalue)
        parcel.writeInt(yvalue)
    }

    class Creator : Parcelable.Creator<DeviceImageLocationXYResponse> {
        override fun createFromParcel(parcel: Parcel): DeviceImageLocationXYResponse {
            // Kotlin evaluates arguments left to right, so the first readInt becomes xvalue and
            // the second becomes yvalue.
            return DeviceImageLocationXYResponse(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DeviceImageLocationXYResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceImageLocationXYResponse> = Creator()
    }
}
