/*
 * Binds an ExpandableSectionItem to the expandable-section row. The title is always set. The
 * leading icon, subtitle and trailing text are shown only when the item's value is non-null and
 * set to GONE otherwise. The trailing arrow shows item.isExpanded on each bind and is redrawn in
 * place after a tap toggles the section through the item.
 */
package de.midavia.beretta

import android.view.View

import com.midavia.forms.R
import com.midavia.forms.databinding.RecyclerExpandableSectionBinding

import de.midavia.beretta.generic.GenericItemListAdapter

class ExpandableSectionItemViewHolder(view: View): GenericItemListAdapter.BaseViewHolder<ExpandableSectionItem>(view) {

    /**
     * Re-created from the holder's view in every onBind, so it is only usable after the first
     * bind.
     */
    private lateinit var binding: RecyclerExpandableSectionBinding

    override fun onBind(item: ExpandableSectionItem) {
        binding = RecyclerExpandableSectionBinding.bind(view)

        binding.title.text = item.title

        // Each optional view sets its visibility in both branches, so a recycled holder never
        // keeps an icon, subtitle or text from the item it showed before.
        if(item.leadingIconRes != null){
            binding.leadingIcon.setImageResource(item.leadingIconRes!!)
            binding.leadingIcon.visibility = View.VISIBLE
        } else {
            binding.leadingIcon.visibility = View.GONE
        }

        if(item.subTitle != null) {
            binding.subTitle.text = item.subTitle
            binding.subTitle.visibility = View.VISIBLE
        }
        else {
            binding.subTitle.visibility = View.GONE
        }

        // Zustand des trailingIcon im ViewHolder wieder korrekt setzen
        if(item.isExpanded){
            binding.trailingIcon.setImageResource(R.drawable.ic_arrow_up)
        } else {
            binding.trailingIcon.setImageResource(R.drawable.ic_arrow_down)
        }

        if(item.trailingText != null) {
            binding.trailingText.text = item.trailingText
            binding.trailingText.visibility = View.VISIBLE
        } else {
            binding.trailingText.visibility = View.GONE
        }

        // The listener captures the current item and is replaced on each bind. The arrow is
        // redrawn from isExpanded as read after the toggle, without waiting for a rebind.
        binding.container.setOnClickListener {
            item.expandOrCollapseSection()
            if(item.isExpanded){
                binding.trailingIcon.setImageResource(R.drawable.ic_arrow_up)
            }
            else {
                binding.trailingIcon.setImageResource(R.drawable.ic_arrow_down)
            }
        }
    }
}
