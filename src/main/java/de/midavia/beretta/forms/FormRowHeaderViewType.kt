/*
 * Creates and binds header rows for the generic list adapter, using the header layout's resource
 * id as the view-type number.
 */
package de.midavia.beretta.forms

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItemListAdapter.BaseViewHolder
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class FormRowHeaderViewType : GenericItemType<FormRowHeader>() {

    init {
        // Every new instance stores itself under the same key, so each one replaces the previous
        // entry in the map.
        ViewResolver.mutableMapViewType[viewType] = this
    }

    override val viewType: Int get() = R.layout.recyclerview_form_header

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<FormRowHeader> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return FormRowHeaderViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<FormRowHeader>, item: FormRowHeader) {
        holder.onBind(item)
    }
}
