/*
 * Adapts a list of GenericItem objects for a RecyclerView, where each item's viewType creates and
 * binds its holder and may supply a context menu. New lists enter through updateList and
 * prepareItems, and every change to what is shown goes through setMItems. setMItems adds headers
 * and footers, places section sub-items, diffs against the current list and dispatches the
 * changes. Filtering needs setFilter to snapshot the shown list into originalList before
 * filterList posts a FILTER message. The main-thread handler then starts filterAsync, which sets
 * hidden flags on the snapshot and shows its visible items. The fields shared by all of these are
 * mItems, originalList, filterEntity and oldFilterEntity.
 */
package de.midavia.beretta.generic

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ContextMenu
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.midavia.forms.R
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * When this adapter is nested, parentAdapter receives the same long-clicked item, so the outer
 * adapter can see it too.
 */
open class GenericItemListAdapter<T : GenericItem>(
    val parentAdapter: GenericItemListAdapter<GenericItem>? = null
) : RecyclerView.Adapter<GenericItemListAdapter.BaseViewHolder<out GenericItem>>() {

    /**
     * The list currently shown, including headers, footers and placed section sub-items; it is
     * replaced only inside the coroutine launched by setMItems.
     */
    private var mItems: List<T>? = null
    /**
     * Stays null until setFilter first runs; after that it is the source every filter pass works
     * on.
     */
    private var originalList: List<T>? = null

    /**
     * filterEntity is the active constraint; oldFilterEntity is the last one applied, which lets
     * filterAsync skip a pass with an unchanged constraint.
     */
    private var filterEntity: Serializable? = null
    private var oldFilterEntity: Serializable? = null
    internal var filterJob: Job? = null
    private var longClickPosition: Int? = null
    private var animateChange = false

    /**
     * Built on the main looper, so HandlerCallback and the filter jobs it starts run on the main
     * thread.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper(), HandlerCallback())

    var scrollableHeaders: List<T> = emptyList()
        private set
    var scrollableFooters: List<T> = emptyList()
        private set

    /**
     * Example: itemCount 10 with one header and two footers gives 7. The sizes of the header and
     * footer lists are subtracted whether or not those items are in the shown list.
     */
    val mainItemCount: Int
        get() = itemCount - scrollableFooters.size - scrollableHeaders.size

    var longClickedViewItem: GenericItem? = null
        set(value) {
            this.parentAdapter?.let {
                it.longClickedViewItem = value
            }
            field = value
        }

    init {
        // Ids come from getItemId, which hashes each item's key.
        setHasStableIds(true)
    }

    private fun hasHeaders() : Boolean {
        return scrollableHeaders.size > 0
    }

    private fun hasFooters() : Boolean {
        return scrollableFooters.size > 0
    }

    /**
     * A non-null value selects the item at that index of the shown list and sets it as
     * longClickedViewItem, which also passes it to parentAdapter. Null clears it.
     */
    private fun setLongClickPosition(value: Int?) {
        if (value != null) {
            getMItems()?.get(value)?.let {
                this.longClickedViewItem = it
            }
        } else {
            this.longClickedViewItem = null
        }
        this.longClickPosition = value
    }

    /**
     * The integer comes from the item's viewType and is passed back to ViewResolver.getViewType in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        getMItems()!![position].viewType.viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<out GenericItem> =
        ViewResolver.getViewType(viewType).onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: BaseViewHolder<out GenericItem>, position: Int) {
        val item = getMItems()!![position]
        @Suppress("UNCHECKED_CAST")
        item.viewType.onBindViewHolder(holder as BaseViewHolder<GenericItem>, item)
    }

    /**
     * Each holder registers itself as the context-menu listener of its root view and builds the
     * menu from the last item bound to it.
     */
    abstract class BaseViewHolder<T : GenericItem>(val view: View) :
        RecyclerView.ViewHolder(view), View.OnCreateContextMenuListener {

        lateinit var _item: T

        init {
            view.setOnCreateContextMenuListener(this)
        }

        open fun onBind(item: T) {
            _item = item
            if (item.hasContextMenu) {
                view.findViewById<View>(R.id.container)?.let {
                    // Returning false leaves the long click unconsumed, so the view's own
                    // long-click handling, such as opening the context menu, still runs after the
                    // position is recorded.
                    it.setOnLongClickListener {
                        var adapter: GenericItemListAdapter<*>? = null
                        try {
                            // If the holder is not bound by a GenericItemListAdapter, the cast
                            // fails and is caught, adapter stays null, and nothing is recorded.
                            adapter = bindingAdapter as GenericItemListAdapter<*>
                        } catch (ignored: Exception) {

                        }

                        adapter?.setLongClickPosition(absoluteAdapterPosition)

                        false
                    }
                }
            }
        }

        override fun onCreateContextMenu(
            menu: ContextMenu?,
            v: View?,
            menuInfo: ContextMenu.ContextMenuInfo?,
        ) {
            // Items without a contextMenu leave the menu as the system gave it.
            if (_item.contextMenu == null) return

            menu?.let {
                // Existing entries and the header are cleared first. Each menuItem is then added
                // in group 0 with order 0 under its own itemId.
                it.clear()
                it.clearHeader()
                _item.contextMenu?.headerResourceTitle?.let { it1 -> it.setHeaderTitle(it1) }
                _item.contextMenu?.headerIcon?.let { it1 -> it.setHeaderIcon(it1) }
                _item.contextMenu?.menuItems?.forEach { menuItem ->
                    it.add(0, menuItem.itemId, 0, menuItem.title)
                }
            }
        }
    }

    /**
     * Headers and footers are stripped here because setMItems adds them again, so originalList
     * holds only the caller's items.
     */
    fun updateList(list: List<T>) {
        this.prepareItems(removeHeadersAndFooters(list))
    }

    private fun prepareItems(items: List<T>, delay: Long = 0L) {
        // While a filter is set, the list shown is rebuilt from originalList through the filter
        // queue. A snapshot, once taken, follows each new list, and the filter runs again over it.
        if (this.originalList != null) this.originalList = items
        if (this.filterEntity != null && this.originalList != null) {
            // Clearing the last applied constraint makes hasNewFilter return true, so an unchanged
            // filter still reaches the items of the new list.
            this.oldFilterEntity = null
            this.filterItems(this.originalList!!)
        } else {
            // With no filter active, hidden items are dropped before display.
            setMItems(items.filter {
                !it.hidden
            })
        }
    }

    fun filterList() {
        if (this.filterEntity != null && this.originalList != null) {
            this.filterItems(this.originalList!!)
        }
    }

    /**
     * UPDATE shows the list in msg.obj without its hidden items. FILTER cancels any running filter
     * job and starts a new one on msg.obj, and the field is reset to null when that job completes.
     */
    inner class HandlerCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                UPDATE -> {
                    @Suppress("UNCHECKED_CAST")
                    setMItems((msg.obj as List<T>).filter {
                        !it.hidden
                    })
                }
                FILTER -> {
                    filterJob?.cancel()

                    @Suppress("UNCHECKED_CAST")
                    filterJob = filterAsync(msg.obj as List<GenericItem>)

                    filterJob?.invokeOnCompletion {
                        filterJob = null
                    }
                }
                else -> return false
            }

            return true
        }
    }

    private fun filterItems(originalList: List<GenericItem>) {
        // A FILTER request still queued is dropped, so several quick calls lead to one pass over
        // the latest snapshot.
        mHandler.removeMessages(FILTER)
        mHandler.sendMessage(Message.obtain(mHandler, FILTER, originalList))
    }

    /**
     * @param clazz main class type
     */
    fun <F : Serializable> getFilter(clazz: Class<F>): F? {
        // Returns null when no filter is set; a filter of another type makes Class.cast throw
        // ClassCastException.
        return clazz.cast(this.filterEntity)
    }

    /**
     * @param filter general filter object
     * @param <F>    main filter class type
     */
    fun <F : Serializable> setFilter(filter: F?) {
        // The snapshot is taken from the shown list the first time a filter is set. It includes
        // headers, footers and expanded sub-items, and later filters keep it until updateList
        // gives a new list.
        if (this.originalList == null) {
            this.originalList = this.getMItems()
        }

        if (filter is String) {
            // Strings are stored lowercased and trimmed, so "  Foo " is stored as "foo".
            this.filterEntity = filter.lowercase().trim()
        } else {
            this.filterEntity = filter
        }
    }

    /**
     * Strings compare ignoring case, so with "foo" applied, "FOO" is not new. Other values use
     * equals, and anything counts as new while nothing has been applied.
     */
    fun hasNewFilter(constraint: Serializable): Boolean {
        if (constraint is String && this.oldFilterEntity is String) {
            return (this.oldFilterEntity as String).equals(constraint, true).not()
        }

        return !(this.oldFilterEntity != null && this.oldFilterEntity == constraint)
    }

    fun hasFilter(): Boolean {
        if (this.filterEntity is String) {
            // A string that was blank before trimming is stored as "", which counts as no filter.
            return this.getFilter(String::class.java)!!.isNotEmpty()
        }

        return this.filterEntity != null
    }

    fun filterAsync(unfilteredItems: List<GenericItem>): Job {
        // Runs on the main thread and changes the hidden flags in place. The list shown is then
        // rebuilt from originalList, not from the list passed in.
        return CoroutineScope(Dispatchers.Main).launch {
            if(this@GenericItemListAdapter.hasFilter()) {
                val constraint = this@GenericItemListAdapter.filterEntity!!

                if (this@GenericItemListAdapter.hasNewFilter(constraint)) {
                    this@GenericItemListAdapter.oldFilterEntity =
                        this@GenericItemListAdapter.filterEntity

                    for (unfilteredItem in unfilteredItems) {
                        // Items that are not IFilterable, or whose filterable flag is false, keep
                        // their current hidden flag.
                        if (unfilteredItem is IFilterable<*> && !(unfilteredItem as IFilterable<*>).filterable || unfilteredItem !is IFilterable<*>) {
                            continue
                        }

                        val result = this@GenericItemListAdapter.filterObject(
                            unfilteredItem,
                            this@GenericItemListAdapter.getFilter(Serializable::class.java!!)!!
                        )
                        // A matching item is made visible and a non-matching one hidden. The flags
                        // are set on the shared item objects, so they also hold for any other list
                        // containing those items.
                        if (unfilteredItem.hidden != !result) {
                            unfilteredItem.hidden = !result
                        }
                    }
                }
            }

            // When no filter is active or the constraint is unchanged, the flags are left alone
            // and the snapshot is shown with its current visibility.
            this@GenericItemListAdapter.setMItems(originalList?.filter {
                !it.hidden
            })
        }
    }

    private fun <E> filterObject(item: E, constraint: Serializable): Boolean {
        // The constraint is passed unchanged to the item's own filter method.
        return item is IFilterable<*> && item.filter(constraint)
    }

    open fun getMItems(): List<T>? {
        return mItems
    }

    open fun setMItems(value: List<T>?) {
        // Dispatchers.Main posts the block instead of running it at once, so mItems and getMItems
        // change only after this method has returned.
        CoroutineScope(Dispatchers.Main).launch {
            val newItems = addHeadersAndFooters(value ?: emptyList())
                .toMutableList()
                .handleSections()

            val callback = GenericItemDiffCallback(newItems, mItems ?: emptyList())

            val diffResult = DiffUtil.calculateDiff(callback)

            // The new list is stored before dispatching, because RecyclerView reads it through
            // getItemCount and onBindViewHolder as the updates are applied.
            mItems = newItems
            diffResult.dispatchUpdatesTo(this@GenericItemListAdapter)
        }
    }

    // Headers & Footers ----------------------------------------------------------------------

    fun isScrollableHeaderOrFooter(position: Int): Boolean {
        return isScrollableHeaderOrFooter(getMItems()!![position])
    }

    fun <E : GenericItem> isScrollableHeaderOrFooter(item: E?): Boolean {
        // Headers and footers are matched by equals, not by key.
        return (item != null && (scrollableHeaders as Iterable<GenericItem>).contains(item)) ||
            (scrollableFooters as Iterable<GenericItem>).contains(item!!)
    }

    fun addScrollableHeader(headerItem: T): Boolean {
        // Headers are de-duplicated by equals, while footers below are de-duplicated by key. Both
        // return true only when the item was added.
        if (!scrollableHeaders.contains(headerItem)) {
            scrollableHeaders = scrollableHeaders.toMutableList().apply {
                add(headerItem)
            }.toList()

            return true
        }
        return false
    }

    fun addScrollableFooter(footerItem: T): Boolean {
        if (!scrollableFooters.map { it.key }.contains(footerItem.key)) {
            scrollableFooters = scrollableFooters.toMutableList().apply {
                add(footerItem)
            }.toList()

            return true
        }

        return false
    }

    /**
     * Example: headers [H1, H2], items [A] and footers [F] give [H1, H2, A, F]. Inserting the
     * reversed headers at index 0 keeps their order, and any header or footer already present is
     * not added again.
     */
    fun addHeadersAndFooters(items: List<T>): List<T> {
        return items.toMutableList().apply {
            if (scrollableHeaders.isNotEmpty()) {
                scrollableHeaders.asReversed()
                    .forEach { if (!contains(it)) add(0, it) }
            }

            if (scrollableFooters.isNotEmpty()) {
                scrollableFooters.forEach {
                    if (!contains(it)) add(it)
                }
            }
        }.toList()
    }

    /**
     * Only the first equal occurrence of each header or footer is removed.
     */
    fun removeHeadersAndFooters(items: List<T>): List<T> {
        return items.toMutableList().apply {
            if (hasHeaders()) {
                scrollableHeaders.forEach {
                    this.remove(it)
                }
            }

            if (hasFooters()) {
                scrollableFooters.forEach {
                    if (this.remove(it)) Timber.i("removed item")
                    else Timber.i("did not remove")
                }
            }
        }.toList()
    }

    /**
     * Does nothing until setFilter has taken a snapshot. The snapshot is kept afterwards, so later
     * updateList calls still refresh it.
     */
    fun resetFilter() {
        if (this.originalList == null) return

        mHandler.removeMessages(FILTER)
        filterJob?.cancel()
        this.filterEntity = null
        this.oldFilterEntity = null

        this.originalList?.forEach {
            it.hidden = false
        }

        setMItems(this.originalList)
    }

    companion object {
        const val UPDATE = 1
        const val FILTER = 2
    }

    override fun getItemCount(): Int = getMItems()?.size ?: 0

    /**
     * Items whose keys share a hash code get the same stable id.
     */
    override fun getItemId(position: Int): Long = getMItems()!![position].key.hashCode().toLong()

    fun getGlobalPositionOf(item: T?): Int {
        if (item == null) return -1
        // Returns -1 for null or for an item not equal to any shown item.
        return getMItems()?.indexOf(item) ?: -1
    }

    fun expandSection(section: ExpandableSection<T>) {
        if (!section.isExpanded && getMItems() != null) {
            val position = getGlobalPositionOf(section as T)
            if (position == -1) return // position could not be determined

            val newList = getMItems()!!.toMutableList()
            // Example: a section at index 3 with two sub-items puts them at 4 and 5, including
            // hidden ones.
            newList.addAll(position + 1, section.subItems)
            section.isExpanded = true

            setMItems(newList)
        }
    }

    fun collapseSection(section: ExpandableSection<T>) {
        if (!section.isExpanded || getMItems() == null) return

        val position = getGlobalPositionOf(section as T)
        if (position == -1) return // position could not be determined

        val newList = getMItems()!!.toMutableList()
        // The next subItems.size rows are taken to be this section's sub-items. Example: a section
        // at 3 with two sub-items clears indices 4 and 5.
        newList.subList(position + 1, section.subItems.size + (position + 1)).clear()
        section.isExpanded = false

        setMItems(newList)
    }

    /**
     * Resolve page sections
     */
    private fun MutableList<T>.handleSections(): MutableList<T> {
        // The sections are copied first so that the inserts and removals below do not change the
        // list being looped over. moveToIndex is found again for each section because earlier
        // inserts shift positions.
        val ogList = this.filter { it is Section<*> }.toList()

        for (sectionItem in ogList) {
            val section = sectionItem as Section<*>

            val moveToIndex =
                (indexOfFirst { it.key == sectionItem.key }) + 1

            // Visible sub-items go directly after their section when it is expanded or not expandable.
            // addUnique skips keys already in the list, so sub-items placed by expandSection are
            // not doubled.
            if (sectionItem is ExpandableSection<*> && sectionItem.isExpanded || sectionItem !is ExpandableSection<*>) {
                var idx = 0
                for (it in section.subItems) {
                    if (it.hidden) continue
                    @Suppress("UNCHECKED_CAST")
                    this.addUnique(moveToIndex + idx++, it as T)
                }
            } else if (sectionItem is ExpandableSection<*>) {
                // For a collapsed expandable section, every shown item with the key of one of its
                // sub-items is removed.
                section.subItems.forEach {
                    this.removeIf { it1 ->
                        it1.key == it.key
                    }
                }
            }
        }

        return this
    }

    /**
     * Inserts only when no shown item has the same key, so sub-items placed by expandSection or an
     * earlier pass are not doubled.
     */
    fun MutableList<T>.addUnique(
        index: Int,
        item: T
    ): MutableList<T> {
        if (firstOrNull { it.key == item.key } == null) {
            add(index, item)
        }

        return this
    }

}
