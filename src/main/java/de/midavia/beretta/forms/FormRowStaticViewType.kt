/*
 * Creates and binds view holders for static rows. Building an instance stores it in ViewResolver
 * under the static layout id. onCreateViewHolder inflates that layout without attaching it to the
 * parent, and onBindViewHolder forwards the row to the holder's onBind.
 */
package de.midavia.beretta.forms

import android.view.LayoutInflater
import android.view.ViewGroup

import com.midavia.forms.R

import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class FormRowStaticViewType : GenericItemType<FormRowStatic>() {

    init {
        ViewResolver.mutableMapViewType[viewType] = this
    }

    override val viewType: Int get() = R.layout.recyclerview_form_static

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<FormRowStatic> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return FormRowStaticViewHolder(view)
    }

    override fun onBindViewHolder(holder: GenericItemListAdapter.BaseViewHolder<FormRowStatic>, item: FormRowStatic) {
        holder.onBind(item)
    }
}
