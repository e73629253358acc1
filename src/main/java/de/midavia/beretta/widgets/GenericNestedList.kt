/*
 * Holds a keyed list item that contains three lists of GenericItem: body items, footer items and
 * header items. The list-diffing methods compare it by key and by content, and it writes itself to
 * a parcel and reads itself back. The lists are written as a count followed by each element, in
 * the order body, footer, header, then the scalar fields. createFromParcel reads them back in that
 * same order.
 */
package de.midavia.beretta.widgets

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import android.widget.LinearLayout
import de.midavia.beretta.generic.ContextMenuDefinition
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.generic.GenericItemType
import timber.log.Timber

class GenericNestedList(
    override val key: String,
    var items: List<GenericItem>,
    var footerItems: List<GenericItem> = listOf(),
    var headerItems: List<GenericItem> = listOf(),
    override var hidden: Boolean = false,
    val layoutDirection: Int = LinearLayout.VERTICAL,
    override var hasContextMenu: Boolean = false,
    override var contextMenu: ContextMenuDefinition? = null,
) : GenericItem, Parcelable {

    override val defaultItemDecoration = GenericItemDecoration.ItemDecoration(0, 0, 0, 0)

    override val viewType: GenericItemType<GenericItem>
        get() = GenericNestedListViewType() as GenericItemType<GenericItem>

    /**
     * Identity depends only on key, so two lists with the same key but different children are the
     * same item whose content has changed.
     */
    override fun areItemsTheSame(other: Any): Boolean {
        return if (other is GenericNestedList) {
            key == other.key
        } else false
    }

    /**
     * Footer and header are compared with list equals, which calls each child's equals. Body items
     * are compared with contentDeepEquals and also by key order. For example, keys [a, b] against
     * [b, a] give false even when both lists have the same size. The result is logged on every
     * call.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        val theSame = if (other is GenericNestedList) {
            val isKeyTheSame = key == other.key
            val isFooterTheSame = footerItems == other.footerItems
            val isHeaderTheSame = headerItems == other.headerItems
            val isSizeTheSame = items.size == other.items.size
            val originalItemKeys = items.map { it.key }
            val otherItemKeys = other.items.map { it.key }
            val isOrderTheSame = isOrderTheSame(originalItemKeys, otherItemKeys)
            val itemsTheSame = items.toTypedArray().contentDeepEquals(other.items.toTypedArray())

            isKeyTheSame &&
                    isFooterTheSame &&
                    isHeaderTheSame &&
                    isSizeTheSame &&
                    isOrderTheSame &&
                    itemsTheSame
        } else {
            false
        }
        Timber.i("Are contents the same? Equals: $theSame")
        return theSame
    }

    /**
     * Returns false right away when the sizes differ. Otherwise it compares every index without
     * stopping at the first mismatch; any mismatch makes the result false, and two empty lists
     * give true.
     */
    private fun isOrderTheSame(
        originalItemKeys: List<String>,
        otherItemKeys: List<String>
    ): Boolean {
        val coerceKeySize = originalItemKeys.size == otherItemKeys.size
        var orderTheSame = coerceKeySize
        if (coerceKeySize) {
            for (index in 0 until originalItemKeys.size) {
                if (originalItemKeys[index] != otherItemKeys[index]) {
                    orderTheSame = false
                }
            }
        }
        return orderTheSame
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each list is written as its size followed by each element. writeParcelable also records the
     * element's class name, so readParcelable can choose the right creator. For example, two
     * items, no footer and one header write 2, item, item, 0, 1, header.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(items.size)
        items.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(footerItems.size)
        footerItems.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(headerItems.size)
        headerItems.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(if (hidden) 1 else 0)
        parcel.writeInt(layoutDirection)
        parcel.writeInt(if (hasContextMenu) 1 else 0)
        if (contextMenu == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contextMenu!!.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GenericNestedList> {
        /**
         * The list reads use GenericNestedList's class loader to find each child's creator. The !!
         * throws if a stored child reads back as null.
         */
        override fun createFromParcel(source: Parcel): GenericNestedList {
            val key = source.readString()!!
            val countItems = source.readInt()
            val items = mutableListOf<GenericItem>()
            for (i in 0 until countItems) {
                items.add(source.readParcelable(GenericNestedList::class.java.classLoader)!!)
            }
            val countFooterItems = source.readInt()
            val footerItems = mutableListOf<GenericItem>()
            for (i in 0 until countFooterItems) {
                footerItems.add(source.readParcelable(GenericNestedList::class.java.classLoader)!!)
            }
            val countHeaderItems = source.readInt()
            val headerItems = mutableListOf<GenericItem>()
            for (i in 0 until countHeaderItems) {
                headerItems.add(source.readParcelable(GenericNestedList::class.java.classLoader)!!)
            }
            // The scalar fields are read in write order: hidden, layoutDirection, hasContextMenu,
            // then the context-menu presence flag and its data.
            return GenericNestedList(
                key,
                items,
                footerItems,
                headerItems,
                source.readInt() != 0,
                source.readInt(),
                source.readInt() != 0,
                if (source.readInt() == 0) null else parcelableCreator<ContextMenuDefinition>()
                    .createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<GenericNestedList?> {
            return arrayOfNulls(size)
        }

    }
}
