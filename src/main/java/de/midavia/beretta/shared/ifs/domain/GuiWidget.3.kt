package de.midavia.beretta.shared.ifs.domain

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlinx.serialization.Serializable

@Serializable
abstract class GuiWidget(
) : Parcelable {

    @Serializable
    data class Position(var x: Int = 0, var y: Int=0) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(x)
            parcel.writeInt(y)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Position> = Creator()
        }

        class Creator : Parcelable.Creator<Position> {
            /**
             * Fields are read in the same order writeToParcel wrote them, x then y. Both methods
             * must change together.
             */
            override fun createFromParcel(parcel: Parcel) = Position(
                parcel.readInt(),
                parcel.readInt()
            )
            override fun newArray(size: Int) = arrayOfNulls<Position>(size)
        }
    }

    @Serializable
    enum class AnchorPosition: Parcelable {
        TOP_LEFT,
        TOP_MIDDLE,
        TOP_RIGHT,
        MIDDLE_LEFT,
        MIDDLE_MIDDLE,
        MIDDLE_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_MIDDLE,
        BOTTOM_RIGHT;

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object Factory {
            @JvmField
            val CREATOR: Parcelable.Creator<AnchorPosition> = Creator()

            // Row in the high nibble, column in the low nibble; unknown values fall back to TOP_LEFT.
            fun fromDataModel(num: Int): AnchorPosition {
                // For example, 33 is 0x21: row 2, column 1, which gives BOTTOM_MIDDLE.
                return when(num) {
                    0 -> TOP_LEFT
                    1 -> TOP_MIDDLE
                    2 -> TOP_RIGHT
                    16 -> MIDDLE_LEFT
                    17 -> MIDDLE_MIDDLE
                    18 -> MIDDLE_RIGHT
                    32 -> BOTTOM_LEFT
                    33 -> BOTTOM_MIDDLE
                    34 -> BOTTOM_RIGHT
                    else -> TOP_LEFT
                }
            }
        }

        class Creator : Parcelable.Creator<AnchorPosition> {
            /**
             * The constant's name is read back with valueOf, so renaming a constant breaks parcels
             * already written. An unknown name throws IllegalArgumentException, and a null string
             * fails on the !! check.
             */
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<AnchorPosition>(size)
        }
    }
}
