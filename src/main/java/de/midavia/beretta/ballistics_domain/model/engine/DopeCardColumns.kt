/*
 * Records, for one profile, where one column sits and whether it shows, and parcels those four
 * fields in a fixed order.
 */
package de.midavia.beretta.ballistics_domain.model.engine

import android.os.Parcel
import android.os.Parcelable

data class DopeCardColumns(
    val profileId: Int,
    val columnName: Column,
    var sortOrder: Int,
    var visible: Boolean,
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(profileId)
        // The column goes in as its name through Column's own writer, so the reader must use
        // Column.CREATOR at the same position.
        columnName.writeToParcel(dest, flags)
        dest.writeInt(sortOrder)
        // Parcels here carry the flag as an int, and the reader treats any nonzero value as true.
        dest.writeInt(if (visible) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR: Parcelable.Creator<DopeCardColumns> {
        override fun createFromParcel(source: Parcel): DopeCardColumns {
            return DopeCardColumns(
                source.readInt(),
                Column.CREATOR.createFromParcel(source),
                source.readInt(),
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DopeCardColumns?> = arrayOfNulls(size)
    }
}
