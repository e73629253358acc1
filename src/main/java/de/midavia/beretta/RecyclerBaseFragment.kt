/*
 * Abstract fragment that inflates a binding from the subclass. It finds a RecyclerView by id in
 * that binding, hides the keyboard while the list is dragged or settling, and registers the list
 * for context menus. Setup happens in onCreateView and is undone in onDestroyView. On resume it
 * looks up a toolbar in the grandparent fragment's view and routes its menu clicks to
 * onOptionsItemSelected; on pause it empties that toolbar's menu.
 */
package de.midavia.beretta

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.shared.R

/**
 * Main content fragment containing the recycler view.
 */
abstract class RecyclerBaseFragment<T : ViewBinding> : Fragment() {

    private var _binding: T? = null
    lateinit var recyclerView: RecyclerView
    var toolbar: Toolbar? = null

    /**
     * Valid only between onCreateView and onDestroyView; any access outside that range throws.
     */
    protected val binding get() = _binding!!
    /**
     * Created once per fragment instance, so it outlives view recreation.
     */
    val viewAdapter = GenericItemListAdapter<GenericItem>()
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Idle does not trigger, so the keyboard only closes while the list moves.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                hideKeyboard()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = getBinding(inflater)
        // The layout from getBinding must contain a RecyclerView with this id.
        recyclerView = binding.root.findViewById(R.id.recyclerView)
        recyclerView.addOnScrollListener(scrollListener)

        registerForContextMenu(recyclerView)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This stays null when there is no grandparent fragment, it has no view, or no toolbar is
        // found; the menu hooks below are then skipped.
        toolbar = parentFragment?.parentFragment?.view?.findViewById(R.id.toolbar)
        // Menu clicks go to this fragment's handler, so the home case below applies to them.
        toolbar?.setOnMenuItemClickListener { onOptionsItemSelected(it) }
    }

    override fun onPause() {
        toolbar?.menu?.clear()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // recyclerView still points at the old view, so the listener and context menu can be
        // detached after the binding is released.
        recyclerView.removeOnScrollListener(scrollListener)
        unregisterForContextMenu(recyclerView)
    }

    abstract fun getBinding(inflater: LayoutInflater): T

    fun setTitle(title: String) {
        activity?.title = title
        toolbar?.title = title
    }
    /**
     * Unlike the String overload, this one does not touch the toolbar.
     */
    fun setTitle(@StringRes textRes: Int) {
        activity?.setTitle(textRes)
    }
    fun hideKeyboard() {
        // requireActivity throws when the fragment is detached.
        val inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }
    fun displayHomeAsUp(show: Boolean) {
        val act = activity as? AppCompatActivity
        // Does nothing unless the host is an AppCompatActivity with a support action bar.
        act?.supportActionBar?.setDisplayHomeAsUpEnabled(show)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
