/*
 * Shows the locally stored thermal media files in a grid and drives the toolbar menu for browsing,
 * searching, filtering and multi-selecting them. Files are read from the view model's local files
 * directory, narrowed by an optional dope/reticle name filter and a search text, and then pushed
 * both to the list adapter and to the select view model's file list. onResume rebuilds the adapter
 * and starts collectors on the select state and the save-locally state, and onPause cancels them,
 * so the two must stay paired. Each select-state emission rebuilds the toolbar menu for single or
 * multi select mode and rewires its click handlers, which change filters or delete, share or save
 * the selection.
 */
package de.midavia.beretta.ui_media

import android.app.SearchManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.core.AppVersion
import de.midavia.beretta.core.ListSelectState
import de.midavia.beretta.shared.SaveMediaLocallyState
import de.midavia.beretta.shared.actionShare
import de.midavia.beretta.shared.buildShareAlert
import de.midavia.beretta.shared.saveNavigate
import de.midavia.beretta.shared.adapters.MediaSelectViewModel
import de.midavia.beretta.shared.adapters.ThermalMediaListAdapter
import de.midavia.beretta.shared.model.thermaldevice.ThermalFile
import de.midavia.beretta.ui_media.databinding.FragmentMediaStartBinding
import java.io.File
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class MediaStartFragment : Hilt_MediaStartFragment(), SearchView.OnQueryTextListener {

    /**
     * Handle of the select-state collector started in onResume; it is kept so onPause can cancel
     * it before the next onResume starts a new one.
     */
    private var listSelectStateJob: Job? = null
        /**
         * Handle of the save-locally collector, paired with onResume and onPause in the same way
         * as listSelectStateJob.
         */
        private var saveMediaLocallyStateJob: Job? = null

    val thermalMediaViewModel: ThermalMediaViewModel by viewModels()
    private lateinit var mediaSelectViewModel: MediaSelectViewModel
    /**
     * Search text from the toolbar SearchView, or null when the query is blank; it is combined
     * with currentFilter on every reload.
     */
    var currentSearchFilter: String? = null

    private lateinit var binding: FragmentMediaStartBinding
    private lateinit var localMediaRecyclerView: RecyclerView
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: ThermalMediaListAdapter

    /**
     * Latest value from connectionLiveData; when it is false, sharing first goes through
     * buildShareAlert.
     */
    var internetConnected: Boolean = false

    private lateinit var filesCollection: File
    /**
     * Name filter for the list: "dope", "reticle" or null for all files, set by the filter menu
     * items and read by every reload.
     */
    var currentFilter: String? = null
    var fileNameSearchView: SearchView? = null
    lateinit var searchManager: SearchManager
    /**
     * Toolbar owned by the grandparent fragment's view, looked up again on each resume; while it
     * is null, every menu step is skipped through the safe calls.
     */
    private var toolbar: MaterialToolbar? = null

    @Inject
    lateinit var appVersion: AppVersion

    @Inject
    lateinit var appBroadcast: AppBroadcast

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be set before onResume, because loadFilesAndUpdateRecyclerView lists this
        // directory.
        filesCollection = thermalMediaViewModel.localFilesCollection
        // Scoped to this fragment, so the file list and select state live as long as the fragment
        // and outlast view recreation.
        mediaSelectViewModel = ViewModelProvider(this).get(MediaSelectViewModel::class.java)
        searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentMediaStartBinding.inflate(inflater)

        // Span is the screen width in dp divided by 200 and rounded, e.g. 1080 px at density 2.75
        // gives 392.7 dp, then 1.96, so 2 columns.
        localMediaRecyclerView = binding.recyclerMediaLocal

        // Layout Manager: one column per 200dp of screen width
        val span = (requireContext().resources.displayMetrics.widthPixels / requireContext().resources.displayMetrics.density / 200 )
            .roundToInt()

        viewManager = GridLayoutManager(activity, span )

        localMediaRecyclerView.layoutManager = viewManager


        // set info card image
        binding.infoCard.itemImage2.setImageResource(
            when (appVersion) {
                // The when covers both AppVersion values, so each build gets its own info card
                // image.
                AppVersion.BURRIS -> R.drawable.ic_news_bur
                AppVersion.STEINER -> R.drawable.ic_news
            }
        )
        // The info card is the empty-state view; loadFilesAndUpdateRecyclerView shows it only when
        // the filtered list is empty.
        binding.infoCard.title.text = getString(R.string.media_info_title)
        binding.infoCard.text.text = getString(R.string.media_info_message)

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Activity Main toolbar
        toolbar = parentFragment?.parentFragment?.view?.findViewById(R.id.toolbar)
        // When no toolbar is found, the list still works but no menu, filters or search appear.
        Timber.i("toolbar is null ${toolbar == null}")

        // Adapter
        viewAdapter = ThermalMediaListAdapter(
            requireContext(),
            mediaSelectViewModel.fileList,
            mediaSelectViewModel.selectState,
            { setSelectState ->
                mediaSelectViewModel.setSelectState(setSelectState)
            },
            viewLifecycleOwner,
            {
                // Item click callback: navigates to the details screen for the clicked item
                // through saveNavigate.
                val action =
                    MediaStartFragmentDirections.actionMediaStartFragmentToThermalMediaDetailsFragment(it)
                this.saveNavigate(action)
            }
        )
        // A new adapter is created on every resume and shares the select view model's file list
        // and select state, so the selection survives while the fragment lives.
        localMediaRecyclerView.adapter = viewAdapter

        // Runs in the fragment's lifecycleScope, so both broadcasts are dropped if the fragment is
        // destroyed first.
        lifecycleScope.launch {
            appBroadcast.sendShowPager()

            // Short delay before disabling fullscreen again
            delay(1)
            // delay(1) suspends the coroutine, so the disable-fullscreen broadcast goes out only
            // after sendShowPager has returned and the coroutine has resumed.
            appBroadcast.sendDisableFullscreen()
        }

        // Load files
        loadFilesAndUpdateRecyclerView(currentFilter)

        // Observe save media locally
        saveMediaLocallyStateJob = thermalMediaViewModel.mediaStoreHandler.saveMediaLocallyState
            .onEach { state ->
                if (state is SaveMediaLocallyState.FinishedSuccessfully) {
                    // Only the two finished states show a toast; any other save state passes
                    // through silently.
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.toast_action_save_locally_success),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (state is SaveMediaLocallyState.FinishedWithError) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.toast_action_save_locally_failure),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            .launchIn(lifecycleScope)

        // Observe multi select state
        listSelectStateJob = mediaSelectViewModel.selectState
            .onEach { state ->


                // Set menu initially to default
                toolbar?.menu?.clear()

                // Empty list with no filter or search set: the menu stays cleared and the search
                // setup below is skipped.
                if (viewAdapter.files.size == 0 && currentFilter == null && currentSearchFilter == null) return@onEach

                // Single select menu
                if (state is ListSelectState.SingleSelect) {

                    // Reset and inflate the menu
                    toolbar?.menu?.clear()

                    // Single select inflates the same menu resource as multi select and then
                    // adjusts item visibility below; the menu was cleared first, so items are not
                    // duplicated.
                    toolbar?.inflateMenu(R.menu.thermal_media_multi_select)

                    toolbar?.menu?.apply {
                        // Each item is visited once; only edit and the three filter items are
                        // touched, and every other item keeps the visibility the menu resource
                        // gives it.
                        val menuItemsCount = size()
                        if (menuItemsCount > 0) {
                            for (i in 0 until menuItemsCount) {
                                val item = getItem(i)
                                // For every menu item
                                val id = item.itemId
                                when (id) {
                                    // Edit always visible
                                    R.id.action_edit -> {
                                        item.isVisible = true
                                    }
                                }
                                // Filter items depend on the app version
                                when (appVersion) {
                                    // BURRIS builds show the three filter items in single select
                                    // mode, while STEINER builds hide them.
                                    AppVersion.BURRIS -> {
                                        if (id == R.id.showAll ||
                                            id == R.id.showOnlyDope ||
                                            id == R.id.showOnlyReticle
                                        ) item.isVisible = true
                                    }
                                    AppVersion.STEINER -> {
                                        if (id == R.id.showAll ||
                                            id == R.id.showOnlyDope ||
                                            id == R.id.showOnlyReticle
                                        ) item.isVisible = false
                                    }
                                }
                            }
                        }
                    }

                    // Check the filter item that matches currentFilter.
                    when (currentFilter) {
                        "dope" -> {
                            toolbar?.menu?.findItem(R.id.showOnlyDope)?.apply {
                                this.isChecked = true
                            }
                        }
                        "reticle" -> {
                            toolbar?.menu?.findItem(R.id.showOnlyReticle)?.apply {
                                this.isChecked = true
                            }
                        }
                        // Only "dope", "reticle" and null are matched, which are the only values
                        // the shown handlers assign.
                        null -> {
                            toolbar?.menu?.findItem(R.id.showAll)?.apply {
                                this.isChecked = true
                            }
                        }
                    }

                    // Click handlers
                    toolbar?.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
                        // Returning true marks every click as consumed, including ids not handled
                        // here.
                        override fun onMenuItemClick(item: MenuItem): Boolean {
                            when (item.itemId) {
                                R.id.action_edit -> {
                                    // Switches to multi select after 250 ms on the main thread, in
                                    // a scope that is not tied to the fragment lifecycle.
                                    CoroutineScope(Dispatchers.Main).launch {
                                        delay(250)
                                        mediaSelectViewModel.setSelectState(ListSelectState.MultiSelect<ThermalFile>())
                                    }

                                }
                                // Each filter item stores the filter and reloads the list at once;
                                // the current search text is kept and applied as well.
                                R.id.showOnlyDope -> {
                                    item.isChecked = true
                                    currentFilter = "dope"
                                    loadFilesAndUpdateRecyclerView(currentFilter)
                                }
                                R.id.showOnlyReticle -> {
                                    item.isChecked = true
                                    currentFilter = "reticle"
                                    loadFilesAndUpdateRecyclerView(currentFilter)
                                }
                                R.id.showAll -> {
                                    item.isChecked = true
                                    currentFilter = null
                                    loadFilesAndUpdateRecyclerView(currentFilter)
                                }
                            }
                            return true
                        }
                    })



                // Multi select menu
                } else if (state is ListSelectState.MultiSelect<*>) {

                    // The menu was already cleared at the top of the collector, so this inflate
                    // starts from an empty menu.
                    toolbar?.inflateMenu(R.menu.thermal_media_multi_select)

                    toolbar?.menu?.apply {
                        val menuItemsCount = size()
                        if (menuItemsCount > 0) {
                            for (i in 0 until menuItemsCount) {
                                val item = getItem(i)
                                // For every menu item
                                val id = item.itemId
                                when (id) {
                                    // Edit keeps the visibility from the menu resource in multi
                                    // select mode, while every other item, the filters included,
                                    // is made visible.
                                    R.id.action_edit -> {} // Edit
                                    R.id.showOnlyDope -> {
                                        item.isChecked = currentFilter == "dope"
                                        item.isVisible = true
                                    } // Filter
                                    R.id.showOnlyReticle -> {
                                        item.isChecked = currentFilter == "reticle"
                                        item.isVisible = true
                                    } // Filter
                                    R.id.showAll -> {
                                        item.isChecked = currentFilter == null
                                        item.isVisible = true
                                    } // Filter
                                    else -> { // Every other menu item
                                        item.isVisible = true
                                    }
                                }
                            }
                        }
                    }

                    // Repeats the checked state already set in the loop above, so exactly the item
                    // matching currentFilter ends up checked.
                    when (currentFilter) {
                        "dope" -> {
                            toolbar?.menu?.findItem(R.id.showOnlyDope)?.apply {
                                this.isChecked = true
                            }
                        }
                        "reticle" -> {
                            toolbar?.menu?.findItem(R.id.showOnlyReticle)?.apply {
                                this.isChecked = true
                            }
                        }
                        null -> {
                            toolbar?.menu?.findItem(R.id.showAll)?.apply {
                                this.isChecked = true
                            }
                        }
                    }

                    // Click handlers
                    toolbar?.setOnMenuItemClickListener(object :
                        Toolbar.OnMenuItemClickListener {

                        override fun onMenuItemClick(item: MenuItem): Boolean {
                            // Clicks are matched by title against string resources rather than by
                            // id, so a menu title that differs from these strings does nothing.
                            val title = item.title

                            when (title) {
                                getString(R.string.action_title_delete) -> {
                                    // The selection is copied to a list and cast to ThermalFile;
                                    // actionDelete returns without a dialog if it is empty.
                                    actionDelete((state as ListSelectState.MultiSelect<*>).selection.toList() as List<ThermalFile>)
                                }
                                getString(R.string.action_title_share) -> {
                                    // When offline, buildShareAlert receives the share action as a
                                    // lambda; if it returns a builder that dialog is shown,
                                    // otherwise the share runs directly. Items whose localFilePath
                                    // is null are left out of the share.
                                    if (!internetConnected) {
                                        val alertBuilder = buildShareAlert {
                                            requireActivity().actionShare(
                                                state.selection.toList()
                                                    .mapNotNull { (it as ThermalFile).localFilePath },
                                                authorityString = thermalMediaViewModel.authorityString
                                            )
                                        }
                                        if (alertBuilder != null) {
                                            alertBuilder.show()
                                        } else {
                                            requireActivity().actionShare(
                                                state.selection.toList()
                                                    .mapNotNull { (it as ThermalFile).localFilePath },
                                                authorityString = thermalMediaViewModel.authorityString
                                            )
                                        }
                                    } else {
                                        requireActivity().actionShare(
                                            state.selection.toList()
                                                .mapNotNull { (it as ThermalFile).localFilePath },
                                            authorityString = thermalMediaViewModel.authorityString
                                        )
                                    }
                                }
                                getString(R.string.action_save_locally) -> {

                                    // The success or failure toast for this call comes from the
                                    // saveMediaLocallyState collector started above, not from
                                    // here.
                                    thermalMediaViewModel.mediaStoreHandler.insertFilesIntoMediaCollection(
                                        requireActivity(),
                                        state.selection.toList() as List<ThermalFile>
                                    )

                                    // Exit select mode
                                    mediaSelectViewModel.setSelectState(ListSelectState.SingleSelect)
                                }

                                // Cancel leaves multi select after 250 ms, using the same delayed
                                // pattern as the edit action.
                                getString(android.R.string.cancel) -> {
                                    CoroutineScope(Dispatchers.Main).launch {
                                        delay(250)
                                        mediaSelectViewModel.setSelectState(ListSelectState.SingleSelect)
                                    }
                                }

                                getString(R.string.action_select_all) -> {

                                    // Select all and unselect all do not touch the view model
                                    // directly; they notify the listeners registered on the
                                    // current MultiSelect state.
                                    state.listeners.forEach {
                                        it.onSelectAll()
                                    }
                                }
                                getString(R.string.action_unselect_all) -> {

                                    state.listeners.forEach {
                                        it.onDeselectAll()
                                    }
                                }
                                // These three cases mirror the filter ids of single select mode
                                // but match on the item titles.
                                getString(R.string.only_dope) -> {
                                    currentFilter = "dope"
                                    item.isChecked = true
                                    loadFilesAndUpdateRecyclerView(currentFilter)
                                }
                                getString(R.string.only_reticle) -> {
                                    currentFilter = "reticle"
                                    item.isChecked = true
                                    loadFilesAndUpdateRecyclerView(currentFilter)
                                }
                                getString(R.string.no_filter) -> {
                                    currentFilter = null
                                    item.isChecked = true
                                    loadFilesAndUpdateRecyclerView(currentFilter)
                                }
                            }
                            return true
                        }
                    })
                }

                // Setup common
                toolbar?.menu?.apply {
                    // Runs for both select modes, so the search view is wired again after each
                    // rebuild of the menu; it is skipped only by the empty-list early return.
                    findItem(R.id.action_search)?.apply {
                        // Setup the search in the actionbar
                        initSearchView(this)
                    }
                }
            }
            .launchIn(lifecycleScope)
        // Handle change of internet connection
        thermalMediaViewModel.connectionLiveData.observe(viewLifecycleOwner) {
            // Observing with viewLifecycleOwner on every resume would add another observer each
            // time, so onPause removes them.
            Timber.i("Internet connected?: $it")
            internetConnected = it
        }
    }

    /**
     * The default searchFilter is read at call time, so callers that pass only filter still apply
     * the current search text.
     */
    private fun loadFilesAndUpdateRecyclerView(filter: String?, searchFilter: String? = currentSearchFilter) {
        // listFiles returns null for a missing or unreadable directory, and orEmpty turns that
        // into an empty list, which shows the info card.
        filesCollection.listFiles()
            ?.map { ThermalFile.buildFromFile(it) }
            ?.sortedByDescending { it.lastModifiedDate }
            .orEmpty()
            .filter {
                // Both filters are case-insensitive substring tests on the file name and must both
                // match, e.g. filter "dope" with search "range" keeps "Range_DOPE_1.jpg" but drops
                // "range_reticle.jpg".
                when {
                    filter != null && searchFilter != null -> {
                        it.name.contains(filter, true) && it.name.contains(searchFilter, true)
                    }
                    filter != null -> {
                        it.name.contains(filter, true)
                    }
                    searchFilter != null -> {
                        it.name.contains(searchFilter, true)
                    }
                    else -> true
                }
            }
            .let { result ->
                viewAdapter.updateList(result)
                // The view model's list is replaced in place with the same sorted, filtered result
                // the adapter received, so both hold the same files.
                mediaSelectViewModel.fileList.apply {
                    clear()
                    addAll(result)
                }

                // The empty state appears whenever filtering leaves nothing, including when files
                // exist but none match.
                if (result.size == 0) {
                    binding.infoCard.root.visibility = View.VISIBLE
                } else {
                    binding.infoCard.root.visibility = View.GONE
                }
            }
    }

    /**
     * Alert dialog to delete files
     */
    fun actionDelete(filesToDelete: List<ThermalFile>?) {
        // A null or empty list returns before any dialog is built.
        val localItems = filesToDelete

        if (localItems == null || localItems.isEmpty()) return

        AlertDialog.Builder(requireContext())
            .setTitle(R.string.alert_delete_items_title)
            .setMessage(
                resources.getQuantityString(
                    R.plurals.alert_delete_items_txt,
                    localItems.size,
                    localItems.size
                )
            )
            .setPositiveButton(android.R.string.ok) { dialog, which ->
                // Delete the files
                localItems.forEach {
                    // Files without a local path are skipped, and the Boolean result of delete is
                    // not checked.
                    it.localFilePath?.let { path ->
                        val fileToDelete = File(path)
                        fileToDelete.delete()
                    }
                }

                // Update the recycler view
                loadFilesAndUpdateRecyclerView(currentFilter)

                // The toast count is the number of items passed in, e.g. 3 selected items give the
                // plural form for 3.
                Toast.makeText(
                    requireContext(),
                    resources.getQuantityString(
                        R.plurals.toast_delete_success,
                        localItems.size,
                        localItems.size
                    ),
                    Toast.LENGTH_SHORT
                ).show()

                // Exit select mode
                mediaSelectViewModel.setSelectState(ListSelectState.SingleSelect)


            }
            .setNegativeButton(android.R.string.cancel) { dialog, which ->
            }
            .show()
    }

    /**
     * Returning true tells the SearchView that the query has been handled.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        // The query is kept in currentSearchFilter and combined with the dope/reticle filter. A
        // blank query clears it to null.
        val newFilter = if (query.isBlank()) null else query

        // Stored first so later reloads from filter clicks, deletes and the next resume keep
        // applying this search.
        currentSearchFilter = newFilter
        loadFilesAndUpdateRecyclerView(currentFilter, newFilter)
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Every keystroke is handled as a submit, so the list filters while typing.
        return onQueryTextSubmit(newText)
    }

    /**
     * Sets up the search view of the given menu item
     */
    private fun initSearchView(menuItem: MenuItem) {

        // Both callbacks return true, which lets the search item expand and collapse normally.
        MenuItemCompat.setOnActionExpandListener(
            menuItem,
            object : MenuItemCompat.OnActionExpandListener {
                override fun onMenuItemActionCollapse(p0: MenuItem): Boolean {
                    return true
                }

                override fun onMenuItemActionExpand(p0: MenuItem): Boolean {
                    return true
                }
            }
        )

        // The cast assumes the search item's action view is a SearchView; it throws if that view
        // is missing or of another type.
        fileNameSearchView = MenuItemCompat.getActionView(menuItem) as SearchView
        fileNameSearchView?.apply {

            inputType = InputType.TYPE_TEXT_VARIATION_FILTER

            // IME_FLAG_NO_FULLSCREEN keeps the keyboard from taking over the screen in landscape,
            // and IME_ACTION_DONE shows a done key instead of search.
            imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN or
                    EditorInfo.IME_ACTION_DONE

            queryHint = getString(R.string.action_search)

            setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
            // The fragment itself is the listener, so its onQueryTextSubmit and onQueryTextChange
            // drive the filtering.
            setOnQueryTextListener(this@MediaStartFragment)


            // The hint and the text
            (findViewById<EditText>(androidx.appcompat.R.id.search_src_text))?.apply {
                // Looked up by the AppCompat id of the inner EditText; the safe call skips styling
                // if that view is not found.
                setHintTextColor(Color.WHITE)
                setTextColor(Color.WHITE)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Stop collecting when the fragment is not visible
        listSelectStateJob?.cancel()
        // Cancelling both jobs stops toasts and menu rebuilds while the fragment is paused;
        // onResume starts fresh collectors.
        saveMediaLocallyStateJob?.cancel()
        // Removes every observer tied to viewLifecycleOwner on this LiveData, so the next onResume
        // registers exactly one again.
        thermalMediaViewModel.connectionLiveData.removeObservers(viewLifecycleOwner)
    }
}
