/*
 * Registers and serves the slider-select row's view type. Constructing an instance records it in
 * ViewResolver's shared map under the form_row_slider_select layout id, which doubles as its view
 * type number. onCreateViewHolder inflates that layout into a FormRowSliderSelectViewHolder, and
 * onBindViewHolder passes the row item to that holder's onBind.
 */
package de.midavia.beretta.forms

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class FormRowSliderSelectViewType : GenericItemType<FormRowSliderSelect<*>>() {

    init {
        ViewResolver.mutableMapViewType[viewType] = this
    }

    override val viewType: Int
        get() {
            return R.layout.form_row_slider_select
        }

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<FormRowSliderSelect<*>> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return FormRowSliderSelectViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: GenericItemListAdapter.BaseViewHolder<FormRowSliderSelect<*>>,
        item: FormRowSliderSelect<*>
    ) {
        holder.onBind(item)
    }
}
