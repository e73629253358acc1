/*
 * Item type with fixed view type 99 that inflates load_overlay into a DefaultHolder and binds
 * through the holder's onBind. Unlike BaseSingleSelectListItemType, it does not register itself in
 * ViewResolver.
 */
package de.midavia.beretta.generic

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R

class DefaultGenericItemType : GenericItemType<GenericItem>() {

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<GenericItem> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.load_overlay, parent, false)
        return DefaultHolder(view)
    }

    override fun onBindViewHolder(
        holder: GenericItemListAdapter.BaseViewHolder<GenericItem>,
        item: GenericItem
    ) {
        holder.onBind(item)
    }

    override val viewType: Int
        get() = 99

}
