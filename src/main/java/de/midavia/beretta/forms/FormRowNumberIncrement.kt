/*
 * Models a numeric form field bounded by min and max that moves by delta or takes a typed value.
 * Arithmetic and comparison on the generic T go through the Number operator extensions in
 * FormRowNumberIncrementKt, which handle only some runtime types. increment and decrement clamp to
 * the bounds and change value in place. setManual accepts only in-range input and, when it does,
 * notifies onValueChanged. writeToParcel and Creator must read and write fields in exactly the
 * same order, or restored rows get shifted values.
 */
package de.midavia.beretta.forms

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemType
import java.io.Serializable

class FormRowNumberIncrement<T : Number>(
    override val key: String,
    override val title: String,
    var value: T,
    val delta: T,
    val min: T,
    val max: T,
    val suffix: String? = null,
    override val alwaysReRender: Boolean = false,
    val manualInputEnabled: Boolean = true,
    override val enabled: Boolean = true,
    val additionalOptionRes: Int? = null,
    val additionalOptionClicked: (() -> Unit)? = null,
    val onValueChanged: ((Number) -> Unit)? = null,
) : FormRow(key, title) {
    /**
     * A new view type is built on every read, and its init registers it in ViewResolver again.
     */
    override val viewType: GenericItemType<GenericItem>
        get() = FormRowNumberIncrementViewType() as GenericItemType<GenericItem>

    /**
     * Adds delta and stores the result if it falls within [min, max], otherwise stores max. For
     * example, value 8, delta 5, max 10 gives a candidate of 13, which fails the range check, so
     * value becomes 10. If plus rejects the runtime type, min is used as the candidate.
     */
    fun increment(): T {
        val plus = try {
            value.plus(delta) as T
        } catch (e: UnsupportedOperationException) {
            min
        }
        return if (checkValid(plus)) {
            value = plus
            value
        } else {
            value = max
            value
        }
    }

    /**
     * Mirror of increment that clamps to min. For example, value 2, delta 5, min 0 gives a
     * candidate of -3, which fails the check, so value becomes 0.
     */
    fun decrement(): T {
        val minus = try {
            value.minus(delta) as T
        } catch (e: UnsupportedOperationException) {
            min
        }
        return if (checkValid(minus)) {
            value = minus
            value
        } else {
            value = min
            value
        }
    }

    /**
     * Out-of-range input leaves value unchanged and skips the callback. The current value is
     * returned either way, so callers can redisplay what was actually kept.
     */
    fun setManual(newValue: Number): T {
        if (checkValid(newValue as T)) {
            value = newValue as T
            onValueChanged?.invoke(newValue)
        }
        return value
    }

    /**
     * Both bounds are inclusive. The comparison uses the Number.compareTo extension, which handles
     * Int, Byte, Double and BigDecimal.
     */
    private fun checkValid(num: T): Boolean {
        return num >= min && num <= max
    }

    // Valid when no validator reports an error for the current value
    override fun checkValid(): Boolean = validators.none { it.hasError(value).second }

    /**
     * No file descriptors are written, so the flags are zero.
     */
    override fun describeContents(): Int = 0

    /**
     * The numbers go out as Serializable so that their runtime type (Int or Double) survives the
     * round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.key)
        dest.writeString(this.title)
        dest.writeSerializable(value as Serializable)
        dest.writeSerializable(delta as Serializable)
        dest.writeSerializable(min as Serializable)
        dest.writeSerializable(max as Serializable)
        dest.writeString(this.suffix)
        dest.writeInt(if (this.alwaysReRender) 1 else 0)
        dest.writeInt(if (this.manualInputEnabled) 1 else 0)
        dest.writeInt(if (this.enabled) 1 else 0)
        // A non-null resource id is written as a marker 1 followed by the id, and null is written
        // as a single 0. Creator reads the marker first and only then reads the id.
        dest.writeInt(additionalOptionRes?.let {
            dest.writeInt(1)
            additionalOptionRes
        } ?: 0)
        dest.writeSerializable(additionalOptionClicked as Serializable?)
        dest.writeSerializable(onValueChanged as Serializable?)
    }

    class Creator : Parcelable.Creator<FormRowNumberIncrement<*>> {
        override fun createFromParcel(source: Parcel): FormRowNumberIncrement<*> {
            // T is inferred as Number here, so the restored row is typed by whatever runtime
            // numbers were serialized.
            val newRow =
                FormRowNumberIncrement(
                    source.readString()!!,
                    source.readString()!!,
                    source.readSerializable() as Number,
                    source.readSerializable() as Number,
                    source.readSerializable() as Number,
                    source.readSerializable() as Number,
                    source.readString(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readSerializable() as (() -> Unit)?,
                    source.readSerializable() as ((Number) -> Unit)?
                )

            return newRow
        }

        override fun newArray(size: Int): Array<FormRowNumberIncrement<*>?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FormRowNumberIncrement<*>> = Creator()
    }
}
