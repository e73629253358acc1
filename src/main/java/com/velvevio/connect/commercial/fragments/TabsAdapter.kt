/*
 * Builds a new tab fragment for each pager position, in the order dashboard, devices, media,
 * ballistics, for a ViewPager2 hosted by a fragment.
 */
package com.velvevio.connect.commercial.fragments

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velvevio.connect.fragments.TabBallisticsFragment
import com.velvevio.connect.fragments.TabDashboardFragment
import com.velvevio.connect.fragments.TabDevicesFragment
import com.velvevio.connect.fragments.TabMediaFragment

class TabsAdapter(fragment: Fragment): FragmentStateAdapter(fragment) {
    /**
     * Keep this count in step with the positions handled below, because the pager only requests
     * positions 0 to 3.
     */
    override fun getItemCount(): Int = 4
    override fun createFragment(position: Int): Fragment {
        return when(position) {
            0 -> TabDashboardFragment()
            1 -> TabDevicesFragment()
            2 -> TabMediaFragment()
            3 -> TabBallisticsFragment()
            else -> ViewObjectFragment()
        }
    }
}
