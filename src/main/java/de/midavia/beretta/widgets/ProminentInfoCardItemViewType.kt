/*
 * Connects ProminentInfoCardItem to its layout and view holder, using the layout resource id as
 * the view type. Creating an instance registers it in ViewResolver's map under that id.
 */
package de.midavia.beretta.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class ProminentInfoCardItemViewType : GenericItemType<ProminentInfoCardItem>() {

    override val viewType get() = R.layout.recycler_prominent_info_card

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<ProminentInfoCardItem> {
        // attachToRoot is false because the list attaches the row view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)
        return ProminentInfoCardItemViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: GenericItemListAdapter.BaseViewHolder<ProminentInfoCardItem>,
        item: ProminentInfoCardItem
    ) {
        holder.onBind(item)
    }

    init {
        // The map is keyed by the layout id, so each new instance replaces the previously
        // registered one.
        ViewResolver.mutableMapViewType[viewType] = this as GenericItemType<GenericItem>
    }
}
