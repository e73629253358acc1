/*
 * Creates and binds view holders for FormRowDecimalText rows from the recycler_form_decimal_text
 * layout, whose resource id also serves as the view type.
 */
package de.midavia.beretta.forms

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class FormRowDecimalTextViewType : GenericItemType<FormRowDecimalText>() {
    init {
        // Each new instance stores itself in the shared resolver map under the layout id,
        // replacing any earlier entry; FormRowDecimalText creates a new instance on every viewType
        // read.
        ViewResolver.mutableMapViewType[viewType] = this as GenericItemType<GenericItem>
    }

    override val viewType: Int
        get() = R.layout.recycler_form_decimal_text

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<FormRowDecimalText> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return FormRowDecimalTextViewHolder(view)
    }

    override fun onBindViewHolder(holder: GenericItemListAdapter.BaseViewHolder<FormRowDecimalText>, item: FormRowDecimalText) {
        holder.onBind(item)
    }
}
