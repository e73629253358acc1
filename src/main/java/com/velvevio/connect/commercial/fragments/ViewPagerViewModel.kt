package com.velvevio.connect.commercial.fragments

import androidx.lifecycle.ViewModel

/**
 * Outlives the fragment's view, so the chosen tab is kept across recreation.
 */
class ViewPagerViewModel : ViewModel() {
    /** Start tab is index 1, the devices tab. */
    var activeTab: Int = 1
}
