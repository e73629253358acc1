/*
 * A form row that only takes up vertical space. It always passes validation, is shown through
 * FormRowSpacerViewType, and parcels nothing but its size as a single int.
 */
package de.midavia.beretta.forms

import android.os.Parcel
import android.os.Parcelable

import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemType

class FormRowSpacer(
    val size: Int
) : FormRow("", "") {

    /**
     * Each read builds a new FormRowSpacerViewType, whose init registers it again with
     * ViewResolver.
     */
    override val viewType: GenericItemType<GenericItem> get() = FormRowSpacerViewType() as GenericItemType<GenericItem>
    override fun checkValid(): Boolean = true


    private constructor(parcel: Parcel) : this(
        size = parcel.readInt()
    )

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FormRowSpacer?> {
            override fun createFromParcel(parcel: Parcel): FormRowSpacer {
                return FormRowSpacer(parcel)
            }

            override fun newArray(size: Int): Array<FormRowSpacer?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun describeContents(): Int = 0

    /**
     * Writes exactly the one int that the private constructor reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(size)
    }

}
