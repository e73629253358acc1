/*
 * Describes a card row with a title, an optional subtitle, optional leading and trailing icon
 * resources and an optional click callback, and carries it across Android Parcels. The list code
 * matches rows by key in areItemsTheSame. It decides whether to rebind through areContentsTheSame,
 * which compares key, title, subtitle, both icon ids and contextMenu. writeToParcel and
 * Creator.createFromParcel share one field order that must stay in step. hidden is a plain
 * property that starts as false and is not part of the parcel, so a restored item always begins
 * with hidden false.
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

class GenericInfoCardItem(
    override val key: String,
    val title: String,
    val subTitle: String? = null,
    val leadingResId: Int? = null,
    val trailingResId: Int? = null,
    val itemClicked: (() -> Unit)? = null,
    override var hasContextMenu: Boolean = false,
    override var contextMenu: ContextMenuDefinition? = null,
) : GenericItem {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenericInfoCardItem> = Creator()
    }

    class Creator : Parcelable.Creator<GenericInfoCardItem> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): GenericInfoCardItem {
            // Reads fields in writeToParcel's order. Key and title must not be null, and subTitle
            // may be null. Each icon id comes after its own presence flag. Then come the callback,
            // the context-menu flag, and finally a ContextMenuDefinition that is only present when
            // its leading int is nonzero.
            return GenericInfoCardItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readSerializable() as (() -> Unit)?,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcelableCreator<ContextMenuDefinition>().createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<GenericInfoCardItem?> {
            return arrayOfNulls(size)
        }
    }

    override val defaultItemDecoration = GenericItemDecoration.ItemDecoration(4, 0, 4, 0)

    /**
     * Each read builds a new view type object, whose init registers it in ViewResolver under the
     * info card layout id.
     */
    @Suppress("UNCHECKED_CAST")
    override val viewType: GenericItemType<GenericItem>
        get() = GenericInfoCardItemViewType() as GenericItemType<GenericItem>

    override var hidden = false

    override fun areItemsTheSame(other: Any): Boolean {
        return other is GenericInfoCardItem && this.key == other.key
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return other is GenericInfoCardItem
                && this.key == other.key
                && this.title == other.title
                && this.subTitle == other.subTitle
                && this.leadingResId == other.leadingResId
                && this.trailingResId == other.trailingResId
                && this.contextMenu == other.contextMenu
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        // subTitle needs no flag here because writeString and readString carry null themselves.
        parcel.writeString(subTitle)
        // Nullable values are preceded by a presence flag
        if (leadingResId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(leadingResId)
        }
        if (trailingResId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(trailingResId)
        }
        // itemClicked must be null or an object that implements Serializable, because the cast
        // throws otherwise.
        parcel.writeSerializable(itemClicked as Serializable?)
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
