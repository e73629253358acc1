/*
 * Describes a text form row with its value, input settings and optional callbacks. It hands a
 * FormRowTextViewType to the list and checks the value against the row's validators. It reports
 * the messages of the validators that fail. It writes its fields to a Parcel that createFromParcel
 * reads back in the same order, and the class is open so other rows can extend it.
 */
package de.midavia.beretta.forms

import android.os.Parcel
import android.os.Parcelable
import android.view.inputmethod.EditorInfo
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemType
import java.io.Serializable

open class FormRowText(
    override val key: String,
    override val title: String,
    var value : String,
    override var enabled: Boolean = true,
    override val alwaysReRender: Boolean = false,
    val imeOption: Int = EditorInfo.IME_ACTION_DONE,
    override var emitValueWhenInputInvalid: Boolean = false,
    var helperText: String? = null,
    val inputType: Int? = null,
    val endIconRes: Int? = null,
    val onEndIconClicked: (() -> Unit)? = null,
    val onFocusLost: ((String) -> Unit)? = null,
    val onImeOption: ((Int) -> Unit)? = null,
    val didChange: ((String) -> Unit)? = null,
) : FormRow(key, title) {

    /**
     * Builds a fresh view type on each read, which re-registers it in ViewResolver.
     */
    override val viewType: GenericItemType<GenericItem>
        get() = FormRowTextViewType() as GenericItemType<GenericItem>

    override fun checkValid(): Boolean {
        return validators.all { !it.hasError(value).second }
    }

    override val errors: List<String> get() {
        // Runs every validator again and keeps the errorMessage of each one whose hasError pair
        // reports true in second; with no validators the list is empty.
        return validators.filter { it.hasError(value).second }.map { it.errorMessage }
    }

    // Implement Parcelable

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(title)
        out.writeString(value)
        out.writeInt(if (enabled) 1 else 0)
        out.writeInt(if (alwaysReRender) 1 else 0)
        out.writeInt(imeOption)
        out.writeInt(if (emitValueWhenInputInvalid) 1 else 0)
        out.writeString(helperText)
        // Nullable ints are written as a presence flag followed by the value. A null inputType
        // writes just 0, while inputType 1 writes 1 then 1, and createFromParcel reads the second
        // int only when the flag is non-zero.
        if(inputType !== null) {
            out.writeInt(1)
            out.writeInt(inputType)
        } else {
            out.writeInt(0)
        }

        if(endIconRes !== null) {
            out.writeInt(1)
            out.writeInt(endIconRes)
        } else {
            out.writeInt(0)
        }

        // The four callbacks follow in the order createFromParcel reads them back, so any change
        // here must be mirrored there.
        out.writeSerializable(onEndIconClicked as Serializable?)
        out.writeSerializable(onFocusLost as Serializable?)
        out.writeSerializable(onImeOption as Serializable?)
        out.writeSerializable(didChange as Serializable?)
    }


    companion object CREATOR : Parcelable.Creator<FormRowText> {
        override fun createFromParcel(parcel: Parcel): FormRowText {
            return FormRowText(
                key = parcel.readString()!!,
                title = parcel.readString()!!,
                value = parcel.readString()!!,
                enabled = parcel.readInt() != 0,
                alwaysReRender = parcel.readInt() != 0,
                imeOption = parcel.readInt(),
                emitValueWhenInputInvalid = parcel.readInt() != 0,
                helperText = parcel.readString(),
                inputType = if (parcel.readInt() != 0) parcel.readInt() else null,
                endIconRes = if (parcel.readInt() != 0) parcel.readInt() else null,
                onEndIconClicked = parcel.readSerializable() as (() -> Unit)?,
                onFocusLost = parcel.readSerializable() as ((String) -> Unit)?,
                onImeOption = parcel.readSerializable() as ((Int) -> Unit)?,
                didChange = parcel.readSerializable() as ((String) -> Unit)?,

            )
        }

        override fun newArray(size: Int): Array<FormRowText?> {
            return arrayOfNulls(size)
        }
    }
}
