/*
 * Creates and binds expandable-section rows for the generic adapter, using the layout resource id
 * as the view type. Each instance registers itself in ViewResolver's map under that id when
 * constructed, so a later instance replaces an earlier one there.
 */
package de.midavia.beretta

import android.view.LayoutInflater
import android.view.ViewGroup

import com.midavia.forms.R

import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class ExpandableSectionItemViewType : GenericItemType<ExpandableSectionItem>() {
    init {
        ViewResolver.mutableMapViewType[viewType] = this
    }

    override val viewType: Int get() {
        return R.layout.recycler_expandable_section
    }

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<ExpandableSectionItem> {
        // With attachToRoot set to false, RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return ExpandableSectionItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: GenericItemListAdapter.BaseViewHolder<ExpandableSectionItem>, item: ExpandableSectionItem) {
        holder.onBind(item)
    }
}
