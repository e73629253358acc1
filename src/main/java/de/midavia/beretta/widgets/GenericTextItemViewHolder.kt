/*
 * Renders a GenericTextItem into the recyclerview_text layout. It shows the text in the caption
 * view when styling is CAPTION, and in the plain view otherwise, including when styling is null.
 * Clicks on the container go to the item's callback.
 */
package de.midavia.beretta.widgets

import android.view.View

import com.midavia.forms.databinding.RecyclerviewTextBinding

import de.midavia.beretta.generic.GenericItemListAdapter

class GenericTextItemViewHolder(view: View) : GenericItemListAdapter.BaseViewHolder<GenericTextItem>(view) {
    lateinit var binding: RecyclerviewTextBinding

    override fun onBind(item: GenericTextItem) {
        super.onBind(item)

        binding = RecyclerviewTextBinding.bind(view)

        // Both views are hidden first because a reused holder may still show the other one, and
        // then exactly one is made visible.
        binding.text.visibility = View.GONE
        binding.textCaption.visibility = View.GONE

        if(item.styling == GenericTextItem.TextStyling.CAPTION) {
            binding.textCaption.text = item.text
            binding.textCaption.visibility = View.VISIBLE
        } else {
            binding.text.text = item.text
            binding.text.visibility = View.VISIBLE
        }

        // The listener is replaced on every bind. When onClick is null, a click does nothing.
        binding.container.setOnClickListener {
            item.onClick?.invoke()
        }
    }

}
