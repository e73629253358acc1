/*
 * Creates and binds FormRowTimePicker rows. Building an instance registers it in ViewResolver
 * under the time layout id. The layout is then inflated into a FormRowTimePickerViewHolder, and
 * binding is left to that holder's onBind.
 */
package de.midavia.beretta.forms

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class FormRowTimePickerViewType : GenericItemType<FormRowTimePicker>() {
    init {
        ViewResolver.mutableMapViewType[viewType] = this
    }

    override val viewType: Int
        get() = R.layout.recyclerview_form_time

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<FormRowTimePicker> {
        // attachToRoot is false because the RecyclerView adds the view to the parent itself.
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return FormRowTimePickerViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: GenericItemListAdapter.BaseViewHolder<FormRowTimePicker>, item: FormRowTimePicker) {
        holder.onBind(item)
    }
}
