/*
 * Describes one list row that holds the environment conditions and unit settings its holder edits,
 * plus the hidden and context-menu fields the generic list uses. The list matches rows by key and
 * compares their content through the data objects. It reaches the layout and holder through the
 * view type. The row can be written to a Parcel and rebuilt from one, so writeToParcel and Creator
 * must keep the same field order.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.ui

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.ballistics_domain.model.profile.EnvironmentConditionsData
import de.midavia.beretta.ballistics_domain.model.profile.UnitConfigurationData
import de.midavia.beretta.generic.ContextMenuDefinition
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.generic.GenericItemType

class DensityAltitudeItem(
    override val key: String,
    val environmentConditionsData: EnvironmentConditionsData,
    val unitConfigurationData: UnitConfigurationData,
    override var hidden: Boolean = false,
    override var hasContextMenu: Boolean = false,
    override var contextMenu: ContextMenuDefinition? = null,
) : GenericItem {
    override val defaultItemDecoration: GenericItemDecoration.ItemDecoration =
        GenericItemDecoration.ItemDecoration(4, 0, 4, 0)
    /**
     * A new DensityAltitudeItemViewType is built on every read, and its constructor registers it
     * in the shared view resolver under its layout id, so each read replaces that entry.
     */
    override val viewType: GenericItemType<GenericItem>
        get() = DensityAltitudeItemViewType() as GenericItemType<GenericItem>

    override fun areItemsTheSame(other: Any): Boolean =
        if (other !is DensityAltitudeItem) false
        else key == other.key

    /**
     * A row of another type always gives false; otherwise every listed field must match, with the
     * two data objects compared through their own equals.
     */
    override fun areContentsTheSame(other: Any): Boolean =
        if (other !is DensityAltitudeItem) false
        else key == other.key &&
                contextMenu == other.contextMenu &&
                hidden == other.hidden &&
                environmentConditionsData == other.environmentConditionsData &&
                unitConfigurationData == other.unitConfigurationData
    override fun describeContents(): Int = 0
    /**
     * Booleans are written as 1 or 0 and read back as true for any non-zero int. The context menu
     * may be null here, which is why the read side keeps it nullable while the two data objects
     * are forced non-null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeParcelable(environmentConditionsData, flags)
        parcel.writeParcelable(unitConfigurationData, flags)
        parcel.writeInt(if (hidden) 1 else 0)
        parcel.writeInt(if (hasContextMenu) 1 else 0)
        parcel.writeParcelable(contextMenu, flags)
    }
    class Creator: Parcelable.Creator<DensityAltitudeItem> {
        override fun createFromParcel(parcel: Parcel) =
            DensityAltitudeItem(
                parcel.readString()!!,
                parcel.readParcelable(DensityAltitudeItem::class.java.classLoader)!!,
                parcel.readParcelable(DensityAltitudeItem::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable(DensityAltitudeItem::class.java.classLoader)
            )
        override fun newArray(size: Int): Array<DensityAltitudeItem?> = arrayOfNulls(size)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DensityAltitudeItem> = Creator()
    }
}
