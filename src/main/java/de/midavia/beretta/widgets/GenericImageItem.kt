/*
 * Describes one image row of a generic item list and carries it across Android Parcels. Each
 * instance holds an image source plus an optional height cap and an opacity. The list code
 * compares instances with areItemsTheSame, which checks the key only, and with areContentsTheSame,
 * which checks every field, to decide whether a row moves, gets rebound or stays as it is.
 * writeToParcel and Creator.createFromParcel share one field order, and the two must stay in step.
 * Reading viewType links the item to its view holder through a new GenericImageItemViewType.
 */
package de.midavia.beretta.widgets

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.generic.ContextMenuDefinition
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.generic.GenericItemType

class GenericImageItem(
    override val key: String,
    val imageSource: ImageSource,
    val maxHeight: Int? = null,
    val alpha: Double = 1.0,
    override var hidden: Boolean = false,
    override var hasContextMenu: Boolean = false,
    override var contextMenu: ContextMenuDefinition? = null,
) : GenericItem {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenericImageItem> = Creator()
    }

    class Creator : Parcelable.Creator<GenericImageItem> {
        override fun createFromParcel(parcel: Parcel): GenericImageItem {
            // Arguments are read in exactly the order writeToParcel writes them. For each nullable
            // value, a leading int of 0 means absent and anything else means the value follows.
            // For example, 1 then 200 gives maxHeight 200, while a lone 0 gives null.
            return GenericImageItem(
                parcel.readString()!!,
                parcel.readValue(GenericImageItem::class.java.classLoader) as ImageSource,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcelableCreator<ContextMenuDefinition>().createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<GenericImageItem?> {
            return arrayOfNulls(size)
        }
    }

    override val defaultItemDecoration = GenericItemDecoration.ItemDecoration(4, 0, 4, 0)

    /**
     * Each read builds a new view type object, whose init registers it in ViewResolver under its
     * layout id and replaces any earlier entry for that id.
     */
    @Suppress("UNCHECKED_CAST")
    override val viewType: GenericItemType<GenericItem>
        get() = GenericImageItemViewType() as GenericItemType<GenericItem>

    override fun areItemsTheSame(other: Any): Boolean {
        return other is GenericImageItem && this.key == other.key
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return other is GenericImageItem
                && this.key == other.key
                && this.imageSource == other.imageSource
                && this.maxHeight == other.maxHeight
                && this.alpha == other.alpha
                && this.hidden == other.hidden
                && this.hasContextMenu == other.hasContextMenu
                && this.contextMenu == other.contextMenu
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeValue(imageSource)
        // Nullable values are preceded by a presence flag
        if (maxHeight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxHeight)
        }
        parcel.writeDouble(alpha)
        parcel.writeInt(if (hidden) 1 else 0)
        parcel.writeInt(if (hasContextMenu) 1 else 0)
        // Copied into a local so that the null check smart-casts, since contextMenu is a var.
        val contextMenu = this.contextMenu
        if (contextMenu == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contextMenu.writeToParcel(parcel, flags)
        }
    }
}
