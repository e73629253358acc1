/*
 * Hosts a four-tab ViewPager2 with swiping turned off, so the page changes only when a tab is
 * selected. Selecting a tab saves its index in ViewPagerViewModel and scrolls the pager. On resume
 * the saved index is restored, so the last tab survives a rebuilt view. While resumed, app
 * broadcasts hide or show the tab strip.
 */
package com.velvevio.connect.commercial.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.velvevio.connect.R
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.core.AppBroadcast
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class ViewPagerFragment : Hilt_ViewPagerFragment() {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var tabsAdapter: TabsAdapter

    @Inject lateinit var appBroadcast: AppBroadcast
    private var appBroadcastJob: Job? = null

    val viewPagerViewModel: ViewPagerViewModel by viewModels()

    // ---------------------------------------------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_view_pager, container, false).apply {
        // The tab strip is captured here and first used in onViewCreated, which the fragment
        // lifecycle always runs after this.
        tabLayout = findViewById(R.id.tab_layout)

        // Disable the whole pager scrolling via swipes.
        findViewById<ViewPager2>(R.id.pager).isUserInputEnabled = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tabsAdapter = TabsAdapter(this)
        viewPager = view.findViewById(R.id.pager)
        viewPager.adapter = tabsAdapter
        // This listener is the only link from the tab strip to the pager in this code. Because
        // swiping is off, the pager never changes page on its own.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPagerViewModel.activeTab = tab.position
                viewPager.setCurrentItem(tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Nothing to do
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Nothing to do
            }
        })
    }

    // ---------------------------------------------------------------------------------------------

    override fun onResume() {
        super.onResume()

        // lifecycleScope lasts until the fragment is destroyed, so the job is kept and cancelled
        // in onPause. Otherwise each resume would add another collector.
        appBroadcastJob = appBroadcast.broadcast.onEach { broadCast ->
            when (broadCast) {
                is AppBroadcast.ScreenBroadcast.HidePager -> tabLayout.visibility = View.GONE
                is AppBroadcast.ScreenBroadcast.ShowPager -> tabLayout.visibility = View.VISIBLE
                else -> {}
            }
        }.launchIn(lifecycleScope)

        // Jump to last visited tab
        viewPager.setCurrentItem(viewPagerViewModel.activeTab, false)
        // If the tab is not already selected, this fires onTabSelected, which stores the same
        // index again. On first show the default index 1 opens the devices tab.
        tabLayout.getTabAt(viewPagerViewModel.activeTab)?.select()
    }

    override fun onPause() {
        super.onPause()
        appBroadcastJob?.cancel()
    }
}
