/*
 * Creates and binds header item holders. The header layout resource id serves both as the view
 * type number and as the layout to inflate. The view is not attached to its parent, because the
 * list attaches it itself.
 */
package de.midavia.beretta.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType

/**
 * View type of [GenericHeaderItem], inflating the header item layout.
 */
class GenericHeaderItemViewType : GenericItemType<GenericHeaderItem>() {

    override val viewType: Int get() {
        return R.layout.recyclerview_header_item
    }

    override fun onCreateViewHolder(
        parent: ViewGroup
    ): GenericItemListAdapter.BaseViewHolder<GenericHeaderItem> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return GenericHeaderItemViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: GenericItemListAdapter.BaseViewHolder<GenericHeaderItem>,
        item: GenericHeaderItem
    ) {
        holder.onBind(item)
    }

}
