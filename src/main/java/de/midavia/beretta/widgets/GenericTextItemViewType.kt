/*
 * Creates the text-item row type. Its viewType is the recyclerview_text layout id, which it
 * inflates into a GenericTextItemViewHolder, and it binds by calling the holder's onBind. Unlike
 * the nested-list type, it does not register itself in ViewResolver.
 */
package de.midavia.beretta.widgets

import android.view.LayoutInflater
import android.view.ViewGroup

import com.midavia.forms.R

import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType

class GenericTextItemViewType : GenericItemType<GenericTextItem>() {

    override val viewType: Int
        get() = R.layout.recyclerview_text

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<GenericTextItem> {
        // The parent gives only layout params, and RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return GenericTextItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: GenericItemListAdapter.BaseViewHolder<GenericTextItem>, item: GenericTextItem) {
        holder.onBind(item)
    }
}
