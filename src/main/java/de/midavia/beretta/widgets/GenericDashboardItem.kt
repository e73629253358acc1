/*
 * Describes one dashboard row for the generic item list and carries it across a Parcel. The list
 * compares items by key for identity and by their displayed fields for content. It asks viewType
 * for the GenericDashboardItemViewType that inflates and binds the row. writeToParcel and
 * Creator.createFromParcel must keep the same field order, with each nullable field preceded by a
 * 0/1 presence flag. serializableOrNull decides whether onClick survives the trip.
 */
package de.midavia.beretta.widgets

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.generic.ContextMenuDefinition
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.generic.GenericItemType
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Generic dashboard item for GenericItemListAdapter.
 * For optimal usage pass distinct keys to this class.
 */
class GenericDashboardItem(
    override val key: String,
    val title: String,
    val leadingIconRes: Int? = null,
    val trailingIconRes: Int? = null,
    val imageRes: Int? = null,
    val message: String? = null,
    val enabled: Boolean = true,
    override var hidden: Boolean = false,
    override var hasContextMenu: Boolean = false,
    override var contextMenu: ContextMenuDefinition? = null,
    val onClick: (() -> Unit)? = null
) : GenericItem {

    override val defaultItemDecoration: GenericItemDecoration.ItemDecoration =
        GenericItemDecoration.ItemDecoration(4, 0, 4, 0)

    /**
     * Each access builds a new GenericDashboardItemViewType, whose constructor registers it in
     * ViewResolver under the layout id; the unchecked cast widens its item type to GenericItem.
     */
    override val viewType: GenericItemType<GenericItem> get() {
        return GenericDashboardItemViewType() as GenericItemType<GenericItem>
    }

    override fun areItemsTheSame(other: Any): Boolean {
        if (other !is GenericDashboardItem) {
            return false
        }

        return key == other.key
    }

    /**
     * Compares every constructor field except onClick, so two items that differ only in their
     * click handler count as having equal contents.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        if (other !is GenericDashboardItem) {
            return false
        }

        return key == other.key &&
                title == other.title &&
                leadingIconRes == other.leadingIconRes &&
                trailingIconRes == other.trailingIconRes &&
                imageRes == other.imageRes &&
                message == other.message &&
                contextMenu == other.contextMenu &&
                hidden == other.hidden &&
                enabled == other.enabled &&
                hasContextMenu == other.hasContextMenu
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(key)
            writeString(title)

            // The presence flag comes before the value. Null writes just 0, and a resource id such
            // as 7 writes 1 then 7. The reader takes the second int only after a nonzero flag.
            if (leadingIconRes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(leadingIconRes)
            }

            if (trailingIconRes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(trailingIconRes)
            }

            if (imageRes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(imageRes)
            }

            writeString(message)

            // Booleans go out as 1 or 0; the reader treats any nonzero int as true.
            writeInt(if (enabled) 1 else 0)
            writeInt(if (hidden) 1 else 0)
            writeInt(if (hasContextMenu) 1 else 0)

            if (contextMenu == null) {
                writeInt(0)
            } else {
                writeInt(1)
                contextMenu!!.writeToParcel(out, flags)
            }

            // A handler that is not serializable is written as null, so the rebuilt item has no
            // onClick.
            writeSerializable(serializableOrNull(onClick))
        }
    }

    class Creator : Parcelable.Creator<GenericDashboardItem> {

        override fun createFromParcel(parcel: Parcel): GenericDashboardItem {
            with(parcel) {
                // Reads in exactly the order writeToParcel wrote; the !! on key and title throws
                // if either string was written as null.
                return GenericDashboardItem(
                    key = readString()!!,
                    title = readString()!!,
                    leadingIconRes = if (readInt() != 0) readInt() else null,
                    trailingIconRes = if (readInt() != 0) readInt() else null,
                    imageRes = if (readInt() != 0) readInt() else null,
                    message = readString(),
                    enabled = readInt() != 0,
                    hidden = readInt() != 0,
                    hasContextMenu = readInt() != 0,
                    contextMenu = if (readInt() != 0) parcelableCreator<ContextMenuDefinition>().createFromParcel(
                        this
                    ) else null,
                    onClick = readSerializable() as (() -> Unit)?
                )
            }
        }

        override fun newArray(size: Int): Array<GenericDashboardItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GenericDashboardItem> = Creator()
    }

}

/**
 * The value itself if it serializes, else null: Kotlin lambdas, and objects that capture
 * unserializable state, are written to a parcel as null.
 */
internal fun serializableOrNull(value: Any?): Serializable? {
    if (value !is Serializable) return null
    // Trial-writes the value into a discarded in-memory stream. NotSerializableException is an
    // IOException, so captured unserializable state returns null, while other exceptions
    // propagate.
    return try {
        ObjectOutputStream(ByteArrayOutputStream()).use { it.writeObject(value) }
        value
    } catch (e: IOException) {
        null
    }
}
