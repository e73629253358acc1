/*
 * Bundles the card settings, its column list and the environment so the whole card can be parceled
 * in one pass. Each part writes itself and is read back in the same order: settings, then a count
 * and that many columns, then environment.
 */
package de.midavia.beretta.ballistics_domain.model.engine

import android.os.Parcel
import android.os.Parcelable

data class DopeCardData(
    val settings: DopeCardSettings,
    var columns: List<DopeCardColumns>,
    val environment: Environment
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        settings.writeToParcel(dest, flags)
        // The count lets the reader know how many columns follow; with 3 columns this writes 3,
        // then three column entries.
        dest.writeInt(columns.size)
        columns.forEach { it.writeToParcel(dest, flags) }
        environment.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DopeCardData> {
        override fun createFromParcel(source: Parcel): DopeCardData {
            val settings = DopeCardSettings.CREATOR.createFromParcel(source)
            val columnsSize: Int = source.readInt()
            val columns = ArrayList<DopeCardColumns>(columnsSize)
            for (i in 0 until columnsSize) {
                // The companion is itself named CREATOR, so its createFromParcel is called
                // directly.
                columns.add(DopeCardColumns.createFromParcel(source))
            }
            // Environment comes last, after every column, matching the write order above.
            val environment = Environment.CREATOR.createFromParcel(source)
            return DopeCardData(settings, columns, environment)
        }

        override fun newArray(size: Int): Array<DopeCardData?> = arrayOfNulls(size)
    }
}
