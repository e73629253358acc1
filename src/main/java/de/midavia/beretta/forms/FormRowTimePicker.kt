/*
 * A form row that holds a Calendar value and an optional click callback. checkValid runs the row's
 * validators against the value and fails on the first one that reports an error. An empty
 * validator list passes. For Parcelable, writeToParcel stores key, title, value and callback, and
 * the parcel constructor reads them back in the same order.
 */
package de.midavia.beretta.forms

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.Calendar

class FormRowTimePicker(override val key: String,
                        override val title: String,
                        var value: Calendar,
                        val didClick: ((Calendar) -> Unit)? = null
                        ) : FormRow(key, title),
    Parcelable {

    override fun checkValid(): Boolean {
        for (validator in validators) {
            // The second part of the pair returned by hasError is the error flag.
            if (validator.hasError(value).second) {
                return false
            }
        }
        return true
    }

    /**
     * Each access builds a new FormRowTimePickerViewType, whose init registers it again in
     * ViewResolver.
     */
    override val viewType: de.midavia.beretta.generic.GenericItemType<de.midavia.beretta.generic.GenericItem> get() = FormRowTimePickerViewType() as de.midavia.beretta.generic.GenericItemType<de.midavia.beretta.generic.GenericItem>

    /**
     * The reads must match the write order in writeToParcel: key, title, value, callback.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Calendar,
        parcel.readSerializable() as ((Calendar) -> Unit)?
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeSerializable(value)
        parcel.writeSerializable(didClick as Serializable?)
    }

    companion object CREATOR : Parcelable.Creator<FormRowTimePicker> {
        override fun createFromParcel(parcel: Parcel): FormRowTimePicker {
            return FormRowTimePicker(parcel)
        }

        override fun newArray(size: Int): Array<FormRowTimePicker?> {
            return arrayOfNulls(size)
        }
    }
}
