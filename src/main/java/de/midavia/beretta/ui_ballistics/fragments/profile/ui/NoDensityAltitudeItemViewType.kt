/*
 * Tells the generic adapter how to create and bind rows for NoDensityAltitudeItem, using the
 * layout resource id as the view type.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver
import de.midavia.beretta.ui_ballistics.R

class NoDensityAltitudeItemViewType : GenericItemType<NoDensityAltitudeItem>() {

    init {
        // Every new instance registers itself under the layout id, replacing any earlier entry.
        // viewType is a getter with no backing field, so it already holds a value here.
        ViewResolver.mutableMapViewType[viewType] = this
    }

    override val viewType: Int
        get() = R.layout.recycler_no_da_item

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<NoDensityAltitudeItem> {
        // attachToRoot is false because the RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return NoDensityAltitudeItemViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: GenericItemListAdapter.BaseViewHolder<NoDensityAltitudeItem>,
        item: NoDensityAltitudeItem
    ) {
        holder.onBind(item)
    }
}
