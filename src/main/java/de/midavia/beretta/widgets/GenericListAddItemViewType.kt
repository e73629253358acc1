/*
 * Connects the layout resource for the "add" row to its view holder. The layout id is used as the
 * int view type. Each new instance registers itself in ViewResolver under that id, so the last
 * instance created owns the entry.
 */
package de.midavia.beretta.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemListAdapter.BaseViewHolder
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class GenericListAddItemViewType : GenericItemType<GenericListAddItem>() {
    override val viewType: Int
        get() = R.layout.recycler_generic_list_add

    init {
        ViewResolver.mutableMapViewType[viewType] = this as GenericItemType<GenericItem>
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<GenericListAddItem> {
        // Passing false for attachToRoot inflates with parent for layout params only and does not
        // add the view to parent.
        return GenericListAddItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<GenericListAddItem>,
        item: GenericListAddItem
    ) {
        // All binding work is done by the holder's onBind.
        holder.onBind(item)
    }
}
