/*
 * Describes a header row for the generic item list and carries it across a Parcel. Identity comes
 * from key, content from text, and viewType supplies the GenericHeaderItemViewType that inflates
 * and binds it. writeToParcel and Creator.createFromParcel share one field order: key, text,
 * hidden, hasContextMenu, then a 0/1 flag followed by the context menu when present.
 */
package de.midavia.beretta.widgets

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.generic.ContextMenuDefinition
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.generic.GenericItemType

/**
 * Generic header item for GenericItemListAdapter.
 * For optimal usage pass distinct keys to this class.
 */
class GenericHeaderItem(
    override val key: String,
    val text: String,
    override var hidden: Boolean = false,
    override var hasContextMenu: Boolean = false,
    override var contextMenu: ContextMenuDefinition? = null
) : GenericItem {

    override val defaultItemDecoration: GenericItemDecoration.ItemDecoration =
        GenericItemDecoration.ItemDecoration(8, 0, 8, 0)

    override val viewType: GenericItemType<GenericItem> get() {
        return GenericHeaderItemViewType() as GenericItemType<GenericItem>
    }

    override fun areItemsTheSame(other: Any): Boolean {
        if (other !is GenericHeaderItem) {
            return false
        }

        return key == other.key
    }

    /**
     * Only text is compared, so changing hidden, hasContextMenu or contextMenu alone does not
     * count as a content change.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        if (other !is GenericHeaderItem) {
            return false
        }

        return text == other.text
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(key)
            writeString(text)
            writeInt(if (hidden) 1 else 0)
            writeInt(if (hasContextMenu) 1 else 0)

            // Null writes just 0; otherwise it writes 1 and then the menu's own parcel data, which
            // the reader decodes only after a nonzero flag.
            if (contextMenu == null) {
                writeInt(0)
            } else {
                writeInt(1)
                contextMenu!!.writeToParcel(out, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<GenericHeaderItem> {

        override fun createFromParcel(parcel: Parcel): GenericHeaderItem {
            with(parcel) {
                // The !! on key and text throws if either was written as null; booleans read any
                // nonzero int as true.
                return GenericHeaderItem(
                    key = readString()!!,
                    text = readString()!!,
                    hidden = readInt() != 0,
                    hasContextMenu = readInt() != 0,
                    contextMenu = if (readInt() != 0) parcelableCreator<ContextMenuDefinition>().createFromParcel(
                        parcel
                    ) else null
                )
            }
        }

        override fun newArray(size: Int): Array<GenericHeaderItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GenericHeaderItem> = Creator()
    }
}
