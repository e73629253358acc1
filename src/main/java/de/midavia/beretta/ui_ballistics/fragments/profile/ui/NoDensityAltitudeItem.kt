/*
 * Describes a list row that carries the same environment, unit, hidden and context-menu data as
 * DensityAltitudeItem, plus an optional no-argument callback. Rows are matched by key and compared
 * on their data. The row can be written to a Parcel and rebuilt from one through Creator, which
 * reads the fields in the order they were written.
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
import java.io.Serializable

class NoDensityAltitudeItem(
    override val key: String,
    val environmentConditionsData: EnvironmentConditionsData,
    val unitConfigurationData: UnitConfigurationData,
    override var hidden: Boolean = false,
    override var hasContextMenu: Boolean = false,
    override var contextMenu: ContextMenuDefinition? = null,
    val onLoadEnvironmentData: (() -> Unit)? = null
) : GenericItem {
    override val defaultItemDecoration: GenericItemDecoration.ItemDecoration =
        GenericItemDecoration.ItemDecoration(4, 0, 4, 0)
    /**
     * A fresh NoDensityAltitudeItemViewType is built on every read and cast to the generic item
     * type.
     */
    override val viewType: GenericItemType<GenericItem>
        get() = NoDensityAltitudeItemViewType() as GenericItemType<GenericItem>

    override fun areItemsTheSame(other: Any): Boolean =
        if (other !is NoDensityAltitudeItem) false
        else key == other.key

    /**
     * The callback is left out of this check, so two rows that differ only in their callback count
     * as unchanged.
     */
    override fun areContentsTheSame(other: Any): Boolean =
        if (other !is NoDensityAltitudeItem) false
        else key == other.key &&
                contextMenu == other.contextMenu &&
                hidden == other.hidden &&
                environmentConditionsData == other.environmentConditionsData &&
                unitConfigurationData == other.unitConfigurationData

    override fun describeContents(): Int = 0
    /**
     * The six fields before the callback follow the same order as in DensityAltitudeItem.
     * createFromParcel must read them back in exactly this order, with the serializable callback
     * last.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeParcelable(environmentConditionsData, flags)
        parcel.writeParcelable(unitConfigurationData, flags)
        parcel.writeInt(if (hidden) 1 else 0)
        parcel.writeInt(if (hasContextMenu) 1 else 0)
        parcel.writeParcelable(contextMenu, flags)
        // A callback that is not Serializable (Kotlin lambdas are not) is written as null, like a
        // null callback.
        parcel.writeSerializable(onLoadEnvironmentData as? Serializable)
    }

    class Creator : Parcelable.Creator<NoDensityAltitudeItem> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) =
            NoDensityAltitudeItem(
                parcel.readString()!!,
                parcel.readParcelable(NoDensityAltitudeItem::class.java.classLoader)!!,
                parcel.readParcelable(NoDensityAltitudeItem::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable(NoDensityAltitudeItem::class.java.classLoader),
                parcel.readSerializable() as (() -> Unit)?
            )

        override fun newArray(size: Int): Array<NoDensityAltitudeItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoDensityAltitudeItem> = Creator()
    }
}
