/*
 * Describes an on/off form row that holds the current value and optional callbacks. It hands a
 * FormRowSwitchViewType to the list for rendering and checks the value against the row's
 * validators. It writes its fields to a Parcel in one fixed order and reads them back in that
 * order. setSwitchState does nothing until a view holder has installed setCheckState.
 */
package de.midavia.beretta.forms

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemType
import java.io.Serializable

class FormRowSwitch(
    override val key: String,
    override val title: String,
    var value: Boolean,
    override val enabled : Boolean = true,
    override var hidden : Boolean = false,
    val didChange: ((Boolean) -> Unit)? = null,
    var setCheckState: ((Boolean) -> Unit)? = null,
) : FormRow(key, title) {

    /**
     * Each read builds a new view type, whose init also re-registers it in ViewResolver under the
     * switch layout id.
     */
    override val viewType: GenericItemType<GenericItem>
        get() = FormRowSwitchViewType() as GenericItemType<GenericItem>

    fun setSwitchState(state:Boolean) {
        setCheckState?.invoke(state)
    }

    override fun checkValid(): Boolean {
        // True when no validator's hasError flags the value; with no validators, all() returns
        // true.
        return validators.all { !it.hasError(value).second }
    }

    // Implement Parcelable

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(title)
        out.writeInt(if (value) 1 else 0)
        out.writeInt(if (enabled) 1 else 0)
        out.writeInt(if (hidden) 1 else 0)
        out.writeSerializable(didChange as? Serializable)
        // The setCheckState slot is always written as null, so a row rebuilt from a Parcel only
        // gets that callback back when a view holder binds it.
        out.writeSerializable(null)
    }



    companion object CREATOR : Parcelable.Creator<FormRowSwitch> {
        override fun createFromParcel(parcel: Parcel): FormRowSwitch {
            return FormRowSwitch(
                key = parcel.readString()!!,
                title = parcel.readString()!!,
                value = parcel.readInt() != 0,
                enabled = parcel.readInt() != 0,
                hidden = parcel.readInt() != 0,
                didChange = parcel.readSerializable() as ((Boolean) -> Unit)?,
                setCheckState = parcel.readSerializable() as ((Boolean) -> Unit)?,
            )
        }

        override fun newArray(size: Int): Array<FormRowSwitch?> {
            return arrayOfNulls(size)
        }
    }
}
