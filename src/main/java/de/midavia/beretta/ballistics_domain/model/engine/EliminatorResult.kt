/*
 * Holds three integer results as a Parcelable value. Equality and hashing use only dropNumber and
 * twoDigitBC, while the Parcel round trip carries all three fields in constructor order.
 */
package de.midavia.beretta.ballistics_domain.model.engine

import android.os.Parcel
import android.os.Parcelable

data class EliminatorResult(
    val zeroDistance: Int,
    val dropNumber: Int,
    val twoDigitBC: Int
) : Parcelable {
    // zeroDistance is deliberately not part of equality
    override fun equals(other: Any?): Boolean {
        return other is EliminatorResult && dropNumber == other.dropNumber && twoDigitBC == other.twoDigitBC
    }

    override fun hashCode(): Int {
        // The hash is built from the same two fields that equals compares, so results that differ
        // only in zeroDistance hash alike; for example, dropNumber 2 and twoDigitBC 5 give 2*31+5
        // = 67.
        var ret = dropNumber
        ret = ret * 31 + twoDigitBC
        return ret
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Keep this order in step with createFromParcel, which passes its three reads to the
        // constructor by position.
        parcel.writeInt(zeroDistance)
        parcel.writeInt(dropNumber)
        parcel.writeInt(twoDigitBC)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EliminatorResult> = object : Parcelable.Creator<EliminatorResult> {
            override fun createFromParcel(parcel: Parcel): EliminatorResult {
                return EliminatorResult(parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<EliminatorResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
