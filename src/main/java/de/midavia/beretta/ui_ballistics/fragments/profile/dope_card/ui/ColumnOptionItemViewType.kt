/*
 * Connects the column row layout to its view holder for the generic list adapter. On construction
 * it registers itself in ViewResolver by layout id.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver
import de.midavia.beretta.ui_ballistics.R

class ColumnOptionItemViewType : GenericItemType<ColumnOptionItem>() {
    init {
        // viewType is a getter with no backing field, so reading it here, before its declaration,
        // still returns the layout id.
        ViewResolver.mutableMapViewType[viewType] = this as GenericItemType<GenericItem>
    }

    override val viewType: Int
        get() = R.layout.recycler_column_item

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<ColumnOptionItem> {
        // The view is not attached to the parent here, because the list adds it itself.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return ColumnOptionItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: GenericItemListAdapter.BaseViewHolder<ColumnOptionItem>, item: ColumnOptionItem) {
        holder.onBind(item)
    }
}
