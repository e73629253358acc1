/*
 * Describes a form row that carries a Calendar and an optional click callback, and lets it travel
 * through a Parcel. Its view type is built anew on every access, and each construction registers
 * itself with ViewResolver. writeToParcel and CREATOR must keep the same field order: key, title,
 * value, didClick.
 */
package de.midavia.beretta.forms

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemType
import java.io.Serializable
import java.util.Calendar

class FormRowDatePicker(
    override val key: String,
    override val title: String,
    var value: Calendar,
    val didClick: ((Calendar) -> Unit)? = null
) : FormRow(key, title), Parcelable {
    override val viewType: GenericItemType<GenericItem>
        get() = FormRowDatePickerViewType() as GenericItemType<GenericItem>

    override fun checkValid(): Boolean {
        // The first validator whose result pair has true as its second element makes the row
        // invalid. With no validators, the row counts as valid.
        for (validator in validators) {
            if (validator.hasError(value).second) {
                return false
            }
        }
        return true
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeSerializable(value)
        parcel.writeSerializable(didClick as Serializable?)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FormRowDatePicker> {
        override fun createFromParcel(parcel: Parcel): FormRowDatePicker {
            return FormRowDatePicker(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Calendar,
                parcel.readSerializable() as ((Calendar) -> Unit)?
            )
        }

        override fun newArray(size: Int): Array<FormRowDatePicker?> {
            return arrayOfNulls(size)
        }
    }
}
