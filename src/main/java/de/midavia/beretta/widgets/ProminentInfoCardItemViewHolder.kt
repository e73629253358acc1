/*
 * Fills the card layout from a ProminentInfoCardItem. Each optional image view is shown only when
 * its resource is set. The three label/value rows appear only when tableText holds exactly three
 * pairs, and taps on the container go to the item's callback. Every view's visibility is set on
 * each bind, so a reused holder keeps nothing visible from the previous item.
 */
package de.midavia.beretta.widgets

import android.view.View
import com.midavia.forms.databinding.RecyclerProminentInfoCardBinding
import de.midavia.beretta.generic.GenericItemListAdapter

class ProminentInfoCardItemViewHolder(view: View) :
    GenericItemListAdapter.BaseViewHolder<ProminentInfoCardItem>(view) {

    /**
     * This is assigned in onBind, so reading it before the first bind throws.
     */
    lateinit var binding: RecyclerProminentInfoCardBinding

    override fun onBind(item: ProminentInfoCardItem) {
        super.onBind(item)
        // A fresh binding is made over the holder's view on every bind.
        binding = RecyclerProminentInfoCardBinding.bind(view)

        binding.apply {

            title.text = item.title

            // Both branches set visibility, so a recycled holder does not keep an image from an
            // earlier item.
            if (item.backgroundImageRes != null) {
                backgroundImage.visibility = View.VISIBLE
                backgroundImage.setImageResource(item.backgroundImageRes)
            } else {
                backgroundImage.visibility = View.GONE
            }

            if (item.leadingHeaderIconRes != null) {
                leadingHeaderIcon.visibility = View.VISIBLE
                leadingHeaderIcon.setImageResource(item.leadingHeaderIconRes)
            } else {
                leadingHeaderIcon.visibility = View.GONE
            }

            if (item.connectionIconRes != null) {
                connectionIndicator.visibility = View.VISIBLE
                connectionIndicator.setImageResource(item.connectionIconRes)
            } else {
                connectionIndicator.visibility = View.GONE
            }

            if (item.trailingHeaderIconRes != null) {
                trailingHeaderIcon.visibility = View.VISIBLE
                trailingHeaderIcon.setImageResource(item.trailingHeaderIconRes)
            } else {
                trailingHeaderIcon.visibility = View.GONE
            }


            // Only a list of exactly three pairs is shown. With two or four pairs, all six row
            // views are hidden, and their old text stays but is not visible.
            if (item.tableText.size == 3) {
                labelFirstRow.text = item.tableText[0].first
                valueFirstRow.text = item.tableText[0].second
                labelSecondRow.text = item.tableText[1].first
                valueSecondRow.text = item.tableText[1].second
                labelThirdRow.text = item.tableText[2].first
                valueThirdRow.text = item.tableText[2].second

                labelFirstRow.visibility = View.VISIBLE
                valueFirstRow.visibility = View.VISIBLE
                labelSecondRow.visibility = View.VISIBLE
                valueSecondRow.visibility = View.VISIBLE
                labelThirdRow.visibility = View.VISIBLE
                valueThirdRow.visibility = View.VISIBLE
            } else {
                labelFirstRow.visibility = View.GONE
                valueFirstRow.visibility = View.GONE
                labelSecondRow.visibility = View.GONE
                valueSecondRow.visibility = View.GONE
                labelThirdRow.visibility = View.GONE
                valueThirdRow.visibility = View.GONE
            }


            // The listener is replaced on each bind. When onItemClicked is null, a tap does
            // nothing.
            container.setOnClickListener {
                item.onItemClicked?.invoke()
            }
        }
    }
}
