/*
 * Describes a collapsible list section holding child items for a generic list adapter, and makes
 * it transferable through a Parcel. writeToParcel and CREATOR.createFromParcel must handle the
 * same fields in the same order. The nullable icon id and the context menu are each preceded by a
 * 0/1 presence flag, and the sub-items by their count. The adapter matches rows by key and
 * compares the displayed fields to decide whether a row needs redrawing.
 */
package de.midavia.beretta

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.generic.ContextMenuDefinition
import de.midavia.beretta.generic.ExpandableSection
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import java.io.Serializable

class ExpandableSectionItem(
    override val key: String,
    val leadingIconRes: Int?,
    val title: String,
    val subTitle: String? = null,
    val trailingText: String? = null,
    override val subItems: List<GenericItem>,
    override var isExpanded: Boolean,
    override var hidden: Boolean = false,
    override var hasContextMenu: Boolean = false,
    override var contextMenu: ContextMenuDefinition? = null,
    override var onExpandStateChanged: ((isExpanded: Boolean) -> Unit)? = null,
) : GenericItem, ExpandableSection<GenericItem>, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExpandableSectionItem> = object : Parcelable.Creator<ExpandableSectionItem> {
            override fun createFromParcel(parcel: Parcel): ExpandableSectionItem {
                val key = parcel.readString()
                // Mirrors the presence flag: a written 0 means null, while 1 is followed by the id
                // itself, so the ints 1 then 42 read back as 42.
                val leadingIconRes = if (parcel.readInt() == 0) null else parcel.readInt()
                val title = parcel.readString()
                val subTitle = parcel.readString()
                val trailingText = parcel.readString()
                val subItemsSize = parcel.readInt()
                // Sized from the count written first, so a section parceled with three children
                // yields three readParcelable calls.
                val subItems = ArrayList<GenericItem?>(subItemsSize)
                for (i in 0 until subItemsSize) {
                    subItems += parcel.readParcelable<GenericItem>(ExpandableSectionItem::class.java.classLoader)
                }
                // Booleans travel as ints; any nonzero value reads back as true, matching the 1 or
                // 0 written out.
                val isExpanded = parcel.readInt() != 0
                val hidden = parcel.readInt() != 0
                val hasContextMenu = parcel.readInt() != 0
                val contextMenu = if (parcel.readInt() == 0) null else parcelableCreator<ContextMenuDefinition>().createFromParcel(
                    parcel
                )
                // The writer's safe cast turns a non-Serializable callback into null, so such a
                // callback reads back as null here.
                val onExpandStateChanged = parcel.readSerializable() as ((Boolean) -> Unit)?

                @Suppress("UNCHECKED_CAST")
                return ExpandableSectionItem(
                    key = key!!,
                    leadingIconRes = leadingIconRes,
                    title = title!!,
                    subTitle = subTitle,
                    trailingText = trailingText,
                    subItems = subItems as List<GenericItem>,
                    isExpanded = isExpanded,
                    hidden = hidden,
                    hasContextMenu = hasContextMenu,
                    contextMenu = contextMenu,
                    onExpandStateChanged = onExpandStateChanged
                )
            }

            override fun newArray(size: Int): Array<ExpandableSectionItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override val viewType: GenericItemType<GenericItem>
        get() = ExpandableSectionItemViewType() as GenericItemType<GenericItem>
    override var adapterRef: GenericItemListAdapter<GenericItem>? = null
    override val defaultItemDecoration: GenericItemDecoration.ItemDecoration =
        GenericItemDecoration.ItemDecoration(4, 0, 4, 0)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Step 1: Write the key of the section.
            writeString(key)

            // Step 2: Write the leading icon resource id, if any.
            if (leadingIconRes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(leadingIconRes)
            }

            // Step 3: Write the title, subtitle, and trailing text.
            writeString(title)
            writeString(subTitle)
            writeString(trailingText)

            // Step 4: Write the sub-items of the section.
            writeInt(subItems.size)
            for (subItem in subItems) {
                // writeParcelable also records each child's class, which is why the reader passes
                // a class loader to rebuild it.
                writeParcelable(subItem, flags)
            }

            // Step 5: Write the expansion state of the section.
            writeInt(if (isExpanded) 1 else 0)

            // Step 6: Write the visibility state of the section.
            writeInt(if (hidden) 1 else 0)

            // Step 7: Write the context menu visibility state of the section.
            writeInt(if (hasContextMenu) 1 else 0)

            // Step 8: Write the context menu definition of the section, if any.
            if (contextMenu == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The menu writes its own fields right after the flag, and the reader restores it
                // with the parcelize creator for that type.
                contextMenu!!.writeToParcel(this, flags)
            }

            // Step 9: Write the onExpandStateChanged callback function, if any.
            writeSerializable(onExpandStateChanged as? Serializable)
        }
    }

    override fun areItemsTheSame(other: Any) =
        other is ExpandableSectionItem && key == other.key

    override fun areContentsTheSame(other: Any) =
        other is ExpandableSectionItem && key == other.key
                && leadingIconRes == other.leadingIconRes
                && title == other.title
                && subTitle == other.subTitle
                && trailingText == other.trailingText
                && isExpanded == other.isExpanded
                && hidden == other.hidden
                && hasContextMenu == other.hasContextMenu
                && subItems.toTypedArray() contentDeepEquals other.subItems.toTypedArray()

}
