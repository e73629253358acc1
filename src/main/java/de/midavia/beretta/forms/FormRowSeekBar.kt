/*
 * Describes a form row whose integer value is picked from a stepped range, and lets it survive
 * being written to and read from a Parcel. Validation runs every validator against the current
 * value. writeToParcel and Creator must read and write the fields in exactly the same order: key,
 * title, an optional value, range, stepSize and callback. FormRowSeekBarViewHolder both reads and
 * updates value.
 */
package de.midavia.beretta.forms

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemType
import java.io.Serializable

class FormRowSeekBar(override val key: String,
                       override val title: String,
                       var value: Int?,
                       val range: Pair<Int, Int>,
                       val stepSize: Int,
                       val didChange: ((Int) -> Unit)? = null): FormRow(key, title) {

    /**
     * Each read builds a new FormRowSeekBarViewType, and its init block registers that instance in
     * ViewResolver again.
     */
    override val viewType: GenericItemType<GenericItem> get() {
        return FormRowSeekBarViewType() as (GenericItemType<GenericItem>)
    }

    override fun checkValid(): Boolean {

        // The second element of each validator's result is the error flag. The row is valid only
        // when no validator flags an error, and a row with no validators counts as valid.
        return this.validators.all {
            val result = it.hasError(this.value)
            !result.second
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        // presence flag followed by the value itself
        val value = this.value
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value)
        }
        // Kotlin's Pair is Serializable, so the range can go through writeSerializable whole.
        parcel.writeSerializable(range)
        parcel.writeInt(stepSize)
        parcel.writeSerializable(didChange as Serializable?)
    }

    class Creator: Parcelable.Creator<FormRowSeekBar> {
        override fun createFromParcel(parcel: Parcel): FormRowSeekBar {
            return FormRowSeekBar(
                parcel.readString()!!,
                parcel.readString()!!,
                {
                    // The lambda is invoked on the spot so that the optional value is read inline,
                    // at its slot among the constructor arguments.
                    if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else {
                        null
                    }
                }.invoke(),
                parcel.readSerializable() as Pair<Int, Int>,
                parcel.readInt(),
                parcel.readSerializable() as ((Int)->Unit)?
            )
        }

        override fun newArray(size: Int): Array<FormRowSeekBar?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FormRowSeekBar> = Creator()
    }
}
