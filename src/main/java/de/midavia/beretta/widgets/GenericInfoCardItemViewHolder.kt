/*
 * Fills an info card row from a GenericInfoCardItem. Each optional icon or subtitle is shown when
 * present and set to GONE when null. The title is set on every bind, and a click on the container
 * runs the item's callback when it has one.
 */
package de.midavia.beretta.widgets

import android.view.View
import com.midavia.forms.databinding.RecyclerGenericInfoCardBinding
import de.midavia.beretta.generic.GenericItemListAdapter

class GenericInfoCardItemViewHolder(view: View) : GenericItemListAdapter.BaseViewHolder<GenericInfoCardItem>(view) {

    lateinit var binding: RecyclerGenericInfoCardBinding

    override fun onBind(item: GenericInfoCardItem) {
        super.onBind(item)

        binding = RecyclerGenericInfoCardBinding.bind(view)

        // Both branches set visibility because row views are reused across items. GONE also
        // removes the icon's space from the layout.
        item.leadingResId?.let {
            binding.leadingIcon.setImageResource(it)
            binding.leadingIcon.visibility = View.VISIBLE
        } ?: run {
            binding.leadingIcon.visibility = View.GONE
        }

        item.trailingResId?.let {
            binding.trailingIcon.setImageResource(it)
            binding.trailingIcon.visibility = View.VISIBLE
        } ?: run {
            binding.trailingIcon.visibility = View.GONE
        }

        item.subTitle?.let {
            binding.subTitle.text = it
            binding.subTitle.visibility = View.VISIBLE
        } ?: run {
            binding.subTitle.visibility = View.GONE
        }

        binding.title.text = item.title

        // The listener is replaced on every bind, so it always calls the current item's callback.
        // A null callback makes the click do nothing.
        binding.container.setOnClickListener { item.itemClicked?.invoke() }
    }
}
