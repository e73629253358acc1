/*
 * Holds the state of one circular slider row in a generic list: a key, an integer progress,
 * optional callbacks for changes and for display text, and flags for visibility and a context
 * menu. The list matches items by key alone and compares their content by key, progress and flags.
 * It reaches its view code through viewType. The item can be written to a Parcel and read back,
 * and the Creator reads the fields in exactly the order writeToParcel writes them.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.generic.ContextMenuDefinition
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.generic.GenericItemType

class CircularSelectItem(
    override val key: String,
    var progress: Int,
    var onProgressChanged: ((Int) -> Unit)?,
    var progressToDisplayString: ((Int) -> String)? = null,
    override var hidden: Boolean = false,
    override var hasContextMenu: Boolean = false,
    override var contextMenu: ContextMenuDefinition? = null
): GenericItem, Parcelable {
    override val defaultItemDecoration: GenericItemDecoration.ItemDecoration =
        GenericItemDecoration.ItemDecoration(8, 0, 8, 0)

    override fun areItemsTheSame(other: Any): Boolean {
        return if (other !is CircularSelectItem) false else key == other.key
    }

    /**
     * Callbacks are left out of this check, so two items that differ only in onProgressChanged or
     * progressToDisplayString count as having equal content.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        return if (other !is CircularSelectItem) false else {
            (key == other.key
                    && progress == other.progress
                    && hasContextMenu == other.hasContextMenu
                    && hidden == other.hidden
                    && contextMenu == other.contextMenu)
        }
    }

    /**
     * Each read builds a new CircularSelectItemViewType, whose init block registers it in
     * ViewResolver under the layout id. The unchecked cast widens it to the general item type.
     */
    override val viewType: GenericItemType<GenericItem>
        get() = CircularSelectItemViewType() as GenericItemType<GenericItem>

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(progress)
        // Callbacks are not parcelled; null placeholders keep the field order, and the owner
        // sets the callbacks again after the item is read back.
        parcel.writeSerializable(null)
        parcel.writeSerializable(null)
        // Booleans are written as 1 or 0, and createFromParcel turns any non-zero value back into
        // true.
        parcel.writeInt(if (hidden) 1 else 0)
        parcel.writeInt(if (hasContextMenu) 1 else 0)
        parcel.writeParcelable(contextMenu, flags)
    }

    class Creator: Parcelable.Creator<CircularSelectItem> {
        override fun createFromParcel(parcel: Parcel): CircularSelectItem {
            // The arguments follow the write order. The two readSerializable calls consume the
            // null placeholders, so a restored item has no callbacks until they are set again.
            return CircularSelectItem(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readSerializable() as ((Int) -> Unit)?,
                parcel.readSerializable() as ((Int) -> String)?,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable(CircularSelectItem::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<CircularSelectItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CircularSelectItem> = Creator()
    }
}
