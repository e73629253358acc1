/*
 * Shows a dashboard list whose entries depend on the injected AppVersion. onCreateView builds a
 * fixed list of News items for that version, with each item's type string taken from
 * DashboardItemViewType.value. It then hands the list to a DashboardListAdapter, which turns each
 * type string back into a view type and picks the panel layout.
 */
package de.midavia.beretta.ui_dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.core.AppVersion
import de.midavia.beretta.shared.model.News
import javax.inject.Inject

@AndroidEntryPoint
class DashboardFragment : Hilt_DashboardFragment() {
    /**
     * Hilt fills this when the fragment attaches, which is before onCreateView reads it.
     */
    @Inject
    lateinit var appVersion: AppVersion
    private var recyclerView: RecyclerView? = null

    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: RecyclerView.Adapter<*>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_dashboard, container, false)
        // The when is used as an expression, so it must be exhaustive, and any further AppVersion
        // value needs its own branch here.
        val news = when (appVersion) {
            // A single info panel built entirely from string resources, including its link.
            AppVersion.STEINER -> listOf(
                News(
                    type = DashboardItemViewType.INFO_PANEL.value,
                    title = getString(R.string.news_1_title),
                    text = getString(R.string.news_1_text),
                    moreURL = getString(R.string.news_1_more_url)
                )
            )
            // Call-to-action cards have no text. imageResource holds a drawable name that the
            // adapter resolves at bind time, and moreURL is opened when the card is tapped.
            AppVersion.BURRIS -> listOf(
                News(
                    type = DashboardItemViewType.CALL_TO_ACTION.value,
                    title = getString(R.string.cta_univerity),
                    text = null,
                    moreURL = "https://www.velvevio.com/burris-university",
                    imageResource = "bur_university"
                ),
                News(
                    type = DashboardItemViewType.CALL_TO_ACTION.value,
                    title = getString(R.string.cta_user_manuals),
                    text = null,
                    moreURL = "https://www.velvevio.com/customer-service/manuals",
                    imageResource = "bur_user_manuals"
                ),
                News(
                    type = DashboardItemViewType.CALL_TO_ACTION.value,
                    title = getString(R.string.cta_reticles),
                    text = null,
                    moreURL = "https://www.velvevio.com/reticles",
                    imageResource = "bur_reticles"
                ),
                News(
                    type = DashboardItemViewType.CALL_TO_ACTION.value,
                    title = getString(R.string.cta_find_your_scope),
                    text = null,
                    moreURL = "https://www.velvevio.com/find-your-scope",
                    imageResource = "bur_find_your_scope"
                ),
                News(
                    type = DashboardItemViewType.CALL_TO_ACTION.value,
                    title = getString(R.string.cta_contact_us),
                    text = null,
                    moreURL = "https://www.velvevio.com/customer-service",
                    imageResource = "bur_contact_us"
                )
            )
        }
        viewManager = LinearLayoutManager(activity)
        // The adapter takes an array, so the list is copied into one here.
        viewAdapter = DashboardListAdapter(news.toTypedArray())
        recyclerView = root.findViewById<RecyclerView>(R.id.dashboard_list).apply {
            // The item list never changes after creation, so the RecyclerView's size can be
            // treated as fixed.
            setHasFixedSize(true)

            layoutManager = viewManager
            adapter = viewAdapter
        }
        return root
    }
}
