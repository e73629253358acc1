/*
 * Supplies the recycler-view type for FormRowNumberIncrement rows. It registers itself in
 * ViewResolver under its layout id when constructed, inflates recycler_form_number_increment into
 * a FormRowNumberIncrementViewHolder, and hands binding to the holder's onBind.
 */
package de.midavia.beretta.forms

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItemListAdapter.BaseViewHolder
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class FormRowNumberIncrementViewType : GenericItemType<FormRowNumberIncrement<*>>() {
    override val viewType: Int
        get() = R.layout.recycler_form_number_increment

    init {
        // FormRowNumberIncrement.viewType builds a new instance on each read, so this entry is
        // overwritten repeatedly with an equivalent instance.
        ViewResolver.mutableMapViewType[viewType] = this
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<FormRowNumberIncrement<*>> {
        val view = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)
        return FormRowNumberIncrementViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<FormRowNumberIncrement<*>>,
        item: FormRowNumberIncrement<*>
    ) {
        holder.onBind(item)
    }
}
