/*
 * Makes the row type for nested lists. The recyclerview_recyclerview layout id serves as its
 * view-type id; it inflates that layout into a GenericNestedListViewHolder and binds by calling
 * the holder's onBind.
 */
package de.midavia.beretta.widgets

import android.view.LayoutInflater
import android.view.ViewGroup

import com.midavia.forms.R

import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class GenericNestedListViewType : GenericItemType<GenericNestedList>() {

    init {
        // Each construction stores this instance in ViewResolver.mutableMapViewType, keyed by the
        // layout id.
        ViewResolver.mutableMapViewType[viewType] = this
    }

    override val viewType: Int
        get() = R.layout.recyclerview_recyclerview

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<GenericNestedList> {
        // attachToRoot is false because RecyclerView attaches the row itself, and the parent only
        // supplies layout params.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return GenericNestedListViewHolder(view)
    }

    override fun onBindViewHolder(holder: GenericItemListAdapter.BaseViewHolder<GenericNestedList>, item: GenericNestedList) {
        holder.onBind(item)
    }
}
