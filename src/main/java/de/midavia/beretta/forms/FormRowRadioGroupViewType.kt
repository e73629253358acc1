/*
 * Registers and serves the view type for radio-group form rows. Constructing an instance stores it
 * in ViewResolver's shared map, keyed by its layout id, which also serves as the view type number.
 * Creating a holder inflates that layout into a FormRowRadioGroupViewHolder, and binding passes
 * the row item straight to that holder.
 */
package de.midavia.beretta.forms

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class FormRowRadioGroupViewType : GenericItemType<FormRowRadioGroup<*>>() {

    init {
        // viewType is a computed getter with no backing field, so reading it here in init already
        // returns the layout id.
        ViewResolver.mutableMapViewType[viewType] = this
    }

    override val viewType: Int
        get() {
            return R.layout.recyclerview_form_radio_btn_group
        }

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<FormRowRadioGroup<*>> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return FormRowRadioGroupViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: GenericItemListAdapter.BaseViewHolder<FormRowRadioGroup<*>>,
        item: FormRowRadioGroup<*>
    ) {
        holder.onBind(item)
    }
}
