/*
 * Models a form row that acts as a tappable navigation entry with an optional subtitle, trailing
 * text and icons, and carries that row through Parcels. Its validity check always returns true, so
 * it never blocks a form check. writeToParcel and CREATOR.createFromParcel must keep the same
 * field order, including a presence flag before each optional icon id.
 */
package de.midavia.beretta.forms

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.generic.GenericItemType
import java.io.Serializable

class FormRowNavButton(
    override val key: String,
    override val title: String,
    var subTitle: String? = null,
    var trailingText: String? = null,
    override val enabled: Boolean = true,
    override var hidden: Boolean = false,
    @DrawableRes var leadingIconId: Int? = null,
    @DrawableRes var trailingIconId: Int? = R.drawable.ic_arrow_right,
    val onClick: () -> Unit
): FormRow(key = key, title = title) {

    override val viewType: GenericItemType<GenericItem> get() {
        return FormRowNavButtonViewType() as GenericItemType<GenericItem>
    }

    override val defaultItemDecoration: GenericItemDecoration.ItemDecoration = GenericItemDecoration.ItemDecoration(
        4, 0, 4, 0
    )

    override fun checkValid(): Boolean {
        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.key)
        dest.writeString(this.title)
        dest.writeString(this.subTitle)
        dest.writeString(this.trailingText)
        // Booleans travel as 1 or 0 and read back as true for any nonzero int.
        dest.writeInt(if (this.enabled == true) { 1 } else { 0 })
        dest.writeInt(if (this.hidden == true) { 1 } else { 0 })
        // A 0 flag marks a missing icon; otherwise 1 is followed by the id. A null leadingIconId
        // therefore writes one int, and a set one writes two.
        if (this.leadingIconId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.leadingIconId!!)
        }
        if (this.trailingIconId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.trailingIconId!!)
        }
        // The cast throws if onClick is not Serializable, so only serializable callbacks can be
        // parcelled.
        dest.writeSerializable(this.onClick as Serializable)
    }

    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FormRowNavButton> = object : Parcelable.Creator<FormRowNavButton> {
            // Constructor arguments are evaluated in order, so the reads follow the write order
            // exactly. Each icon flag is read first, and the id is read only when the flag is
            // nonzero.
            override fun createFromParcel(source: Parcel): FormRowNavButton =
                FormRowNavButton(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    if (source.readInt() == 0) {null} else {source.readInt()},
                    if (source.readInt() == 0) {null} else {source.readInt()},
                    source.readSerializable() as (() -> Unit),
                )

            override fun newArray(size: Int): Array<FormRowNavButton?> =
                arrayOfNulls(size)
        }
    }
}
