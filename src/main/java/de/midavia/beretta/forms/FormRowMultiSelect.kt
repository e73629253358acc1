/*
 * Models a form row where any number of Parcelable values can be picked from labelled options, and
 * writes it to and reads it from a Parcel. The companion reads fields back in the exact order
 * writeToParcel writes them. The view type's holder turns each option into a checkbox.
 */
package de.midavia.beretta.forms

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemType
import java.io.Serializable

class FormRowMultiSelect<T : Parcelable>(
    override val key: String,
    override val title: String,
    val value: List<T> = emptyList(),
    val options: List<Option<T>>,
    /**
     * @param List<T> The value of the selected items
     * */
    val onSelectionChanged: ((List<T>) -> Unit)? = null
) : FormRow(key, title) {

    override val viewType: GenericItemType<GenericItem> get() = FormRowMultiSelectViewType() as GenericItemType<GenericItem>

    /**
     * The row is valid when no validator's hasError(value) pair has true as its second element;
     * with no validators it is always valid.
     */
    override fun checkValid(): Boolean = validators.none { it.hasError(value).second }

    /**
     * toString returns the label, so any string form of an option shows its title rather than its
     * value.
     */
    class Option<T: Parcelable>(override val value: T, val title: String): FormRowOption<T>(), Parcelable {

        override fun toString(): String {
            return title
        }

        /**
         * The value goes first, then the title; createFromParcel reads them in that order and
         * resolves the value's class with Option's class loader.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(value, flags)
            parcel.writeString(title)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Option<*>> {
            override fun createFromParcel(parcel: Parcel): Option<*> {
                return Option<Parcelable>(
                    value = parcel.readParcelable<Parcelable>(Option::class.java.classLoader)!!,
                    title = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<Option<*>?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Writes key, title, the selection count and each selected value, then the option count and
     * each option, then the callback. For two selected values and three options, that is two
     * strings, the int 2, two parcelables, the int 3, three options and one serializable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)

        parcel.writeInt(value.size)
        value.forEach { item ->
            parcel.writeParcelable(item, flags)
        }

        parcel.writeInt(options.size)
        options.forEach { option ->
            option.writeToParcel(parcel, flags)
        }

        parcel.writeSerializable(onSelectionChanged as Serializable?)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FormRowMultiSelect<*>> {
        override fun createFromParcel(parcel: Parcel): FormRowMultiSelect<*> {
            return FormRowMultiSelect<Parcelable>(
                key = parcel.readString()!!,
                title = parcel.readString()!!,
                // Each list is written with its size first
                value = parcel.readInt().let { size ->
                    ArrayList<Parcelable?>(size).apply {
                        // A size of 0 gives an empty list and reads nothing further for that list.
                        for (index in 0 until size) {
                            this.add(index, parcel.readParcelable<Parcelable>(FormRowMultiSelect::class.java.classLoader))
                        }
                    }
                } as List<Parcelable>,
                options = parcel.readInt().let { size ->
                    ArrayList<Option<Parcelable>>(size).apply {
                        for (index in 0 until size) {
                            // Each option is read through Option.CREATOR, so it takes exactly the
                            // value and title its writeToParcel wrote.
                            this.add(index, Option.CREATOR.createFromParcel(parcel) as Option<Parcelable>)
                        }
                    }
                },
                onSelectionChanged = parcel.readSerializable() as ((List<Parcelable>) -> Unit)?,
            )
        }

        override fun newArray(size: Int): Array<FormRowMultiSelect<*>?> {
            return arrayOfNulls(size)
        }
    }
}
