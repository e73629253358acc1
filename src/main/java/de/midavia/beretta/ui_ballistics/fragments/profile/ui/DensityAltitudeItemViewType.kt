/*
 * Connects rows to their layout and holder. The layout resource id doubles as the adapter's view
 * type, and creating an instance registers it in the shared view resolver under that id. The
 * adapter then asks it to inflate and bind holders.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver
import de.midavia.beretta.ui_ballistics.R

class DensityAltitudeItemViewType :
    GenericItemType<DensityAltitudeItem>() {
    override val viewType: Int
        get() = R.layout.recycler_da_item

    init {
        @Suppress("UNCHECKED_CAST")
        ViewResolver.mutableMapViewType[viewType] = this as GenericItemType<GenericItem>
    }

    /**
     * Passing false for attachToRoot leaves attaching the inflated view to the caller.
     */
    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<DensityAltitudeItem> =
        DensityAltitudeItemViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(
        holder: GenericItemListAdapter.BaseViewHolder<DensityAltitudeItem>,
        item: DensityAltitudeItem
    ) = holder.onBind(item)
}
