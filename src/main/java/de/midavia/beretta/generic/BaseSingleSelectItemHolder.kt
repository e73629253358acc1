/*
 * Binds one single-select option row: its visibility, title, optional subtitle and leading icon,
 * and its trailing icon. The binding is recreated on each bind, and every branch sets visibility
 * explicitly, so a reused holder does not keep the previous option's state.
 */
package de.midavia.beretta.generic

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.midavia.forms.R
import com.midavia.forms.databinding.ListItemSingleSelectBinding

class BaseSingleSelectItemHolder(view: View) : GenericItemListAdapter.BaseViewHolder<SingleSelectOption<*>>(view) {


    lateinit var binding: ListItemSingleSelectBinding

    override fun onBind(item: SingleSelectOption<*>) {
        super.onBind(item)

        binding = ListItemSingleSelectBinding.bind(view)

        if (item.hidden) {
            itemView.visibility = View.GONE
            // Zero-size params also collapse the row's slot; the visible branch restores
            // full-width, wrap-content params for reused holders.
            itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        } else {
            itemView.visibility = View.VISIBLE
            itemView.layoutParams =
                RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
        }

        binding.title.text = item.title


        item.subTitle?.let {
            binding.subTitle.text = it
            binding.subTitle.visibility = View.VISIBLE
        } ?: run {
            binding.subTitle.visibility = View.GONE
        }

        // option has sub options?
        if (item.childOptions.size > 0) {
            binding.trailingIcon.setImageResource(R.drawable.ic_arrow_right)
            binding.trailingIcon.visibility = View.VISIBLE
        } else {
            // Leaf options show a check only when selected; INVISIBLE otherwise keeps the icon's
            // space reserved.
            binding.trailingIcon.visibility = View.INVISIBLE
            // last selection?
            if (item.selected) {
                binding.trailingIcon.setImageResource(R.drawable.ic_check)
                binding.trailingIcon.visibility = View.VISIBLE
            }
        }

        // has leading icon id?
        item.leadingIconRes?.let {
            binding.leadingIcon.setImageResource(it)
            binding.leadingIcon.visibility = View.VISIBLE
        } ?: run {
            binding.leadingIcon.visibility = View.GONE
        }


        // set on option selected listener
        binding.container.setOnClickListener {
            // Replaced on each bind, so a tap targets the currently bound item; a null callback
            // makes it a no-op.
            item.onOptionSelected?.invoke(item)
        }

    }
}
