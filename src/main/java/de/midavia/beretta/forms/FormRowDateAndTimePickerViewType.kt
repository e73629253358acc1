/*
 * Creates and binds view holders for date-and-time form rows, using the
 * recyclerview_form_date_time layout id as the view type. Constructing an instance stores it in
 * ViewResolver.mutableMapViewType under that id, so each new instance replaces the earlier entry.
 */
package de.midavia.beretta.forms

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class FormRowDateAndTimePickerViewType : GenericItemType<FormRowDateAndTimePicker>() {

    init {
        ViewResolver.mutableMapViewType[viewType] = this
    }

    override val viewType: Int get() {
        return R.layout.recyclerview_form_date_time
    }

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<FormRowDateAndTimePicker> {
        val view = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)
        return FormRowDateAndTimePickerViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: GenericItemListAdapter.BaseViewHolder<FormRowDateAndTimePicker>,
        item: FormRowDateAndTimePicker
    ) {
        // Binding is handed to the holder, which fills in the texts and attaches the click
        // listeners.
        holder.onBind(item)
    }
}
