/*
 * A form row that holds an optional Calendar value and an optional didModify callback, and it is
 * valid when no registered validator reports an error for the current value. It is written to a
 * Parcel as key, title, value and callback, in that order. Creator reads them back in the same
 * order into a new row, so the two sides must change together.
 */
package de.midavia.beretta.forms

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.forms.validator.InputValidation
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemType
import java.io.Serializable
import java.util.Calendar

class FormRowDateAndTimePicker(
    override val key: String,
    override val title: String,
    var value: Calendar?,
    val didModify: ((Calendar) -> Unit)? = null,
) : FormRow(key, title) {

    @Suppress("UNCHECKED_CAST")
    override val viewType: GenericItemType<GenericItem>
        get() = FormRowDateAndTimePickerViewType() as GenericItemType<GenericItem>

    @Suppress("UNCHECKED_CAST")
    override fun checkValid() = validators.none { (it as InputValidation<Calendar?>).hasError(value).second }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(key)
            writeString(title)
            writeSerializable(value)
            writeSerializable(didModify as Serializable?)
        }
    }

    class Creator : Parcelable.Creator<FormRowDateAndTimePicker> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FormRowDateAndTimePicker {
            return FormRowDateAndTimePicker(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Calendar?,
                parcel.readSerializable() as ((Calendar) -> Unit)?,
            )
        }

        override fun newArray(size: Int): Array<FormRowDateAndTimePicker?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FormRowDateAndTimePicker> = Creator()
    }
}
