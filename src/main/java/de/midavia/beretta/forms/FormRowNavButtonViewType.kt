/*
 * Supplies the recycler-view type for FormRowNavButton rows. Constructing an instance registers it
 * in ViewResolver.mutableMapViewType under its layout id. The adapter then uses it to inflate that
 * layout into a FormRowNavButtonViewHolder, and binding is handed to the holder's own onBind.
 */
package de.midavia.beretta.forms

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItemListAdapter.BaseViewHolder
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class FormRowNavButtonViewType : GenericItemType<FormRowNavButton>() {
    override val viewType: Int
        get() = R.layout.recyclerview_form_nav_button

    init {
        // The layout resource id doubles as the view-type key, so each new instance replaces the
        // map entry for this id.
        ViewResolver.mutableMapViewType[viewType] = this
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<FormRowNavButton> {
        val view = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)
        return FormRowNavButtonViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<FormRowNavButton>,
        item: FormRowNavButton
    ) {
        holder.onBind(item)
    }
}
