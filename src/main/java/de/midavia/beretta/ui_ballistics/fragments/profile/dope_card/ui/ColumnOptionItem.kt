/*
 * Represents one dope card column as a row in the generic item list. It carries the column, its
 * list flags, and callbacks for the visibility checkbox and the up and down buttons. The list
 * compares rows by key for identity. For content it compares the key, flags, context menu and
 * column, but not the callbacks. The item can be written to a Parcel and rebuilt from it, with the
 * fields in a fixed order.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.ui

import android.os.Parcel
import android.os.Parcelable

import de.midavia.beretta.ballistics_domain.model.engine.DopeCardColumns
import de.midavia.beretta.generic.ContextMenuDefinition
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.generic.GenericItemType

import java.io.Serializable

class ColumnOptionItem(
    override val key: String,
    val column: DopeCardColumns,
    override var hidden: Boolean = false,
    override var hasContextMenu: Boolean = false,
    override var contextMenu: ContextMenuDefinition? = null,
    val visibilityChanged: ((Boolean) -> Unit)? = null,
    val onUpBtnClicked: (() -> Unit)? = null,
    val onDownBtnClicked: (() -> Unit)? = null
) : GenericItem {

    override val defaultItemDecoration: GenericItemDecoration.ItemDecoration =
        GenericItemDecoration.ItemDecoration(
            start = 4,
            top = 0,
            end = 4,
            bottom = 0
        )

    /**
     * Each read creates a new view type, and its init registers that view type in ViewResolver
     * under the layout id.
     */
    override val viewType: GenericItemType<GenericItem>
        get() = ColumnOptionItemViewType() as GenericItemType<GenericItem>

    override fun areItemsTheSame(other: Any): Boolean {
        return other is ColumnOptionItem && this.key == other.key
    }

    override fun areContentsTheSame(other: Any): Boolean {
        if (other !is ColumnOptionItem) {
            return false
        }

        return this.key == other.key &&
                this.hasContextMenu == other.hasContextMenu &&
                this.hidden == other.hidden &&
                this.contextMenu == other.contextMenu &&
                this.column == other.column
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel, because Parcel fields are
        // read by position.
        parcel.writeString(key)
        parcel.writeParcelable(column, flags)
        // Booleans are stored as 1 or 0 and read back as nonzero checks.
        parcel.writeInt(if (hidden) 1 else 0)
        parcel.writeInt(if (hasContextMenu) 1 else 0)
        parcel.writeParcelable(contextMenu, flags)
        // A callback that is not Serializable is written as null, so it comes back as null.
        parcel.writeSerializable(visibilityChanged as? Serializable)
        parcel.writeSerializable(onUpBtnClicked as? Serializable)
        parcel.writeSerializable(onDownBtnClicked as? Serializable)

    }

    companion object CREATOR : Parcelable.Creator<ColumnOptionItem> {
        override fun createFromParcel(parcel: Parcel): ColumnOptionItem {
            return ColumnOptionItem(
                key = parcel.readString()!!,
                column = parcel.readParcelable(ColumnOptionItem::class.java.classLoader)!!,
                hidden = parcel.readInt() != 0,
                hasContextMenu = parcel.readInt() != 0,
                contextMenu = parcel.readParcelable(ColumnOptionItem::class.java.classLoader),
                visibilityChanged = parcel.readSerializable() as ((Boolean) -> Unit)?,
                onUpBtnClicked = parcel.readSerializable() as (() -> Unit)?,
                onDownBtnClicked = parcel.readSerializable() as (() -> Unit)?
            )
        }

        /**
         * Returns an array of the given size in which every slot is null.
         */
        override fun newArray(parcel: Int): Array<ColumnOptionItem?> {
            return arrayOfNulls(parcel)
        }
    }
}
