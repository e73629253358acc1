/*
 * Shows an array of News items in a RecyclerView, choosing the layout from each item's type
 * string. getItemViewType maps that string to an int, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder passes the item at that position to bindItem, which fills the
 * binding and sets a click listener that opens the item's URL. Holders are reused across
 * positions, so each bind rewrites the title and the click handling.
 */
package de.midavia.beretta.ui_dashboard

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.midavia.beretta.shared.inflate
import de.midavia.beretta.shared.model.News
import de.midavia.beretta.ui_dashboard.databinding.RecyclerviewDashboardCtaBinding
import de.midavia.beretta.ui_theme.databinding.RecyclerviewDashboardItemNewsBinding

class DashboardListAdapter(private val myDataset: Array<News>) :
    RecyclerView.Adapter<DashboardListAdapter.ItemHolder>() {

    /**
     * A sealed base lets the adapter's single holder type cover both panels; bindItem may be
     * called again with a different item whenever the holder is recycled.
     */
    sealed class ItemHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        open fun getView(): View {
            return view
        }
        abstract fun bindItem(item: News)
    }

    class InfoPanel(private val view: View) : ItemHolder(view) {
        override fun getView(): View {
            return view
        }

        lateinit var binding: RecyclerviewDashboardItemNewsBinding
        lateinit var news: News

        override fun bindItem(item: News) {
            // The binding is recreated over the same root on every bind, and news is stored so
            // that the click listener reads whichever item was bound last.
            binding = RecyclerviewDashboardItemNewsBinding.bind(getView())
            news = item
            binding.title.text = item.title

            binding.text.text = item.text
            binding.root.setOnClickListener {
                // Items without a URL make the click do nothing.
                val url = news.moreURL ?: return@setOnClickListener
                it.context.startActivity(
                    Intent(Intent.ACTION_VIEW).setData(
                        Uri.parse(url)
                    )
                )
            }
        }
    }

    class CallToActionPanel(private val view: View) : ItemHolder(view) {
        override fun getView(): View {
            return view
        }

        lateinit var binding: RecyclerviewDashboardCtaBinding

        override fun bindItem(item: News) {
            binding = RecyclerviewDashboardCtaBinding.bind(getView())
            binding.callToActionTitle.text = item.title
            // imageResource is a drawable name, not an id; getIdentifier looks it up in this app's
            // package and returns 0 when no drawable has that name, which leaves the image as it
            // was.
            if (item.imageResource != null) {
                val resource = view.context.resources.getIdentifier(
                    item.imageResource,
                    "drawable",
                    view.context.packageName
                )
                val drawable =
                    if (resource != 0)
                        view.context.getDrawable(resource)
                    else
                        null

                if (drawable != null) {
                    binding.callToActionImage.setImageDrawable(drawable)
                }
            }
            // The listener must be cleared when there is no URL, or a recycled card would still
            // open the previous item's link.
            if (item.moreURL != null) {
                binding.cardView.setOnClickListener {
                    it.context.startActivity(
                        Intent(Intent.ACTION_VIEW).setData(
                            Uri.parse(item.moreURL)
                        )
                    )
                }
            } else {
                binding.cardView.setOnClickListener(null)
            }
        }
    }

    /**
     * UNKNOWN (99) and any other int both fall back to the news layout, so unrecognised type
     * strings still show as info panels.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        when (viewType) {
            DashboardItemViewType.CALL_TO_ACTION.type -> {
                val view: View = parent.inflate(R.layout.recyclerview_dashboard_cta, false)
                CallToActionPanel(view)
            }
            DashboardItemViewType.INFO_PANEL.type -> {
                val view: View = parent.inflate(R.layout.recyclerview_dashboard_item_news, false)
                InfoPanel(view)
            }
            DashboardItemViewType.UNKNOWN.type -> {
                val view: View = parent.inflate(R.layout.recyclerview_dashboard_item_news, false)
                InfoPanel(view)
            }
            else -> {
                val view: View = parent.inflate(R.layout.recyclerview_dashboard_item_news, false)
                InfoPanel(view)
            }
        }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bindItem(
            myDataset[position]
        )
    }

    override fun getItemCount() = myDataset.size

    /**
     * For example, the type "call_to_action" gives 0 and a CallToActionPanel, while an unmatched
     * string gives 99 and an InfoPanel.
     */
    override fun getItemViewType(position: Int): Int {
        val news = myDataset[position]
        return DashboardItemViewType.fromString(news.type).type
    }
}
