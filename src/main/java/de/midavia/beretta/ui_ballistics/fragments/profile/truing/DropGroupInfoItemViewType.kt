/*
 * Creates and binds view holders for DropGroupInfoItem rows, using the layout resource id as the
 * view type integer. Building an instance registers it in ViewResolver.mutableMapViewType under
 * that id. A later instance replaces an earlier one in that map.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.truing

import android.view.LayoutInflater
import android.view.ViewGroup
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver
import de.midavia.beretta.ui_ballistics.R

class DropGroupInfoItemViewType: GenericItemType<DropGroupInfoItem>() {
    init {
        // The unchecked cast lets the map hold this type, which is typed for DropGroupInfoItem, as
        // a type for any GenericItem.
        ViewResolver.mutableMapViewType[viewType] = this as GenericItemType<GenericItem>
    }

    override val viewType: Int
        get() = R.layout.recycler_drop_group

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<DropGroupInfoItem> {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return DropGroupInfoItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: GenericItemListAdapter.BaseViewHolder<DropGroupInfoItem>, item: DropGroupInfoItem) {
        holder.onBind(item)
    }
}
