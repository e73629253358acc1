/*
 * Adapts RecyclerView's ItemTouchHelper callback so that long-press dragging and swiping are
 * switched on or off by constructor flags, and keeps the given
 * ItemMoveCallback.ItemTouchHelperContract alongside them.
 */
package de.midavia.beretta.generic

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import de.midavia.beretta.shared.adapters.ItemMoveCallback

class GenericItemMoveCallback(
    val longPressDragEnabled: Boolean,
    val itemViewSwipeEnabled: Boolean,
    val touchHelperContract: ItemMoveCallback.ItemTouchHelperContract
    ) : ItemTouchHelper.Callback() {

    /**
     * ItemTouchHelper reads this to decide whether a long press on an item starts a drag.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return longPressDragEnabled
    }

    /**
     * When true, ItemTouchHelper lets a swipe start from a touch anywhere on the item view.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        return itemViewSwipeEnabled
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
    ): Int {
        TODO("Not yet implemented")
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        TODO("Not yet implemented")
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Callbacks for dismissed, moved, selected and cleared rows, keyed by adapter position or view
     * holder.
     */
    interface GenericItemTouchHelperContract {
        fun onItemDismiss(position: Int)
        fun onRowMoved(fromPosition: Int, toPosition: Int)
        fun onRowSelected(myViewHolder: RecyclerView.ViewHolder)
        fun onRowClear(myViewHolder: RecyclerView.ViewHolder)
    }
}
