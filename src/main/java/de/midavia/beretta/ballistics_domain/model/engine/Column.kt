/*
 * Lists the card columns, each with a display key and a position, and parcels a column as its enum
 * name only.
 */
package de.midavia.beretta.ballistics_domain.model.engine

import android.os.Parcel
import android.os.Parcelable

enum class Column(val value: String, val order: Int): Parcelable {
    ZEROADJ("ZEROADJ", 0),
    DRIFT("DRIFT", 1),
    VELOCITY("VELOCITY", 2),
    ENERGY("ENERGY", 3),
    TIME("TIME", 4),
    /**
     * Its value differs from its name, but parceling and fromName both use the name.
     */
    DROP ("COL_DROP", 5),
    PATH("PATH", 6);

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object Factory {
        /**
         * Matches on the enum name, not on value, and returns null instead of throwing when
         * nothing matches.
         */
        fun fromName(str: String): Column? = Column.values().find { it.name == str }

        @JvmField
        val CREATOR: Parcelable.Creator<Column> = object : Parcelable.Creator<Column> {
            // valueOf throws if the string is not an enum name, and the !! throws on a null
            // string.
            override fun createFromParcel(source: Parcel): Column = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<Column?> = arrayOfNulls(size)
        }
    }
}
