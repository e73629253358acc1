/*
 * Describes a form row that picks one Parcelable value from a list of SliderOption entries, and
 * makes the row parcelable. checkValid runs every validator against the chosen value.
 * writeToParcel writes key, title, value, an option count, each option and the callback, and
 * Creator reads them back in that order. Because generics are erased, a restored row always has
 * the element type Parcelable.
 */
package de.midavia.beretta.forms

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.SliderOption
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemType
import java.io.Serializable

class FormRowSliderSelect<T: Parcelable>(override val key: String,
                                              override val title: String,
                                              val value: T? = null,
                                              val options: List<SliderOption<T>>,
                                              val didChange: ((T)->Unit)? = null): FormRow(key, title) {

    /**
     * Each read builds a new FormRowSliderSelectViewType, and that instance registers itself in
     * ViewResolver.
     */
    override val viewType: GenericItemType<GenericItem> get() {
        return FormRowSliderSelectViewType() as (GenericItemType<GenericItem>)
    }

    override fun checkValid(): Boolean {

        // A row is invalid as soon as one validator's result has second set to true, and a row
        // with no validators is valid.
        return this.validators.all {
            val result = it.hasError(this.value)
            !result.second
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeParcelable(value, flags)
        // The count comes before the options so that the reader knows how many entries to read
        // back.
        parcel.writeInt(options.size)
        options.forEach { option ->
            parcel.writeParcelable(option, flags)
        }
        parcel.writeSerializable(didChange as Serializable?)
    }

    class Creator: Parcelable.Creator<FormRowSliderSelect<*>> {
        override fun createFromParcel(parcel: Parcel): FormRowSliderSelect<*> {

            val key = parcel.readString()
            val title = parcel.readString()
            // Both value and options are read with this class's class loader, so their concrete
            // classes must be loadable from it.
            val value = parcel.readParcelable(FormRowSliderSelect::class.java.classLoader) as Parcelable?
            val size = parcel.readInt()
            val opts = ArrayList<SliderOption<Parcelable>?>(size)
            for (i in 0 until size) {
                opts.add(parcel.readParcelable(FormRowSliderSelect::class.java.classLoader))
            }
            val didChange = parcel.readSerializable() as ((Parcelable)->Unit)?

            @Suppress("UNCHECKED_CAST")
            return FormRowSliderSelect<Parcelable>(key!!, title!!, value, opts as List<SliderOption<Parcelable>>, didChange)
        }

        override fun newArray(size: Int): Array<FormRowSliderSelect<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FormRowSliderSelect<*>> = Creator()
    }
}
