/*
 * Runs the devices tab: it shows a toolbar and a nested navigation host, and lets whichever screen
 * is showing change the toolbar's title and menu through app broadcast events. onCreate fetches
 * the activity-wide view model, and onCreateView keeps a handle to the toolbar. onViewCreated
 * connects the toolbar to the child NavController and routes toolbar taps to the hidden-feature
 * trigger. While the tab is resumed, it publishes its NavController to the activity and collects
 * broadcast events; onPause stops the collection.
 */
package com.velvevio.connect.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.velvevio.connect.R
import com.velvevio.connect.databinding.FragmentTabDevicesBinding
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.shared.ActivityViewModel
import de.midavia.beretta.shared.hideKeyboard
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class TabDevicesFragment : Hilt_TabDevicesFragment() {

    private val tabDevicesViewModel: TabDevicesViewModel by viewModels()
    private lateinit var activityViewModel: ActivityViewModel
    private lateinit var navController: NavController
    private lateinit var toolbar: Toolbar
    /**
     * Keeps the collection started in onResume so that onPause can cancel it; each resume replaces
     * it.
     */
    private var appBroadcastJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken from the activity's store, so every fragment of the activity gets the same
        // instance.
        activityViewModel = ViewModelProvider(requireActivity())[ActivityViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentTabDevicesBinding.inflate(inflater)
        toolbar = binding.toolbarLayout.toolbar
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nav host is a child fragment placed in the layout; if it is missing, none of the
        // wiring below happens.
        val navHost = childFragmentManager.findFragmentById(R.id.host_devices_graph) as? NavHostFragment
            ?: return
        navController = navHost.navController

        // Closes the soft keyboard on every screen change, so it does not stay open over the next
        // destination.
        navController.addOnDestinationChangedListener { _, _, _ ->
            hideKeyboard()
        }

        // Returning true consumes the event so the toolbar keeps the gesture; only ACTION_DOWN
        // counts, so each press is counted once.
        toolbar.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN)
                tabDevicesViewModel.hiddenFeatureBroadcast?.onActivation()
            true
        }

        // Uses the graph's start destination as the only top-level screen, so the up arrow shows
        // on every deeper screen. No drawer is set, and the fallback returns false when there is
        // nothing to navigate up to.
        val appBarConfiguration = AppBarConfiguration
            .Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener {
                false
            }
            .build()
        toolbar.setupWithNavController(navController, appBarConfiguration)
    }

    override fun onResume() {
        super.onResume()
        // Tells the shared activity model that this tab's NavController is the active one for as
        // long as the tab is in front.
        activityViewModel.activeNavHost = navController

        toolbar.title = getString(R.string.app_name)
        // The title is reset to the app name on each resume, and later events may override it.
        // AppBarInteractor clears the old menu before inflating a new one, so items do not pile
        // up. ClearActions removes only the menu and keeps the title.
        appBroadcastJob = tabDevicesViewModel.appBroadcast.broadcast.onEach { event ->
            if (event is AppBroadcast.ScreenBroadcast.AppBarInteractor) {
                toolbar.menu?.clear()
                toolbar.title = event.title
                event.menuResource?.let {
                    toolbar.inflateMenu(it)
                    toolbar.setOnMenuItemClickListener {
                        event.onMenuItemClickedListener?.invoke(it.itemId)
                        // The click is reported as handled even when the event gives no callback.
                        return@setOnMenuItemClickListener true
                    }
                }
            } else if (event is AppBroadcast.ScreenBroadcast.ClearActions) {
                toolbar.menu?.clear()
            }
        }.launchIn(lifecycleScope)
    }

    override fun onPause() {
        super.onPause()
        // Stops the toolbar from reacting to events while another tab is showing; onResume starts
        // a new collection.
        appBroadcastJob?.cancel()
    }
}
