/*
 * A list item for a card with a title, label/value rows, optional header icons, an optional
 * background image and a click callback. It works with the generic list code: identity is compared
 * by key, content field by field, and the viewType getter supplies the view type that inflates and
 * binds the card. writeToParcel and Creator must keep exactly the same field order, because
 * Creator reads values back by position and the Parcel has no field names.
 */
package de.midavia.beretta.widgets

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.generic.ContextMenuDefinition
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.generic.GenericItemType

class ProminentInfoCardItem(
    override val key: String,
    val title: String,
    val tableText: List<Pair<String, String>>,
    val leadingHeaderIconRes: Int? = null,
    val connectionIconRes: Int? = null,
    val trailingHeaderIconRes: Int? = null,
    val backgroundImageRes: Int? = null,
    val enabled: Boolean = true,
    override var hidden: Boolean = false,
    override var hasContextMenu: Boolean = false,
    override var contextMenu: ContextMenuDefinition? = null,
    val onItemClicked: (() -> Unit)? = null,
) : GenericItem, Parcelable {

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel, so it points
     * at the hand-written Creator below.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProminentInfoCardItem> = Creator()
    }

    override val defaultItemDecoration: GenericItemDecoration.ItemDecoration =
        GenericItemDecoration.ItemDecoration(4, 0, 4, 0)

    /**
     * Each access builds a new ProminentInfoCardItemViewType, whose init block registers itself
     * again in ViewResolver. The unchecked cast widens its generic type to the GenericItem form
     * that the interface requires.
     */
    @Suppress("UNCHECKED_CAST")
    override val viewType: GenericItemType<GenericItem> get() =
        ProminentInfoCardItemViewType() as GenericItemType<GenericItem>

    /**
     * Identity depends only on key: two cards with the same key count as the same entry even if
     * every other field differs, and any other item type gives false.
     */
    override fun areItemsTheSame(other: Any): Boolean = when (other) {
        !is ProminentInfoCardItem -> false
        else -> key == other.key
    }

    override fun areContentsTheSame(other: Any): Boolean = when (other) {
        !is ProminentInfoCardItem -> false
        else -> {
            // onItemClicked is not compared, so two items that differ only in their callback count
            // as having equal content.
            key == other.key
                    && title == other.title
                    && tableText == other.tableText
                    && leadingHeaderIconRes == other.leadingHeaderIconRes
                    && connectionIconRes == other.connectionIconRes
                    && trailingHeaderIconRes == other.trailingHeaderIconRes
                    && backgroundImageRes == other.backgroundImageRes
                    && contextMenu == other.contextMenu
                    && hidden == other.hidden
                    && enabled == other.enabled
                    && hasContextMenu == other.hasContextMenu
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here defines the whole format, and createFromParcel must read fields in the
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        // The count goes first so the reader knows how many Pair entries follow; each Pair is
        // written as one serializable value.
        parcel.writeInt(tableText.size)
        tableText.forEach { parcel.writeSerializable(it) }
        // A nullable Int is written as a presence flag followed by the value only when present:
        // null gives [0], and 7 gives [1, 7].
        leadingHeaderIconRes.run {
            if (this == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeInt(this)
            }
        }
        connectionIconRes.run {
            if (this == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeInt(this)
            }
        }
        trailingHeaderIconRes.run {
            if (this == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeInt(this)
            }
        }
        backgroundImageRes.run {
            if (this == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeInt(this)
            }
        }
        // Booleans are stored as 1 or 0.
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeInt(if (hidden) 1 else 0)
        parcel.writeInt(if (hasContextMenu) 1 else 0)
        // The context menu writes its own fields after the flag, and Creator reads them back with
        // ContextMenuDefinition's creator.
        contextMenu.run {
            if (this == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                this.writeToParcel(parcel, flags)
            }
        }
        // Written last, so it must also be read last. A callback that cannot be serialized is
        // written as null.
        parcel.writeSerializable(serializableOrNull(onItemClicked))
    }

    class Creator : Parcelable.Creator<ProminentInfoCardItem> {
        override fun createFromParcel(parcel: Parcel): ProminentInfoCardItem {
            // readString may return null, and the !! checks on key and title below then throw.
            val key = parcel.readString()
            val title = parcel.readString()
            val tableTextSize = parcel.readInt()
            val tableText = mutableListOf<Pair<String, String>>()
            // The loop reads exactly as many pairs as the stored count. With a count of 0 it gives
            // an empty list.
            repeat(tableTextSize) {
                @Suppress("UNCHECKED_CAST")
                tableText.add(parcel.readSerializable() as Pair<String, String>)
            }
            // Each icon reads a flag and then reads the value only if the flag is nonzero,
            // mirroring the writer.
            val leadingHeaderIconRes = if (parcel.readInt() == 0) null else {
                parcel.readInt()
            }
            val connectionIconRes = if (parcel.readInt() == 0) null else {
                parcel.readInt()
            }
            val trailingHeaderIconRes = if (parcel.readInt() == 0) null else {
                parcel.readInt()
            }
            val backgroundImageRes = if (parcel.readInt() == 0) null else {
                parcel.readInt()
            }

            // Any nonzero value reads as true.
            val enabled = parcel.readInt() != 0
            val hidden = parcel.readInt() != 0
            val hasContextMenu = parcel.readInt() != 0
            val contextMenu =
                if (parcel.readInt() == 0) null else parcelableCreator<ContextMenuDefinition>().createFromParcel(
                    parcel
                )
            // This is read last, as it was written last. It is null when no callback was stored.
            @Suppress("UNCHECKED_CAST")
            val onLabelCardItemClicked = parcel.readSerializable() as (() -> Unit)?

            return ProminentInfoCardItem(
                key!!,
                title!!,
                tableText,
                leadingHeaderIconRes,
                connectionIconRes,
                trailingHeaderIconRes,
                backgroundImageRes,
                enabled,
                hidden,
                hasContextMenu,
                contextMenu,
                onLabelCardItemClicked
            )
        }

        override fun newArray(size: Int): Array<ProminentInfoCardItem?> {
            return arrayOfNulls(size)
        }
    }
}
