/*
 * Holds one row of ballistic output values and lets Android pass it between components as a
 * Parcelable, writing the click count followed by eight doubles into a Parcel and rebuilding it
 * from them.
 */
package de.midavia.beretta.ballistics_domain.model.engine

import android.os.Parcel
import android.os.Parcelable

data class BallisticsResult(
    var click: Int,
    val range: Double,
    val drop: Double,
    val windDrift: Double,
    val velocity: Double,
    val time: Double,
    val path: Double,
    val energy: Double,
    val sightChange: Double
) : Parcelable {
    /**
     * Fields go out in declaration order; createFromParcel reads them back in exactly this order,
     * so adding, removing or reordering a field means changing both sides together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(click)
        dest.writeDouble(range)
        dest.writeDouble(drop)
        dest.writeDouble(windDrift)
        dest.writeDouble(velocity)
        dest.writeDouble(time)
        dest.writeDouble(path)
        dest.writeDouble(energy)
        dest.writeDouble(sightChange)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR makes it the static field Android looks up to unparcel this
     * type.
     */
    companion object CREATOR : Parcelable.Creator<BallisticsResult> {
        override fun createFromParcel(source: Parcel): BallisticsResult = BallisticsResult(
            source.readInt(),
            source.readDouble(),
            source.readDouble(),
            source.readDouble(),
            source.readDouble(),
            source.readDouble(),
            source.readDouble(),
            source.readDouble(),
            source.readDouble()
        )
        override fun newArray(size: Int): Array<BallisticsResult?> = arrayOfNulls(size)
    }
}
