/*
 * Drag table selector with two constants, G1 and G7, each carrying a string value; a parcel stores
 * only the constant's name.
 */
package de.midavia.beretta.ballistics_domain.model

import android.os.Parcel
import android.os.Parcelable

enum class DragTable(val value: String) : Parcelable  {
    G1("G1"),
    G7("G7");

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<DragTable> {
        /**
         * valueOf throws if the parcel string matches no constant name.
         */
        override fun createFromParcel(parcel: Parcel): DragTable = valueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<DragTable?> = arrayOfNulls(size)
    }
}
