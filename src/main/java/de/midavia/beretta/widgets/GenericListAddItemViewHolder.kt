/*
 * Fills an inflated "add" row from a GenericListAddItem: it sets the title, the icon and the click
 * handling, and disables the row when the item is not enabled.
 */
package de.midavia.beretta.widgets

import android.view.View
import com.midavia.forms.R
import com.midavia.forms.databinding.RecyclerGenericListAddBinding
import de.midavia.beretta.generic.GenericItemListAdapter.BaseViewHolder

class GenericListAddItemViewHolder(view: View) : BaseViewHolder<GenericListAddItem>(view) {

    lateinit var binding: RecyclerGenericListAddBinding

    override fun onBind(item: GenericListAddItem) {
        super.onBind(item)
        // The binding is taken again from the same view on every bind, so it is only valid once
        // onBind has run.
        binding = RecyclerGenericListAddBinding.bind(view)

        binding.title.text = item.title
        // todo hardcoded add icon
        item.fabIconRes?.let {
            binding.container.setImageResource(it)
        } ?: binding.container.setImageResource(R.drawable.ic_add)
        binding.container.setOnClickListener {
            // The listener checks enabled again when clicked, so it never calls onClick for a
            // disabled item.
            if (item.enabled) item.onClick?.invoke()
        }
        binding.container.isEnabled = item.enabled
    }
}
