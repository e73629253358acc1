/*
 * Supplies the list adapter with the layout id, the holder factory and the bind step for
 * multi-switch rows. Creating an instance registers it in ViewResolver under that layout id, so a
 * later instance replaces the entry of an earlier one.
 */
package de.midavia.beretta.forms

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class FormRowMultiSwitchViewType: GenericItemType<FormRowMultiSwitch<*>>() {

    init {
        ViewResolver.mutableMapViewType[viewType] = this
    }

    /**
     * The layout resource id also serves as the adapter's view type number.
     */
    override val viewType: Int get() {
        return R.layout.recyclerview_form_multiswitch
    }

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<FormRowMultiSwitch<*>> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return FormRowMultiSwitchViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: GenericItemListAdapter.BaseViewHolder<FormRowMultiSwitch<*>>,
        item: FormRowMultiSwitch<*>
    ) {
        holder.onBind(item)
    }
}
