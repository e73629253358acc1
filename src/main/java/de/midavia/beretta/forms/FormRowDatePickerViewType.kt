/*
 * Creates and binds view holders for date-only form rows, keyed by the recyclerview_form_date
 * layout id. Each instance registers itself in ViewResolver.mutableMapViewType under that id when
 * it is constructed, and that happens on every read of FormRowDatePicker.viewType.
 */
package de.midavia.beretta.forms

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class FormRowDatePickerViewType : GenericItemType<FormRowDatePicker>() {
    init {
        ViewResolver.mutableMapViewType[viewType] = this
    }

    override val viewType: Int get() {
        return R.layout.recyclerview_form_date
    }

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<FormRowDatePicker> {
        // Inflating with attachToRoot set to false uses parent only for layout parameters.
        val view = LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false)
        return FormRowDatePickerViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: GenericItemListAdapter.BaseViewHolder<FormRowDatePicker>,
        item: FormRowDatePicker
    ) {
        holder.onBind(item)
    }
}
