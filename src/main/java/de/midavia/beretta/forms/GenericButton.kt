/*
 * Describes a form button row for a generic item list and makes it Parcelable by hand. The
 * viewType getter links each button to GenericButtonViewType, which registers itself with
 * ViewResolver when it is constructed. Equality checks compare only key, title and enabled, so the
 * hidden state and the context menu do not affect list diffing.
 */
package de.midavia.beretta.forms

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.generic.ContextMenuDefinition
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.generic.GenericItemType
import java.io.Serializable

class GenericButton(
    override val key: String = "",
    val title: String,
    val enabled: Boolean = true,
    override var hidden: Boolean = false,
    override var hasContextMenu: Boolean = false,
    override var contextMenu: ContextMenuDefinition? = null,
    val didSelect: (() -> Unit)? = null,
): GenericItem {

    override val defaultItemDecoration = GenericItemDecoration.ItemDecoration(
        start = 8,
        top = 0,
        end = 8,
        bottom = 0,
    )

    /**
     * Each read builds a new GenericButtonViewType, whose init block puts it into
     * ViewResolver.mutableMapViewType under the layout id, replacing the previous entry for that
     * id.
     */
    override val viewType: GenericItemType<GenericItem>
        get() = GenericButtonViewType() as GenericItemType<GenericItem>

    override fun areItemsTheSame(other: Any): Boolean = areContentsTheSame(other)

    override fun areContentsTheSame(other: Any): Boolean {
        if (other !is GenericButton) return false
        return key == other.key && title == other.title && enabled == other.enabled
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the positional constructor arguments read in createFromParcel,
     * and the 1 or 0 flag written before the context menu lets a null menu be restored.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeInt(if (hidden) 1 else 0)
        parcel.writeInt(if (hasContextMenu) 1 else 0)
        contextMenu.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }
        // A callback that is not Serializable becomes null through the safe cast, so it reads back
        // as null.
        parcel.writeSerializable(didSelect as? Serializable)
    }

    companion object CREATOR : Parcelable.Creator<GenericButton> {
        override fun createFromParcel(parcel: Parcel): GenericButton {
            return GenericButton(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcelableCreator<ContextMenuDefinition>().createFromParcel(parcel) else null,
                parcel.readSerializable() as (() -> Unit)?,
            )
        }

        override fun newArray(size: Int): Array<GenericButton?> {
            return arrayOfNulls(size)
        }
    }


}
