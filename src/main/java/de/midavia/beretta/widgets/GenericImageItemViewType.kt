/*
 * Connects GenericImageItem to the list adapter. The image layout id doubles as the view type id.
 * onCreateViewHolder inflates that layout into a GenericImageItemViewHolder, and onBindViewHolder
 * passes the item to that holder. Creating an instance registers it in ViewResolver under that id.
 */
package de.midavia.beretta.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class GenericImageItemViewType : GenericItemType<GenericImageItem>() {
    init {
        @Suppress("UNCHECKED_CAST")
        ViewResolver.mutableMapViewType[viewType] = this as GenericItemType<GenericItem>
    }

    override val viewType: Int
        get() = R.layout.recycler_generic_image

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<GenericImageItem> {
        // attachToRoot is false because the list attaches the returned view to the parent itself.
        return GenericImageItemViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(viewType, parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: GenericItemListAdapter.BaseViewHolder<GenericImageItem>,
        item: GenericImageItem
    ) {
        holder.onBind(item)
    }
}
