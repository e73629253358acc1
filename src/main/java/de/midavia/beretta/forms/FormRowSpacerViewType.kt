/*
 * Creates and binds view holders for spacer rows. Building an instance stores it in ViewResolver
 * under the spacer layout id. onCreateViewHolder inflates that layout without attaching it to the
 * parent and wraps it in a holder, and onBindViewHolder hands the row to the holder's onBind.
 */
package de.midavia.beretta.forms

import android.view.LayoutInflater
import android.view.ViewGroup

import com.midavia.forms.R

import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class FormRowSpacerViewType : GenericItemType<FormRowSpacer>() {

    init {
        ViewResolver.mutableMapViewType[viewType] = this
    }

    override val viewType: Int get() = R.layout.recyclerview_form_spacer

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<FormRowSpacer> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return FormRowSpacerViewHolder(view)
    }

    override fun onBindViewHolder(holder: GenericItemListAdapter.BaseViewHolder<FormRowSpacer>, item: FormRowSpacer) {
        holder.onBind(item)
    }
}
