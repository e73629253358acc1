/*
 * Connects GenericInfoCardItem to the list adapter. The info card layout id doubles as the view
 * type id. onCreateViewHolder inflates that layout into a GenericInfoCardItemViewHolder, and
 * onBindViewHolder passes the item to that holder. Creating an instance registers it in
 * ViewResolver under that id and replaces any earlier entry.
 */
package de.midavia.beretta.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class GenericInfoCardItemViewType : GenericItemType<GenericInfoCardItem>() {
    init {
        @Suppress("UNCHECKED_CAST")
        ViewResolver.mutableMapViewType[viewType] = this as GenericItemType<GenericItem>
    }

    override val viewType: Int
        get() = R.layout.recycler_generic_info_card

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<GenericInfoCardItem> {
        // attachToRoot is false because the list attaches the returned view to the parent itself.
        return GenericInfoCardItemViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(viewType, parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: GenericItemListAdapter.BaseViewHolder<GenericInfoCardItem>,
        item: GenericInfoCardItem
    ) {
        holder.onBind(item)
    }
}
