package com.velvevio.connect.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.velvevio.connect.R
import com.velvevio.connect.databinding.FragmentTabDashboardBinding
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.shared.ActivityViewModel
import de.midavia.beretta.shared.hideKeyboard

/**
 * The dashboard tab: a toolbar over the nested host of the dashboard graph, set up as TabMediaFragment
 * does.
 */
@AndroidEntryPoint
class TabDashboardFragment : Hilt_TabDashboardFragment() {

    private lateinit var activityViewModel: ActivityViewModel

    private lateinit var navController: NavController

    private lateinit var binding: FragmentTabDashboardBinding

    private lateinit var toolbar: MaterialToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityViewModel = ViewModelProvider(requireActivity())[ActivityViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTabDashboardBinding.inflate(inflater)

        // The nested host is added while the layout inflates, so it can be looked up right away.
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.host_dashboard_graph) as NavHostFragment
        navController = navHostFragment.navController

        toolbar = binding.toolbarLayout.toolbar

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController.addOnDestinationChangedListener { _, _, _ ->
            hideKeyboard()
        }

        // Only the graph's start destination is top level; every other one shows an Up icon.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        toolbar.setupWithNavController(navController, appBarConfiguration)
    }

    override fun onResume() {
        super.onResume()

        // Back in MainActivity navigates up in the graph of the visible tab.
        activityViewModel.activeNavHost = navController

        toolbar.title = getString(R.string.app_name)
    }
}
