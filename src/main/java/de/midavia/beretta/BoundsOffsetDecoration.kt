package de.midavia.beretta

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Pads the first and the last item of a horizontal list so that each can be scrolled to the
 * middle of the list.
 */
class BoundsOffsetDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)

        val itemWidth = view.layoutParams.width
        val offset = ((parent.width - itemWidth) / 2).coerceAtLeast(0)

        if (itemPosition == 0) {
            outRect.left = offset
        }
        if (itemPosition == state.itemCount - 1) {
            outRect.right = offset
        }
    }
}
