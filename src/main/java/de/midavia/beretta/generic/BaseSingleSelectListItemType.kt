/*
 * Item type that inflates single-select rows into BaseSingleSelectItemHolder and hands binding to
 * that holder.
 */
package de.midavia.beretta.generic

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R

class BaseSingleSelectListItemType : GenericItemType<SingleSelectOption<*>>() {

    init {
        // Each construction registers this instance in ViewResolver, keyed by the layout resource
        // id used as view type.
        ViewResolver.mutableMapViewType[viewType] = this
    }

    override val viewType: Int
        get() = R.layout.list_item_single_select

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<SingleSelectOption<*>> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_single_select, parent, false)
        return BaseSingleSelectItemHolder(view)
    }

    override fun onBindViewHolder(
        holder: GenericItemListAdapter.BaseViewHolder<SingleSelectOption<*>>,
        item: SingleSelectOption<*>
    ) {

        holder.onBind(item)

    }

}
