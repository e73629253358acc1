/*
 * Connects FormRowPoint to the generic list adapter. The layout resource id serves as the view
 * type, creation inflates that layout into a FormRowPointViewHolder, and binding hands the item to
 * the holder's onBind.
 */
package de.midavia.beretta.forms

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class FormRowPointViewType : GenericItemType<FormRowPoint>() {

    /**
     * Every new instance registers itself in ViewResolver's map under its layout id and replaces
     * any earlier entry. FormRowPoint.viewType creates a new instance on each access, so each
     * access registers again.
     */
    init {
        @Suppress("UNCHECKED_CAST")
        ViewResolver.mutableMapViewType[viewType] = this as GenericItemType<GenericItem>
    }

    override val viewType: Int
        get() = R.layout.recyclerview_form_point

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<FormRowPoint> {
        // The view is inflated without attaching it to the parent, so the list itself can attach
        // it later.
        val viewItem = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return FormRowPointViewHolder(viewItem)
    }

    override fun onBindViewHolder(holder: GenericItemListAdapter.BaseViewHolder<FormRowPoint>, item: FormRowPoint) {
        holder.onBind(item)
    }
}
