/*
 * Binds a BulletProfileListItem into a list row with the profile name as title and an optional
 * subtitle. The trailing icon is either an edit arrow shown with a delete button, or a check mark
 * shown only when the item is selected. Card and delete clicks hand the profile to the item's
 * optional callbacks.
 */
package de.midavia.beretta.components.shared_widgets

import android.view.View
import de.midavia.beretta.components.R
import de.midavia.beretta.components.databinding.ListItemBulletProfileBinding
import de.midavia.beretta.generic.GenericItemListAdapter

/**
 * View holder for a bullet profile list item.
 */
class BulletItemListItemHolder(view: View) :
    GenericItemListAdapter.BaseViewHolder<BulletProfileListItem>(view) {

    lateinit var binding: ListItemBulletProfileBinding

    override fun onBind(item: BulletProfileListItem) {
        super.onBind(item)
        // Rebinds the layout on each onBind, so binding throws if read before the first bind.
        binding = ListItemBulletProfileBinding.bind(view)

        binding.title.text = item.bulletProfile.name

        if (item.displayString(view.context).isNotBlank()) {
            binding.subTitle.text = item.displayString(view.context)
            binding.subTitle.visibility = View.VISIBLE
        }

        // The check icon is the default, and edit mode replaces it with the forward arrow.
        binding.selected.setImageDrawable(view.context.getDrawable(R.drawable.ic_check))
        if (item.showEdit) {
            binding.selected.setImageDrawable(view.context.getDrawable(R.drawable.ic_baseline_arrow_forward_ios_24))
            binding.selected.visibility= View.VISIBLE


            binding.deleteImage.visibility= View.VISIBLE
        } else {
            binding.deleteImage.visibility= View.GONE

            if (item.selected)   binding.selected.visibility = View.VISIBLE
            else binding.selected.visibility = View.GONE
        }

        binding.cardView.setOnClickListener {
            // With no listener set, ?.invoke skips the call, so the click does nothing.
            item.onClickListener?.invoke(item.bulletProfile)
        }
        binding.deleteImage.setOnClickListener {
            item.deleteListener?.invoke(item.bulletProfile)
        }
    }
}
