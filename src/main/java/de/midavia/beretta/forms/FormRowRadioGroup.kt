/*
 * A single-choice row whose options pair a Parcelable value with a display title, and whose value
 * holds the selected option's value. The view holder reports selections through invokeDidChange.
 * That method accepts only Parcelable values that differ from the current one, calls didChange
 * first and stores the value afterwards. Parceling writes key, title, option count, each option,
 * the selected value and the callback. CREATOR reads these back in the same order and rebuilds the
 * row with Parcelable as the type argument.
 */
package de.midavia.beretta.forms

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemType
import java.io.Serializable

class FormRowRadioGroup<T : Parcelable>(
    override val key: String,
    override val title: String,
    val options: List<Option<T>>,
    var value: T? = null,
    val didChange: ((T) -> Unit)? = null
) : FormRow(
    key = key, title = title
) {

    @Suppress("UNCHECKED_CAST")
    override val viewType: GenericItemType<GenericItem>
        get() = FormRowRadioGroupViewType() as GenericItemType<GenericItem>

    @Suppress("UNCHECKED_CAST")
    fun invokeDidChange(value: Any?) {
        // notify consumer about change
        val parcelable = value as? Parcelable
        // Values that are null or not Parcelable are ignored, and selecting a value equal to the
        // current one fires nothing, because the comparison uses equals.
        if (parcelable != null && parcelable != this.value) {
            // The callback runs before the field is updated, so this.value still holds the
            // previous selection while it executes.
            didChange?.let { exec -> exec(parcelable as T) }
            this.value = parcelable as T
        }
    }

    override fun checkValid(): Boolean {
        return validators.none {
            it.hasError(value).second
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        // The count is written first so CREATOR knows how many options to read; a count of zero
        // gives an empty list.
        parcel.writeInt(options.size)
        options.forEach { option ->
            option.writeToParcel(parcel, flags)
        }
        parcel.writeParcelable(value, flags)
        parcel.writeSerializable(didChange as Serializable?)
    }

    class Option<T : Parcelable>(override val value: T, val title: String) : FormRowOption<T>(),
        Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Option<*>> {
                // Reads value then title, which is the order writeToParcel writes them.
                override fun createFromParcel(parcel: Parcel) = Option<Parcelable>(
                    value = parcel.readParcelable(Option::class.java.classLoader)!!,
                    title = parcel.readString()!!
                )

                override fun newArray(size: Int): Array<Option<*>?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // Override toString method to tell it to output our string instead of regular shit
        override fun toString(): String {
            return title
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(value, flags)
            parcel.writeString(title)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = object : Parcelable.Creator<FormRowRadioGroup<*>> {
            override fun createFromParcel(parcel: Parcel): FormRowRadioGroup<*> {
                return FormRowRadioGroup<Parcelable>(
                    key = parcel.readString()!!,
                    title = parcel.readString()!!,
                    options = mutableListOf<Option<Parcelable>>().apply {
                        repeat(parcel.readInt()) {
                            // Each option is read in place from the shared parcel, so the options
                            // are consumed before the selected value that follows them.
                            val option = Option.CREATOR.createFromParcel(parcel)
                            add(option as Option<Parcelable>)
                        }
                    },
                    value = parcel.readParcelable(FormRowRadioGroup::class.java.classLoader),
                    didChange = (parcel.readSerializable() as ((Parcelable) -> Unit)?)
                )
            }

            override fun newArray(size: Int): Array<FormRowRadioGroup<*>?> {
                return arrayOfNulls(size)
            }
        }
    }
}
