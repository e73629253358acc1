/*
 * Holds a value, a distance and a dx as a Parcelable triple of doubles. Equality compares the
 * doubles by their bit patterns, and parceling keeps the constructor order.
 */
package de.midavia.beretta.ballistics_domain.model.engine

import android.os.Parcel
import android.os.Parcelable

data class Subtension(
    val value: Double,
    val distance: Double,
    val dx: Double
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        // Comparing toBits makes every NaN equal to every other NaN and treats 0.0 and -0.0 as
        // different, unlike the == operator on doubles.
        return other is Subtension && value.toBits() == other.value.toBits() &&
            distance.toBits() == other.distance.toBits() && dx.toBits() == other.dx.toBits()
    }

    override fun hashCode(): Int {
        // Double.hashCode is derived from the same bit pattern that toBits returns, so instances
        // that compare equal also hash equally.
        var ret = value.hashCode()
        ret = ret * 31 + distance.hashCode()
        ret = ret * 31 + dx.hashCode()
        return ret
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads these three doubles back by position, so the write order must
        // stay value, distance, dx.
        parcel.writeDouble(value)
        parcel.writeDouble(distance)
        parcel.writeDouble(dx)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Subtension> = object : Parcelable.Creator<Subtension> {
            override fun createFromParcel(parcel: Parcel): Subtension {
                return Subtension(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<Subtension?> {
                return arrayOfNulls(size)
            }
        }
    }
}
