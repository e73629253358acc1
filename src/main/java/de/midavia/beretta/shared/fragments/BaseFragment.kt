/*
 * Base fragment that inflates a subclass-supplied ViewBinding and keeps it only between
 * onCreateView and onDestroyView. On each resume it finds a toolbar and a tab layout in the views
 * of ancestor fragments and sends toolbar menu clicks to onOptionsItemSelected. On pause it clears
 * that toolbar's menu. A RecyclerView assigned to recyclerView hides the soft keyboard when the
 * user drags it far enough.
 */
package de.midavia.beretta.shared.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import de.midavia.beretta.shared.R
import kotlin.math.abs

abstract class BaseFragment<T : ViewBinding> : Fragment() {
    private var _binding: T? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    protected val binding get() = _binding!!
    var toolbar: Toolbar? = null
    var tabLayout: TabLayout? = null
    var recyclerView: RecyclerView? = null
        set(value) {
            // Assigning a new view or null detaches the listener from the previous view.
            field?.removeOnScrollListener(scrollListener)
            value?.addOnScrollListener(scrollListener)
            field = value
        }

    /**
     * The keyboard hides only while the user's finger drags the list and a step moves more than 15
     * pixels either way. For example, dy = -20 while dragging hides it, but dy = 10 does not, and
     * neither does any amount during a fling (SCROLL_STATE_SETTLING).
     */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (abs(dy) > 15 && recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                hideKeyboard()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // getBinding runs on every view creation, so a recreated view gets a fresh binding instead
        // of one tied to the destroyed view.
        _binding = getBinding(inflater)

        return binding.root
    }

    abstract fun getBinding(inflater: LayoutInflater): T

    override fun onResume() {
        super.onResume()

        // Toolbar lives in the view of the grandparent fragment
        toolbar = parentFragment?.parentFragment?.view?.findViewById(R.id.toolbar)
        // The toolbar and this listener are looked up again on every resume; if any ancestor
        // fragment or its view is missing, toolbar becomes null and no listener is set.
        toolbar?.setOnMenuItemClickListener(::onOptionsItemSelected)

        // Tab layout lives in the view of the fragment four levels up
        tabLayout = parentFragment?.parentFragment?.parentFragment?.parentFragment?.view?.findViewById(R.id.tab_layout)
    }

    override fun onPause() {
        // Clears every item on the shared toolbar's menu, not only items this fragment added,
        // before the fragment stops being active.
        toolbar?.menu?.clear()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy; binding throws from here
        // until the next onCreateView.
        _binding = null
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView = null
    }

    /**
     * Unlike the resource overload below, this also updates the toolbar found in onResume.
     */
    fun setTitle(title: String) {
        activity?.title = title
        toolbar?.title = title
    }

    fun setTitle(textRes: Int) {
        activity?.setTitle(textRes)
    }

    fun hideKeyboard() {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Has no effect until onResume has found a tab layout four fragments up.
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
     * The home item triggers the activity's back handling and reports the event as consumed; other
     * items fall through to the framework default.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed(); true
            } // Handle back button in ActionBar
            else -> super.onOptionsItemSelected(item)
        }
    }
}
