/*
 * Supplies the list with the switch row's layout id and view holder. It inflates the layout into
 * the parent without attaching it and leaves binding to the holder's onBind.
 */
package de.midavia.beretta.forms

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class FormRowSwitchViewType : GenericItemType<FormRowSwitch>() {

    init {
        // Registers this instance in ViewResolver keyed by the layout id, so each new instance
        // replaces the entry left by an earlier one.
        ViewResolver.mutableMapViewType[viewType]=this
    }

    override val viewType: Int get() {
        return R.layout.recyclerview_form_switch
    }

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<FormRowSwitch> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return FormRowSwitchViewHolder(view)
    }

    override fun onBindViewHolder(holder: GenericItemListAdapter.BaseViewHolder<FormRowSwitch>, item: FormRowSwitch) {
        holder.onBind(item)
    }

}
