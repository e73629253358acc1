/*
 * Binds a FormRowHeader to the header layout: its title, an arrow shown only when withBackButton
 * is true, and a click that calls onBackButtonPressed if one is set.
 */
package de.midavia.beretta.forms

import android.view.View
import com.midavia.forms.databinding.RecyclerviewFormHeaderBinding
import de.midavia.beretta.generic.GenericItemListAdapter.BaseViewHolder

class FormRowHeaderViewHolder(view: View) : BaseViewHolder<FormRowHeader>(view) {

    lateinit var binding: RecyclerviewFormHeaderBinding

    override fun onBind(item: FormRowHeader) {
        super.onBind(item)
        binding = RecyclerviewFormHeaderBinding.bind(view)
        binding.apply {
            headerTextView.text = item.title
            backArrow.visibility = if(item.withBackButton) View.VISIBLE else View.GONE
            // Setting the listener on each bind replaces the one left by the previous item.
            backArrow.setOnClickListener { item.onBackButtonPressed?.invoke() }
        }
    }
}
