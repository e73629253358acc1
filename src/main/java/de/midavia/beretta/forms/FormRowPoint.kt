/*
 * Holds an editable point whose coordinates are limited to two inclusive ranges, one per axis.
 * setX and setY change the point in place only when the new coordinate is in range, then pass that
 * same Point object to didChange. checkValid passes when no validator reports an error for the
 * point. Parceling writes key, title, point, both ranges and the callback in that order, and
 * CREATOR reads them back in the same order.
 */
package de.midavia.beretta.forms

import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemType
import java.io.Serializable

class FormRowPoint(
    override val key: String,
    override val title: String,
    var value: Point?,
    val rangeX: Pair<Int, Int>,
    val rangeY: Pair<Int, Int>,
    val didChange: ((Point) -> Unit)? = null
) : FormRow(
    key = key, title = title
) {

    init {
        // A missing point defaults to the lower corner of both ranges; with rangeX (0, 10) and
        // rangeY (5, 9) it becomes Point(0, 5). The later non-null assertions depend on this
        // default.
        if (value == null) {
            value = Point(rangeX.first, rangeY.first)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override val viewType: GenericItemType<GenericItem>
        get() = FormRowPointViewType() as GenericItemType<GenericItem>

    fun setX(xvalue: Int) {
        // Both bounds are inclusive, so with rangeX (0, 10) a value of 10 is stored, while 11 is
        // ignored and no callback runs.
        if (xvalue <= rangeX.second && xvalue >= rangeX.first) {
            value!!.x = xvalue
            // The callback receives the mutable Point held by this row, not a copy.
            didChange?.let { exec -> exec(value!!) }
        }
    }

    fun setY(yvalue: Int) {
        if (yvalue <= rangeY.second && yvalue >= rangeY.first) {
            value!!.y = yvalue
            didChange?.let { exec -> exec(value!!) }
        }
    }

    override fun checkValid(): Boolean {
        return validators.none {
            // The second element of each validator's result is read as the error flag.
            it.hasError(value).second
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeParcelable(value, flags)
        parcel.writeSerializable(rangeX)
        parcel.writeSerializable(rangeY)
        // The field order here must match the read order in createFromParcel.
        parcel.writeSerializable(didChange as Serializable?)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = object : Parcelable.Creator<FormRowPoint> {
            override fun createFromParcel(parcel: Parcel) = FormRowPoint(
                key = parcel.readString()!!,
                title = parcel.readString()!!,
                value = parcel.readParcelable(FormRowPoint::class.java.classLoader),
                rangeX = parcel.readSerializable() as Pair<Int, Int>,
                rangeY = parcel.readSerializable() as Pair<Int, Int>,
                didChange = (parcel.readSerializable() as ((Point) -> Unit)?)
            )

            override fun newArray(size: Int): Array<FormRowPoint?> {
                return arrayOfNulls(size)
            }
        }
    }

}
