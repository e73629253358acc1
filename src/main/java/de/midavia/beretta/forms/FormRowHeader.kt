/*
 * Describes a form header row with a title and an optional back button, and writes it to and reads
 * it from a Parcel. The view type returned by viewType inflates the header layout, and its holder
 * shows the title and the arrow and wires the arrow's click.
 */
package de.midavia.beretta.forms

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemType
import java.io.Serializable

open class FormRowHeader(
    override val title: String,
    val withBackButton: Boolean = false,
    val onBackButtonPressed: (() -> Unit)? = null
) : FormRow("-header-", title) {

    /**
     * Each read builds a new FormRowHeaderViewType, whose init registers it in ViewResolver under
     * the header layout id.
     */
    override val viewType: GenericItemType<GenericItem> get() = FormRowHeaderViewType() as GenericItemType<GenericItem>

    override fun checkValid(): Boolean = true

    /**
     * Writes title, then the flag as 1 or 0, then the callback; createFromParcel reads them back
     * in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(if (withBackButton) 1 else 0)
        // The as? cast gives null for a callback that is not Serializable, so such a callback is
        // read back as null.
        parcel.writeSerializable(onBackButtonPressed as? Serializable)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FormRowHeader> {
        override fun createFromParcel(parcel: Parcel): FormRowHeader {
            return FormRowHeader(
                title = parcel.readString()!!,
                withBackButton = parcel.readInt() != 0,
                onBackButtonPressed = parcel.readSerializable() as (() -> Unit)?
            )
        }

        override fun newArray(size: Int): Array<FormRowHeader?> {
            return arrayOfNulls(size)
        }
    }
}
