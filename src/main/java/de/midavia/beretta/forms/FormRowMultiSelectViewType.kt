/*
 * Creates and binds multi-select rows, inflating the select layout and using its resource id as
 * the view-type number.
 */
package de.midavia.beretta.forms

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItemListAdapter.BaseViewHolder
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class FormRowMultiSelectViewType : GenericItemType<FormRowMultiSelect<*>>() {

    init {
        // FormRowMultiSelect.viewType builds a new instance on each read, so this entry is
        // replaced every time.
        ViewResolver.mutableMapViewType[viewType] = this
    }

    override val viewType: Int get() = R.layout.form_row_select

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<FormRowMultiSelect<*>> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return FormRowMultiSelectViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<FormRowMultiSelect<*>>, item: FormRowMultiSelect<*>) {
        holder.onBind(item)
    }
}
