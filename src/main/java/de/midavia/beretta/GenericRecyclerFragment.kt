/*
 * Provides an abstract base fragment that inflates a subclass-supplied view binding, connects its
 * RecyclerView to a fragment-lifetime GenericItemListAdapter through a snapping layout manager,
 * and feeds search-view text into the adapter's filter. The toolbar and tab layout are looked up
 * in ancestor fragments on every resume, and on pause the toolbar menu is cleared and the filter
 * reset, so menu and search state follow that resume/pause cycle. The loading overlay and progress
 * text are updated inside lifecycleScope coroutines. The binding is valid only between
 * onCreateView and onDestroyView.
 */
package de.midavia.beretta

import android.app.SearchManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.google.android.material.tabs.TabLayout
import com.midavia.forms.R

import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.SnappingLinearLayoutManager
import de.midavia.beretta.user_feedback.FeedbackHandler
import de.midavia.beretta.user_feedback.UserFeedbackHandler

import java.io.Serializable

import kotlinx.coroutines.launch

import timber.log.Timber

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Base fragment with a single-column RecyclerView, search handling and a loading overlay
 */
abstract class GenericRecyclerFragment<T: ViewBinding> : Fragment(),
    androidx.appcompat.widget.SearchView.OnQueryTextListener, FeedbackHandler {

    /**
     * Set in onCreateView and cleared in onDestroyView; coroutines that may run after the view is
     * gone read this field directly instead of binding.
     */
    private var _binding: T? = null

    /**
     * The !! makes any access before onCreateView or after onDestroyView throw a
     * NullPointerException.
     */
    protected val binding: T get() = _binding!!

    /**
     * Built in onCreateView from the hosting activity, so it is uninitialised until the view
     * exists.
     */
    override lateinit var userFeedbackHandler: UserFeedbackHandler

    /**
     * Both are filled in onResume from ancestor fragments and stay null when the fragment is not
     * nested deeply enough or an ancestor has no view.
     */
    var toolbar: Toolbar? = null
    var tabLayout: TabLayout? = null

    /**
     * Assigned in onCreateView; smoothScrollToPosition or onDestroyView before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var linearLayoutManager: LinearLayoutManager
    private var searchView: androidx.appcompat.widget.SearchView? = null

    /**
     * The returned binding's root must contain a view with id recyclerView; include_load_overlay
     * and progressText are optional.
     */
    abstract fun getBinding(inflater: LayoutInflater): T
    /**
     * Created with the fragment rather than its view, so items and filter outlive a view
     * recreation.
     */
    val viewAdapter: GenericItemListAdapter<GenericItem> = GenericItemListAdapter()

    /** Hides keyboard when user scrolls (up, down) */
    val scrollListener= object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The 15-pixel threshold ignores tiny movements, and the dragging check limits this to
            // finger-driven scrolls, so programmatic scrolls and the settling phase of a fling
            // keep the keyboard open.
            if (abs(dy) > 15 && recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                hideKeyboard()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Must run first, because every later step reads binding.
        _binding = getBinding(inflater)

        val context = requireContext()

        /** Recycler + Layout */
        linearLayoutManager =  SnappingLinearLayoutManager(context)

        // Looked up by id because the generic binding type exposes no typed recyclerView property.
        recyclerView = binding.root.findViewById(R.id.recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = viewAdapter

        // Restore the scroll state only once the adapter holds items
        viewAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        // Lets long-presses on rows open this fragment's context menu.
        registerForContextMenu(recyclerView)


        /** User feedback handler **/
        userFeedbackHandler =
            UserFeedbackHandler.Factory.build(requireActivity() as AppCompatActivity, context)

        return binding.root
    }

    /**
     * Lookups are repeated on every resume because onPause clears the toolbar menu and the
     * ancestor views may have been recreated in between.
     */
    override fun onResume() {
        super.onResume()
        // Toolbar of grand-parent fragment
        toolbar = parentFragment?.parentFragment?.view?.findViewById(de.midavia.beretta.shared.R.id.toolbar)

        // Toolbar clicks go through onOptionsItemSelected, so the home item and subclass overrides
        // handle them like action-bar items.
        toolbar?.setOnMenuItemClickListener { onOptionsItemSelected(it) }

        // TabLayout of great-grand-parent fragment
        tabLayout = parentFragment?.parentFragment?.parentFragment?.view?.findViewById(R.id.tab_layout)
    }

    override fun onPause() {
        super.onPause()
        // A resumed fragment therefore starts unfiltered and must rebuild its toolbar menu, for
        // example through initSearchView.
        toolbar?.menu?.clear()
        viewAdapter.resetFilter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        unregisterForContextMenu(recyclerView)
        // viewAdapter lives as long as the fragment, so detaching it keeps the adapter from
        // holding on to the destroyed RecyclerView.
        recyclerView.adapter = null
    }

    /**
     * Sets both the activity title and the ancestor toolbar title; the toolbar part has no effect
     * until onResume has found it.
     */
    fun setTitle(title: String) {
        activity?.title = title
        toolbar?.title = title
    }

    fun setTitle(@StringRes textRes: Int) {
        activity?.setTitle(textRes)
        toolbar?.title = getString(textRes)
    }

    fun hideKeyboard() {
        val inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(
            view?.windowToken,
            0
        )
    }

    /**
     * Has no effect when onResume found no tab layout.
     */
    fun hideFirstPageTabLayout() {
        tabLayout?.visibility = View.GONE
    }

    fun showFirstPageTabLayout() {
        tabLayout?.visibility = View.VISIBLE
    }

    fun displayHomeAsUp(show: Boolean) {
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(show)
    }


    /**
     * Up/Home is handed to the activity's back handling, so it behaves like the system back
     * button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Respond to the action bar's Up/Home button
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Does nothing when the menu has no action_search item; both expand listeners return true, so
     * the item expands and collapses normally.
     */
    fun initSearchView(menu: Menu) {
        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val menuItem = menu.findItem(R.id.action_search)

        if (menuItem != null) {
            MenuItemCompat.setOnActionExpandListener(menuItem, object : MenuItemCompat.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
                    return true
                }
                override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
                    return true
                }
            })
            searchView = MenuItemCompat.getActionView(menuItem) as androidx.appcompat.widget.SearchView
            searchView?.inputType = InputType.TYPE_TEXT_VARIATION_FILTER
            // Done on the keyboard finishes input, and the no-fullscreen flag keeps landscape
            // keyboards from covering the list.
            searchView?.imeOptions = EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_FULLSCREEN
            searchView?.queryHint = getString(R.string.action_search)

            // Searchable configuration of the hosting activity
            searchView?.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))

            // Set color for text and hint of searchview depending on the night mode setting
            val searchTextView = searchView?.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
            if (searchTextView != null) {
                // uiMode is masked to its night bits; white is chosen when they equal NIGHT_NO or
                // NIGHT_YES, black for any other value such as UI_MODE_NIGHT_UNDEFINED.
                val textColor =
                    if (requireContext().resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_NO ||
                        requireContext().resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
                        Color.WHITE
                    else
                        Color.BLACK
                searchTextView.setTextColor(textColor)
                searchTextView.setHintTextColor(textColor)
            }

            searchView?.setOnQueryTextListener(this)
        }
    }

    /**
     * Submitting only adds hiding the keyboard, then reuses the change path so typed and submitted
     * text filter alike.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        hideKeyboard()
        return onQueryTextChange(query)
    }

    override fun onQueryTextChange(newText: String): Boolean {

        // Blank text resets the filter but still continues through hasNewFilter below.
        if (newText.isBlank()) {
            viewAdapter.resetFilter()
        }

        // String implements Serializable, so this cast always succeeds.
        val filter = newText as Serializable
        // Refilters only when the adapter reports a different filter, so repeating the same query
        // does no work.
        if (viewAdapter.hasNewFilter(filter)) {
            viewAdapter.setFilter(filter)
            viewAdapter.filterList()
        }

        return true
    }

    /** Loading overlay **/

    fun showLoadingSpinner() {
        // A layout without the overlay makes this a no-op; the visibility change runs in
        // lifecycleScope, which uses the main thread and is cancelled once the fragment is
        // destroyed.
        binding.root.findViewById<View>(R.id.include_load_overlay)?.let {
            val scope = lifecycleScope
            scope.launch {
                it.visibility = View.VISIBLE
            }
        }
    }

    fun hideLoadingSpinner() {
        // Clears the progress text too, so the next showing starts without a stale percentage.
        hideProgressText()
        binding.root.findViewById<View>(R.id.include_load_overlay)?.let {
            val scope = lifecycleScope
            scope.launch {
                it.visibility = View.GONE
            }
        }
    }

    fun setProgressText(progress: Double) {
        val scope = lifecycleScope
        scope.launch {
            // Reads _binding inside the coroutine, so it silently skips when the view was
            // destroyed before the coroutine ran.
            _binding?.root?.findViewById<TextView>(R.id.progressText)?.let {
                it.visibility = View.VISIBLE
                // progress is a fraction: 0.456 becomes 45.6, rounds to 46 and shows as "46 %".
                val progressString = "${(progress * 100.0).roundToInt()} %"
                it.text = progressString
            }
        }
    }

    fun hideProgressText() {
        val scope = lifecycleScope
        scope.launch {
            _binding?.root?.findViewById<TextView>(R.id.progressText)?.let {
                it.visibility = View.GONE
                it.text = ""
            }
        }
    }

    fun smoothScrollToPosition(position: Int) {
        Timber.i("smoothscrolling to position: $position")
        // Delegates to the snapping layout manager built in onCreateView, passing a fresh
        // RecyclerView.State rather than the recycler's own.
        linearLayoutManager.smoothScrollToPosition(recyclerView, RecyclerView.State(), position)
    }
}
