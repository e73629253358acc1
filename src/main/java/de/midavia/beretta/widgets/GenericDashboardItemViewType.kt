/*
 * Creates and binds dashboard item holders for the generic list, using the layout resource id as
 * its view type number.
 */
package de.midavia.beretta.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

/**
 * View type of [GenericDashboardItem], inflating the dashboard news item layout.
 */
class GenericDashboardItemViewType : GenericItemType<GenericDashboardItem>() {

    /**
     * Registers this instance in ViewResolver under its layout id on every construction, which
     * GenericDashboardItem.viewType triggers each time it is read.
     */
    init {
        ViewResolver.mutableMapViewType.put(viewType, this as GenericItemType<GenericItem>)
    }

    override val viewType: Int get() {
        return R.layout.recyclerview_dashboard_item_news
    }

    override fun onCreateViewHolder(
        parent: ViewGroup
    ): GenericItemListAdapter.BaseViewHolder<GenericDashboardItem> {
        // attachToRoot is false: the parent only supplies layout parameters and the list attaches
        // the view itself.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return GenericDashboardItemViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: GenericItemListAdapter.BaseViewHolder<GenericDashboardItem>,
        item: GenericDashboardItem
    ) {
        holder.onBind(item)
    }

}
