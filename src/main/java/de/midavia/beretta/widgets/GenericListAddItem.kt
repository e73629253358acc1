/*
 * Describes an "add" row for a generic item list and turns it into a parcel and back.
 * GenericListAddItem holds the row's data. Its viewType getter builds a
 * GenericListAddItemViewType, which binds the row. writeToParcel and CREATOR.createFromParcel must
 * walk the fields in exactly the same order, because the parcel holds no field names.
 */
package de.midavia.beretta.widgets

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.generic.ContextMenuDefinition
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.generic.GenericItemType
import java.io.Serializable

class GenericListAddItem(
    override val key: String,
    val title: String,
    val fabIconRes: Int? = null,
    val enabled: Boolean = true,
    override var hidden: Boolean = false,
    override var hasContextMenu: Boolean = false,
    override var contextMenu: ContextMenuDefinition? = null,
    val onClick: (() -> Unit)? = null
) : GenericItem {

    /**
     * Every read builds a new GenericListAddItemViewType, and its init block registers itself
     * again in ViewResolver.
     */
    override val viewType: GenericItemType<GenericItem>
        get() = GenericListAddItemViewType() as GenericItemType<GenericItem>

    override val defaultItemDecoration: GenericItemDecoration.ItemDecoration =
        GenericItemDecoration.ItemDecoration(8, 0, 8, 0)

    /**
     * Rows count as the same item when their keys match. areContentsTheSame then compares the
     * shown fields but not onClick, so swapping only the callback is not seen as a content change.
     */
    override fun areItemsTheSame(other: Any): Boolean = other is GenericListAddItem &&
            key == other.key

    override fun areContentsTheSame(other: Any): Boolean =
        other is GenericListAddItem &&
                key == other.key &&
                title == other.title &&
                fabIconRes == other.fabIconRes &&
                contextMenu == other.contextMenu &&
                hidden == other.hidden &&
                enabled == other.enabled &&
                hasContextMenu == other.hasContextMenu

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable field is written as a 0/1 presence flag, followed by its value only when the
     * flag is 1. For example, a null fabIconRes writes a single 0, while 42 writes 1 and then 42.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        if (fabIconRes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fabIconRes)
        }
        // The three booleans are stored as ints, 1 for true and 0 for false, in the order the
        // constructor takes them.
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeInt(if (hidden) 1 else 0)
        parcel.writeInt(if (hasContextMenu) 1 else 0)
        if (contextMenu == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contextMenu!!.writeToParcel(parcel, flags)
        }
        // The click callback is supplied by the caller and is not parcelled.
        parcel.writeSerializable(null as Serializable?)
    }

    companion object CREATOR : Parcelable.Creator<GenericListAddItem> {
        override fun createFromParcel(parcel: Parcel): GenericListAddItem {
            // Kotlin evaluates constructor arguments left to right, so these reads run in the same
            // order the values were written. Reordering the arguments would shift every later
            // read.
            return GenericListAddItem(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcelableCreator<ContextMenuDefinition>().createFromParcel(
                    parcel
                ),
                parcel.readSerializable() as (() -> Unit)?
            )
        }

        override fun newArray(size: Int): Array<GenericListAddItem?> {
            return arrayOfNulls(size)
        }
    }
}
