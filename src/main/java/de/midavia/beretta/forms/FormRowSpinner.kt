/*
 * A form row that lets the user pick one of a fixed list of Parcelable options, keeps the chosen
 * value and reports changes to an optional callback. FormRowSpinnerViewHolder passes the picked
 * option's value to invokeDidChange, and checkValid runs the inherited validators over that stored
 * value. The row and each Option parcel themselves field by field. writeToParcel and the private
 * constructor must therefore keep the same order: key, title, option count, options, value,
 * callback.
 */
package de.midavia.beretta.forms

import android.os.Parcel
import android.os.Parcelable

import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemType

import java.io.Serializable

class FormRowSpinner<T : Parcelable>(
    override val key: String,
    override val title: String,
    val options: List<Option<T>>,
    var value: T? = null,
    val didChange: ((T) -> Unit)? = null
) : FormRow(key, title) {

    override val viewType: GenericItemType<GenericItem> get() = FormRowSpinnerViewType() as GenericItemType<GenericItem>

    /**
     * A null value is ignored, and so is one equal to the current value, so picking option A again
     * while A is stored calls nothing. Otherwise the callback runs before this.value is set, so
     * the row still holds the old value while the callback runs.
     */
    fun invokeDidChange(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (value as? T)?.let {
            if (it != this.value) {
                didChange?.invoke(it)
                this.value = it
            }
        }
    }

    /**
     * The row is valid when no validator reports an error, taken from the second element of the
     * pair that hasError returns.
     */
    override fun checkValid(): Boolean =
        validators.none { it.hasError(value).second }


    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        key = parcel.readString()!!,
        title = parcel.readString()!!,
        options = mutableListOf<Option<T>>().apply {
            // Reads the count that was written first, then that many options through
            // Option.CREATOR.
            repeat(parcel.readInt()) {
                add(Option.CREATOR.createFromParcel(parcel) as Option<T>)
            }
        },
        value = parcel.readParcelable<T>(FormRowSpinner::class.java.classLoader),
        didChange = parcel.readSerializable() as ((T) -> Unit)?
    )

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FormRowSpinner<*>?> {
            override fun createFromParcel(parcel: Parcel): FormRowSpinner<*> {
                return FormRowSpinner<Parcelable>(parcel)
            }

            override fun newArray(size: Int): Array<FormRowSpinner<*>?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeInt(options.size)
        options.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeParcelable(value, flags)
        // A callback that is not Serializable is written as null, so it comes back as null.
        dest.writeSerializable(didChange as? Serializable)
    }


    class Option<T: Parcelable>(
        override val value: T,
        val title: String
    ) : FormRowOption<T>(), Parcelable {

        /**
         * ArrayAdapter shows each option through toString, so the title is the text that appears
         * in the spinner.
         */
        override fun toString(): String =
            title

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(value, flags)
            dest.writeString(title)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Option<*>> {
                override fun createFromParcel(source: Parcel): Option<*> =
                    Option<Parcelable>(
                        source.readParcelable<Parcelable>(
                            Option::class.java.classLoader
                        )!!,
                        source.readString()!!
                    )

                override fun newArray(size: Int): Array<Option<*>?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
