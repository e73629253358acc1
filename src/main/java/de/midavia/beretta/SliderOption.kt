/*
 * Pairs a parcelable value with a display title so it can be sent through Android parcels and
 * compared during RecyclerView diffing. Equality, hashing and the diff callback all rest on the
 * value and title pair. Parceling writes the value and then the title, and the creator reads them
 * back in that same order.
 */
package de.midavia.beretta

import android.os.Parcel
import android.os.Parcelable

import androidx.recyclerview.widget.DiffUtil

open class SliderOption<out T : Parcelable>(open val value: T, open val title: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SliderOption<*>> {
            // The value is read before the title to match writeToParcel, and a null from either
            // read throws through !!. The creator always builds a plain SliderOption, so a
            // subclass is not restored from the parcel.
            override fun createFromParcel(parcel: Parcel): SliderOption<*> = SliderOption(
                parcel.readParcelable<Parcelable>(SliderOption::class.java.classLoader)!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<SliderOption<*>?> = arrayOfNulls(size)
        }
    }

    /**
     * Both checks use equals, so changing an item's title or value makes it a different item,
     * never an updated one.
     */
    object FormRowDiffCallback : DiffUtil.ItemCallback<SliderOption<*>>() {
        override fun areItemsTheSame(oldItem: SliderOption<*>, newItem: SliderOption<*>): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: SliderOption<*>, newItem: SliderOption<*>): Boolean =
            oldItem == newItem
    }

    var onClick: ((ImageOption<*>) -> Unit)? = null

    open val layoutId: Int
        get() = 1233

    override fun toString(): String {
        return title
    }

    override fun equals(other: Any?): Boolean {
        return other is SliderOption<*> && this.value == other.value && this.title == other.title
    }

    /**
     * Hashes both fields that equals compares, so any two equal options get the same hash.
     */
    override fun hashCode(): Int = 31 * value.hashCode() + title.hashCode()

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order of these two writes must match the order of the reads in createFromParcel.
        parcel.writeParcelable(this.value, flags)
        parcel.writeString(this.title)
    }
}
