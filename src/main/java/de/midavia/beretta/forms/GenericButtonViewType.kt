/*
 * Inflates the button layout for GenericButton rows and hands binding to GenericButtonViewHolder,
 * using the layout resource id as the view type.
 */
package de.midavia.beretta.forms

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class GenericButtonViewType: GenericItemType<GenericButton>() {

    /**
     * Construction registers this instance in the shared ViewResolver map under that id, so a
     * later instance replaces it.
     */
    init { ViewResolver.mutableMapViewType[viewType] = this }

    override val viewType: Int
        get() = R.layout.recyclerview_form_button

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<GenericButton> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return GenericButtonViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: GenericItemListAdapter.BaseViewHolder<GenericButton>,
        item: GenericButton
    ) {
        holder.onBind(item)
    }
}
