/*
 * Provides the recycler row type for truing input items, keyed by the recycler_truing_input layout
 * id. Each instance registers itself in ViewResolver's shared map when constructed, inflates that
 * layout into a TruingInputItemViewHolder, and leaves binding to the holder.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.truing

import android.view.LayoutInflater
import android.view.ViewGroup
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver
import de.midavia.beretta.ui_ballistics.R

class TruingInputItemViewType : GenericItemType<TruingInputItem>() {

    init {
        // viewType is a computed getter with no backing field, so it can be read inside init. Each
        // new instance overwrites the entry for this layout id.
        ViewResolver.mutableMapViewType[viewType] = this
    }

    override val viewType: Int
        get() = R.layout.recycler_truing_input

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<TruingInputItem> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return TruingInputItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: GenericItemListAdapter.BaseViewHolder<TruingInputItem>, item: TruingInputItem) {
        holder.onBind(item)
    }

}
