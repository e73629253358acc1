/*
 * Creates and binds view holders for spinner rows. Each instance stores itself in ViewResolver
 * under the spinner layout id when it is built. onCreateViewHolder inflates that layout without
 * attaching it and wraps it in FormRowSpinnerViewHolder, and onBindViewHolder passes the row to
 * onBind.
 */
package de.midavia.beretta.forms

import android.view.LayoutInflater
import android.view.ViewGroup

import com.midavia.forms.R

import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class FormRowSpinnerViewType : GenericItemType<FormRowSpinner<*>>() {

    init {
        ViewResolver.mutableMapViewType[viewType] = this
    }

    override val viewType: Int get() = R.layout.recyclerview_form_spinner

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<FormRowSpinner<*>> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return FormRowSpinnerViewHolder(view)
    }

    override fun onBindViewHolder(holder: GenericItemListAdapter.BaseViewHolder<FormRowSpinner<*>>, item: FormRowSpinner<*>) {
        holder.onBind(item)
    }
}
