/*
 * Declares a device model with an optional working-indicator brightness and a switchable distance
 * unit. The unit enum is parcelled as its constant name and rebuilt by name lookup.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.os.Parcel
import android.os.Parcelable

interface BurrisV2 {
    val supportsBrightnessForWorkingIndicator: Boolean
    var brightnessWorkIndicator: Int?
    var units: Units

    enum class Units : Parcelable {
        METER, YARD;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        class Creator : Parcelable.Creator<Units> {
            override fun createFromParcel(parcel: Parcel): Units {
                // valueOf rebuilds the constant from its name, so renaming METER or YARD breaks
                // parcels written earlier. A null string throws through the assertion, and an
                // unknown name throws in valueOf.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Units?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Units> = Creator()
        }
    }
}
