/*
 * Binds a GenericDashboardItem to the dashboard news row: its texts, three optional images and an
 * optional click handler. A holder may be bound again to other items, so every branch sets both
 * states, showing or hiding each image and installing or removing the listener.
 */
package de.midavia.beretta.widgets

import android.view.View
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.ui_theme.databinding.RecyclerviewDashboardItemNewsBinding

class GenericDashboardItemViewHolder(
    view: View
) : GenericItemListAdapter.BaseViewHolder<GenericDashboardItem>(view) {

    lateinit var binding: RecyclerviewDashboardItemNewsBinding

    override fun onBind(item: GenericDashboardItem) {
        super.onBind(item)

        binding = RecyclerviewDashboardItemNewsBinding.bind(view)
        with(binding) {
            // A null message shows as empty text rather than leaving the previous item's text in
            // place.
            text.text = item.message ?: ""
            title.text = item.title

            if (item.imageRes != null) {
                itemImage.visibility = View.VISIBLE
                itemImage.setImageResource(item.imageRes)
            } else {
                itemImage.visibility = View.GONE
            }

            if (item.leadingIconRes != null) {
                itemImage2.visibility = View.VISIBLE
                itemImage2.setImageResource(item.leadingIconRes)
            } else {
                itemImage2.visibility = View.GONE
            }

            if (item.trailingIconRes != null) {
                imageView2.visibility = View.VISIBLE
                imageView2.setImageResource(item.trailingIconRes)
            } else {
                imageView2.visibility = View.GONE
            }

            // The listener calls item.onClick at click time. Without a handler the listener is
            // cleared and the container made unclickable, so a previous item's action does not
            // stay.
            item.onClick?.also {
                container.isClickable = true
                container.setOnClickListener {
                    item.onClick?.invoke()
                }
            } ?: run {
                container.setOnClickListener(null)
                container.isClickable = false
            }
        }
    }
}
