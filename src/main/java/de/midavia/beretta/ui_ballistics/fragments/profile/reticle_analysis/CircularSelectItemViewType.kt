/*
 * Links CircularSelectItem to its layout and view holder. The layout resource id serves as the
 * view type, onCreateViewHolder inflates that layout into a CircularSelectItemViewHolder, and
 * binding is handed to the holder.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis

import android.view.LayoutInflater
import android.view.ViewGroup
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver
import de.midavia.beretta.ui_ballistics.R

class CircularSelectItemViewType: GenericItemType<CircularSelectItem>() {
    override val viewType: Int
        get() = R.layout.recycler_circular_select

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<CircularSelectItem> {
        // Passing false for attachToRoot leaves it to the list to add the inflated view.
        return CircularSelectItemViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
    }

    override fun onBindViewHolder(holder: GenericItemListAdapter.BaseViewHolder<CircularSelectItem>, item: CircularSelectItem) {
        holder.onBind(item)
    }

    /**
     * Each construction stores this instance in ViewResolver's map under the layout id and
     * replaces any earlier entry for that id.
     */
    init {
        ViewResolver.mutableMapViewType[viewType] = this
    }
}
