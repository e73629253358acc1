/*
 * Shows a GenericNestedList as an inner RecyclerView. It builds a child GenericItemListAdapter
 * from the outer adapter and sets per-view-type spacing on one GenericItemDecoration for body,
 * footer and header items, with image items spaced apart from the others. Footers and headers go
 * to the adapter before the list is configured, and updateList hands over the body items last.
 */
package de.midavia.beretta.widgets

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.midavia.forms.databinding.RecyclerviewRecyclerviewBinding

import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.generic.GenericItemListAdapter

import timber.log.Timber

@Suppress("UNCHECKED_CAST")
class GenericNestedListViewHolder(view: View) : GenericItemListAdapter.BaseViewHolder<GenericNestedList>(view) {
    private lateinit var binding: RecyclerviewRecyclerviewBinding

    override fun onBind(item: GenericNestedList) {
        super.onBind(item)

        // If the outer adapter is missing or is not a GenericItemListAdapter, the cast throws; the
        // error is logged, and the !! then throws a NullPointerException, so the bind still fails.
        val baseAdapter = try {
            (this.bindingAdapter as GenericItemListAdapter<GenericItem>)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }!!
        val adapter = GenericItemListAdapter<GenericItem>(baseAdapter)
        // The binding is rebuilt on every bind because the holder may be reused for another item.
        binding = RecyclerviewRecyclerviewBinding.bind(view)

        val itemDecoration = GenericItemDecoration(view.context).withEdge(true)
        // Body image items register 4 only in the first position, while other items register 4 in
        // both the first and third positions.
        item.items.forEach { listItem ->
            if (listItem is GenericImageItem) itemDecoration.addViewType(listItem.viewType.viewType, 4, 0, 0, 0)
            else itemDecoration.addViewType(listItem.viewType.viewType, 4, 0, 4, 0)
        }
        item.footerItems.forEach { footerItem ->
            if (footerItem is GenericImageItem) itemDecoration.addViewType(footerItem.viewType.viewType, 0, 0, 0, 0)
            else itemDecoration.addViewType(footerItem.viewType.viewType, 4, 0, 4, 0)
            adapter.addScrollableFooter(footerItem)
        }
        // Header image items register 8 in the first position, and other headers use addViewType's
        // defaults.
        item.headerItems.forEach { headerItem ->
            if (headerItem is GenericImageItem) itemDecoration.addViewType(headerItem.viewType.viewType, 8, 0, 0, 0)
            else itemDecoration.addViewType(headerItem.viewType.viewType)
            adapter.addScrollableHeader(headerItem)
        }
        with(binding.recyclerView) {
            // Orientation comes from item.layoutDirection, and items are never laid out in
            // reverse.
            layoutManager = LinearLayoutManager(view.context, item.layoutDirection, false)
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            setAdapter(adapter)
            // Index 0 is the decoration left by an earlier bind of this reused view, so removing
            // it keeps decorations from piling up. With none present the call throws, and the
            // exception is swallowed.
            try {
                removeItemDecorationAt(0)
            } catch (e: Exception) {
                // no previous decoration to remove
            }
            addItemDecoration(itemDecoration)
        }

        adapter.updateList(item.items)
    }

}
