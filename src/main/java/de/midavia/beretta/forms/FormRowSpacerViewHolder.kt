/*
 * Binds a spacer row by setting the inflated view's minimum height to the row's size, so a size of
 * 16 gives a view at least 16 pixels tall.
 */
package de.midavia.beretta.forms

import android.view.View

import com.midavia.forms.databinding.RecyclerviewFormSpacerBinding

import de.midavia.beretta.generic.GenericItemListAdapter

class FormRowSpacerViewHolder(view: View) : GenericItemListAdapter.BaseViewHolder<FormRowSpacer>(view) {
    lateinit var binding: RecyclerviewFormSpacerBinding

    override fun onBind(item: FormRowSpacer) {
        super.onBind(item)
        binding = RecyclerviewFormSpacerBinding.bind(view)
        view.minimumHeight = item.size
    }
}
