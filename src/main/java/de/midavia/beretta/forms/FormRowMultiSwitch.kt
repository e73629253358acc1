/*
 * Models a form row whose value is picked from a fixed list of options, and carries that row
 * through Android Parcels. The row holds the current value, the options and an optional change
 * callback, and invokeOnDidChange updates the value before it calls that callback. writeToParcel
 * and CREATOR.createFromParcel must write and read the same fields in the same order, with each
 * Option written inline by its own writeToParcel and read back by Option.CREATOR. The viewType
 * getter supplies the renderer that the list adapter uses for this row.
 */
package de.midavia.beretta.forms

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemType
import java.io.Serializable

class FormRowMultiSwitch<T: Parcelable>(
    override val key: String,
    override val title: String,
    var value: T,
    override val enabled: Boolean = true,
    val options: List<Option<T>>,
    val didChange: ((Any) -> Unit)? = null,
): FormRow(key = key, title = title) {

    /**
     * Pairs a selectable value with its label. Equality compares both fields, so two options with
     * equal values but different titles are not equal.
     */
    class Option<T: Parcelable>(
        override val value: T,
        val title: String,
    ): FormRowOption<T>(), Parcelable {

        override fun toString(): String {
            return this.title
        }

        override fun equals(other: Any?): Boolean {
            return other is Option<*>
                    && this.value == other.value
                    && this.title == other.title
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the value together with its class name, then the title; Option.CREATOR reads them
         * back in that order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(this.value, flags)
            dest.writeString(this.title)
        }

        @Suppress("unused")
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Option<*>> = object : Parcelable.Creator<Option<*>> {
                // The value is read with this class's class loader, and a null value or a null
                // title makes the non-null assertion throw.
                override fun createFromParcel(source: Parcel): Option<*> =
                    Option<Parcelable>(
                        source.readParcelable(Option::class.java.classLoader)!!,
                        source.readString()!!
                    )

                override fun newArray(size: Int): Array<Option<*>?> =
                    arrayOfNulls(size)
            }
        }
    }

    /**
     * Each read builds a new view type object, and that object's init also registers it in
     * ViewResolver under its layout id.
     */
    override val viewType: GenericItemType<GenericItem> get() {
        return FormRowMultiSwitchViewType() as GenericItemType<GenericItem>
    }

    /**
     * The row is valid when no validator reports an error for the current value, so a row with no
     * validators is always valid.
     */
    override fun checkValid(): Boolean {
        return validators
            .none { inputValidation -> inputValidation.hasError(value).second }
    }

    /**
     * The value is stored before the callback runs, so the callback sees the row already updated.
     */
    fun invokeOnDidChange(value: Any) {
        @Suppress("UNCHECKED_CAST") this.value = value as T
        this.didChange?.invoke(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order is the contract with createFromParcel: key, title, value, enabled as 1 or
     * 0, option count, each option inline, then the callback.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.key)
        dest.writeString(this.title)
        dest.writeParcelable(this.value, flags)
        dest.writeInt(if (this.enabled == true) { 1 } else { 0 })
        // The count comes before the options so the reader knows how many to read. For example, 3
        // options write 3 followed by three value and title pairs.
        dest.writeInt(this.options.size)
        options.forEach { option ->
            option.writeToParcel(dest, flags)
        }
        // A null callback, or one that is not Serializable, is written as null.
        dest.writeSerializable(this.didChange as? Serializable)
    }

    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FormRowMultiSwitch<*>> = object : Parcelable.Creator<FormRowMultiSwitch<*>> {
            override fun createFromParcel(source: Parcel): FormRowMultiSwitch<*> {
                val key: String = source.readString()!!
                val title: String = source.readString()!!
                val value: Parcelable = source.readParcelable(FormRowMultiSwitch::class.java.classLoader)!!
                // Any nonzero int counts as enabled, which matches the 1 or 0 written above.
                val enabled: Boolean = source.readInt() != 0
                val optionsSize: Int = source.readInt()
                val options: MutableList<Option<Parcelable>> = mutableListOf()
                repeat(optionsSize) {
                    @Suppress("UNCHECKED_CAST")
                    options.add(Option.CREATOR.createFromParcel(source) as Option<Parcelable>)
                }
                // A null written for the callback reads back as a null didChange, so the recreated
                // row does not notify anyone.
                @Suppress("UNCHECKED_CAST") val didChange: ((Any) -> Unit)? = source.readSerializable() as ((Any) -> Unit)?
                return FormRowMultiSwitch<Parcelable>(
                    key = key,
                    title = title,
                    value = value,
                    enabled = enabled,
                    options = options,
                    didChange = didChange
                )
            }

            override fun newArray(size: Int): Array<FormRowMultiSwitch<*>?> =
                arrayOfNulls(size)
        }
    }
}
