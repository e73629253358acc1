/*
 * Hosts a tab whose content is a nested navigation host, and ties that host's controller to the
 * tab's toolbar and to an activity-wide ViewModel. onCreateView inflates the view and captures the
 * controller and toolbar. onViewCreated attaches the listener and the toolbar setup. onResume then
 * publishes the controller and resets the title. The lifecycle runs these in that order, which is
 * why the lateinit fields are set before they are used.
 */
package com.velvevio.connect.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.velvevio.connect.R
import com.velvevio.connect.databinding.FragmentTabMediaBinding
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.shared.ActivityViewModel
import de.midavia.beretta.shared.hideKeyboard

@AndroidEntryPoint
class TabMediaFragment : Hilt_TabMediaFragment() {

    // ViewModels
    private lateinit var activityViewModel: ActivityViewModel

    private lateinit var navController: NavController

    private lateinit var binding: FragmentTabMediaBinding

    private lateinit var toolbar: MaterialToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every fragment of that activity gets the same ViewModel
        // instance.
        activityViewModel = ViewModelProvider(requireActivity()).get(ActivityViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Setup binding
        binding = FragmentTabMediaBinding.inflate(inflater)

        // Setup nav host with current view
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.host_media_graph) as NavHostFragment
        // The cast throws if no NavHostFragment is found under that id, and the controller stored
        // here is what onViewCreated and onResume later rely on.
        navController = navHostFragment.navController

        // Setup toolbar
        toolbar = binding.toolbarLayout.toolbar

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Close keyboard on every navigations
        navController.addOnDestinationChangedListener { _, _, _ ->
            hideKeyboard()
        }

        // Built from the whole graph, so only the graph's start destination counts as top level
        // and shows no up icon.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            // No openable layout.
            .setOpenableLayout(null)
            // Up navigation is not handled by a fallback.
            .setFallbackOnNavigateUpListener { false }
            .build()

        // Setup our toolbar with our navHost. It will automatically handle navigation icon.
        toolbar.setupWithNavController(navController, appBarConfiguration)
    }

    override fun onResume() {
        super.onResume()

        // Set this tab's navHost as active
        activityViewModel.activeNavHost = navController

        // Update toolbar title
        toolbar.title = getString(R.string.app_name)
    }
}
