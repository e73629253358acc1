/*
 * Models one form row whose value is a decimal number kept as text, with display options such as
 * suffix, helper text, input type and end icon, plus optional callbacks for icon clicks, focus
 * loss, IME actions and changes. Validity and error messages come from running the inherited
 * validators against the current value. The row can be written to a Parcel and rebuilt from it,
 * and its viewType supplies the type that creates FormRowDecimalTextViewHolder to display it.
 */
package de.midavia.beretta.forms

import android.os.Parcel
import android.os.Parcelable
import android.view.inputmethod.EditorInfo
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemType
import java.io.Serializable

class FormRowDecimalText(
        override val key: String,
        override val title: String,
        var value: String,
        val suffix : String? = null,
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
        val didChange: ((String) -> Unit)? = null
) : FormRow(key = key, title = title) {

    companion object CREATOR : Parcelable.Creator<FormRowDecimalText> {
        override fun createFromParcel(parcel: Parcel): FormRowDecimalText = FormRowDecimalText(parcel)
        override fun newArray(size: Int): Array<FormRowDecimalText?> = arrayOfNulls(size)
    }

    override val viewType: GenericItemType<GenericItem>
        get() = (FormRowDecimalTextViewType()) as GenericItemType<GenericItem>

    /**
     * Valid only when no validator reports an error for the current value, so a row with no
     * validators is valid.
     */
    override fun checkValid() = validators.all { !it.hasError(value).second }

    /**
     * Recomputed on every read by running each validator again, so it always matches the latest
     * value.
     */
    override val errors: List<String>
        get() = validators.filter { it.hasError(value).second }.map { it.errorMessage }

    override fun describeContents(): Int = 0

    /**
     * Field order here must match the private constructor's read order exactly, since a Parcel
     * holds no field names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(key)
        writeString(title)
        writeString(value)
        writeString(suffix)
        writeInt(if(enabled) 1 else 0)
        writeInt(if(alwaysReRender) 1 else 0)
        writeInt(imeOption)
        writeInt(if(emitValueWhenInputInvalid)1 else 0)
        writeString(helperText)
        // Nullable ints are stored as a presence flag followed by the value: null writes only 0,
        // while 3 writes 1 and then 3, so a real value of 0 is still told apart from null.
        if(inputType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(inputType)
        }
        if(endIconRes == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(endIconRes)
        }
        // Callbacks go through Java serialization and are read back with the same casts in the
        // private constructor.
        writeSerializable(onEndIconClicked as Serializable?)
        writeSerializable(onFocusLost as Serializable?)
        writeSerializable(onImeOption as Serializable?)
        writeSerializable(didChange as Serializable?)
    }

    private constructor(parcel: Parcel) : this(
            key = parcel.readString()!!,
            title =  parcel.readString()!!,
            value = parcel.readString()!!,
            suffix = parcel.readString(),
            enabled = parcel.readInt() != 0,
            alwaysReRender = parcel.readInt() != 0,
            imeOption = parcel.readInt(),
            emitValueWhenInputInvalid = parcel.readInt() != 0,
            helperText = parcel.readString(),
            inputType = if(parcel.readInt() == 0) null else parcel.readInt(),
            endIconRes = if(parcel.readInt() == 0) null else parcel.readInt(),
            onEndIconClicked = parcel.readSerializable() as (() -> Unit)?,
            onFocusLost = parcel.readSerializable() as ((String) -> Unit)?,
            onImeOption = parcel.readSerializable() as ((Int) -> Unit)?,
            didChange = parcel.readSerializable() as ((String) -> Unit)?
    )
}
