/*
 * A read-only form row that shows a title and an optional text value and always counts as valid.
 * It parcels key, title and value in that order, and the private constructor reads them back in
 * the same order.
 */
package de.midavia.beretta.forms

import android.os.Parcel
import android.os.Parcelable

import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemType

class FormRowStatic(
    override val key: String,
    override val title: String,
    var value: String?
) : FormRow(key, title) {

    /**
     * Each read builds a new FormRowStaticViewType, which registers itself with ViewResolver in
     * its init.
     */
    override val viewType: GenericItemType<GenericItem> get() = FormRowStaticViewType() as GenericItemType<GenericItem>
    override fun checkValid(): Boolean = true

    private constructor(parcel: Parcel) : this(
        key = parcel.readString()!!,
        title = parcel.readString()!!,
        value = parcel.readString()
    )

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FormRowStatic?> {
            override fun createFromParcel(parcel: Parcel): FormRowStatic {
                return FormRowStatic(parcel)
            }

            override fun newArray(size: Int): Array<FormRowStatic?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeString(value)
    }
}
