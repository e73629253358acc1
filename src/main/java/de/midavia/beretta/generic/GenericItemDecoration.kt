/*
 * Computes RecyclerView item spacing from a default offset or from per-view-type offsets, set up
 * through chained builder calls that each return the same instance. On every getItemOffsets call,
 * the item's view type picks its offsets. A grid or staggered grid layout manager supplies the
 * span index, span size, span count and orientation. The cross-axis offset is split across the
 * spans, while leading and trailing offsets go only to the first and last adapter positions. Any
 * other layout manager is treated as a single-span vertical list.
 */
package de.midavia.beretta.generic

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GenericItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Default offset in pixels, 0 until withOffset sets it; used on all four sides for view types
     * that have no mapping.
     */
    private var mOffset = 0

    /**
     * Per-view-type offsets, already in pixels; adding the same view type again replaces the
     * earlier entry.
     */
    private val viewTypeItemTypeMapping =
        LinkedHashMap<Int, ItemDecoration?>()

    /**
     * These edge flags decide whether the outer sides of the outermost spans and items get
     * offsets; all start false.
     */
    private var withStartEdge = false
    private var withTopEdge = false
    private var withEndEdge = false
    private var withBottomEdge = false
    private var withOffsetBeforeFirst = false
    private var withOffsetAfterLast = false
    /**
     * These values are stored without density scaling, so they act as pixels, unlike the dp values
     * taken by withOffset and addViewType.
     */
    private var offsetBeforeFirst = 0
    private var offsetAfterLast = 0

    private fun getScaledOffset(): Int {
        return mOffset
    }

    /**
     * Set the default offset used for view types without their own mapping.
     *
     * @param offset    The offset in dp
     * @return This decoration
     */
    fun withOffset(offset: Int): GenericItemDecoration {
        // Truncates after scaling, e.g. 8 dp at density 2.75 gives 22 px.
        mOffset = (offset * context.resources.displayMetrics.density).toInt()
        return this
    }

    fun withEdge(withEdge: Boolean): GenericItemDecoration {
        this.withStartEdge = withEdge
        this.withTopEdge = withEdge
        this.withEndEdge = withEdge
        this.withBottomEdge = withEdge
        return this
    }

    fun withEdgeStart(withEdge: Boolean): GenericItemDecoration {
        this.withStartEdge = withEdge
        return this
    }

    fun withEdgeTop(withEdge: Boolean): GenericItemDecoration {
        this.withTopEdge = withEdge
        return this
    }

    fun withEdgeEnd(withEdge: Boolean): GenericItemDecoration {
        this.withEndEdge = withEdge
        return this
    }

    fun withEdgeBottom(withEdge: Boolean): GenericItemDecoration {
        this.withBottomEdge = withEdge
        return this
    }

    fun withOffsetBeforeFirst(with: Boolean, offset: Int = 12): GenericItemDecoration {
        this.withOffsetBeforeFirst = with
        this.offsetBeforeFirst = offset
        return this
    }

    fun withOffsetAfterLast(with: Boolean, offset: Int = 12): GenericItemDecoration {
        this.withOffsetAfterLast = with
        this.offsetAfterLast = offset
        return this
    }

    /**
     * top feeds the before-first offset and bottom feeds the after-last one; both flags take the
     * same value.
     */
    fun withListOffsetTopBottom(with: Boolean, top: Int = 12, bottom: Int = 12): GenericItemDecoration {
        this.withOffsetAfterLast = with
        this.withOffsetBeforeFirst = with
        this.offsetAfterLast = bottom
        this.offsetBeforeFirst = top
        return this
    }

    fun addViewType(
        @ViewType viewType: Int,
        start: Int = 8,
        top: Int = 0,
        end: Int = 8,
        bottom: Int = 0
    ): GenericItemDecoration {
        // Each side is scaled from dp to px separately and truncated.
        viewTypeItemTypeMapping[viewType] =
            ItemDecoration(
                (start * context.resources.displayMetrics.density).toInt(),
                (top * context.resources.displayMetrics.density).toInt(),
                (end * context.resources.displayMetrics.density).toInt(),
                (bottom * context.resources.displayMetrics.density).toInt(),
            )
        return this
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {

        val itemPosition = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        var spanIndex = 0
        var spanSize = 1
        var orientation = 1
        var spanCount = 1

        // When the view has no adapter position, view type 0 is used instead of asking the
        // adapter.
        @ViewType
        val viewType =
            if (itemPosition != RecyclerView.NO_POSITION)
                adapter!!.getItemViewType(itemPosition)
            else 0
        val mapping = getItemDecoration(viewType)
        mapping.hasOffset()

        if (parent.layoutManager is GridLayoutManager) {
            val params = view.layoutParams as GridLayoutManager.LayoutParams
            spanIndex = params.spanIndex
            spanSize = params.spanSize
            val gridLayoutManager = parent.layoutManager as GridLayoutManager?
            spanCount = gridLayoutManager!!.spanCount
            orientation = gridLayoutManager.orientation
        } else if (parent.layoutManager is StaggeredGridLayoutManager) {
            val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            spanIndex = params.spanIndex
            val staggeredGridLayoutManager = parent.layoutManager as StaggeredGridLayoutManager?
            spanCount = staggeredGridLayoutManager!!.spanCount
            // A full-span staggered item counts as covering every span, so its end offset is
            // computed like a grid item spanning the whole row.
            spanSize = if (params.isFullSpan) spanCount else 1
            orientation = staggeredGridLayoutManager.orientation
        }


        var start = 0
        var top = 0
        var end = 0
        var bottom = 0
        // The adapter must be non-null here, even when the position is NO_POSITION.
        val first = isFirstRowOrColumn(itemPosition, adapter!!, spanIndex, viewType)
        val last = isLastRowOrColumn(itemPosition, adapter, spanIndex, spanCount, spanSize, viewType)
        // orientation keeps its initial 1, OrientationHelper.VERTICAL, for layout managers other
        // than the two grids, so they always take the vertical branch.
        when (orientation) {
            OrientationHelper.VERTICAL -> {
                // vertical list or grid: start/end spread across the spans
                start = if (withStartEdge) {
                    (spanCount - spanIndex) * mapping.start / spanCount // spacing
                } else {
                    // Without a start edge, each column takes a growing share, e.g. spanCount 3
                    // and start 30 px give 0, 10 and 20 for span indexes 0 to 2; with the edge
                    // they give 30, 20 and 10.
                    spanIndex * mapping.start / spanCount
                }

                val indexSpanEnd = (spanIndex + spanSize)
                val indexSpanEndOrReversed =
                    if (!withEndEdge) (spanCount - (indexSpanEnd - 1)) - 1 else indexSpanEnd
                // Without an end edge this is (spanCount - indexSpanEnd) shares, e.g. 20, 10 and 0
                // for three single-span columns at 30 px, so adjacent columns add up to 20+10 and
                // 10+20, both 30; with the edge they give 10, 20 and 30.
                end = indexSpanEndOrReversed * mapping.end / spanCount

                // only the first element gets a top offset
                top = (if (first) {
                // the first item
                    if (withOffsetBeforeFirst) {
                    // if the offset is set, use it
                    offsetBeforeFirst
                    } else {
                    // otherwise use the mapped top if withTopEdge is true, 0 else
                        if (withTopEdge) mapping.top else 0
                    }
                } else 0)

                // Spacing between rows comes only from the bottom of each non-last item, since
                // non-first items get no top offset.
                bottom = if (last) {
                    // the last one
                    if (withOffsetAfterLast) offsetAfterLast else
                        if(withBottomEdge) mapping.bottom else 0
                } else mapping.bottom
            }

            else -> {
                // horizontal list or grid: top/bottom spread across the spans
                top = if (withTopEdge) {
                    (spanCount - spanIndex) * mapping.top / spanCount // spacing
                } else {
                    spanIndex * mapping.top / spanCount
                }

                val indexSpanEnd = (spanIndex + spanSize)
                val indexSpanEndOrReversed =
                    if (!withBottomEdge) (spanCount - (indexSpanEnd - 1)) - 1 else indexSpanEnd
                bottom = indexSpanEndOrReversed * mapping.bottom / spanCount

                // withOffsetBeforeFirst and withOffsetAfterLast are not read in this branch;
                // leading and trailing offsets come from the mapping and the edge flags.
                start = if (first && withStartEdge) mapping.start else 0

                end = if (last) {
                    // the last one, only add end if withEndEdge is set
                    if (withEndEdge) mapping.end else 0
                } else mapping.end
            }
        }
        // Kotlin's indexed set operator calls Rect.set(left, top, right, bottom), so start and end
        // land on left and right whatever the layout direction.
        outRect[start, top, end] = bottom
    }

    /**
     * Unmapped view types get a new uniform ItemDecoration built from the default offset on each
     * call.
     */
    private fun getItemDecoration(@ViewType viewType: Int): ItemDecoration {
        return viewTypeItemTypeMapping[viewType] ?: ItemDecoration(
            getScaledOffset()
        )
    }


    /**
     * Returns true if this item is the last one in the list
     */
    private fun isLastRowOrColumn(
        pos: Int,
        adapter: RecyclerView.Adapter<*>,
        spanIndex: Int,
        spanCount: Int,
        spanSize: Int,
        @ViewType viewType: Int
    ): Boolean {
        // Returns true for the final adapter position and anything past it, so in a grid only the
        // single last item, not the whole last row, gets the trailing treatment.
        val listSize = adapter.itemCount - 1
        val positionOfNext = if (pos < listSize) (pos + 1) else -1

        val spanSizeBasedOnCount = spanCount / spanSize
        return (pos == listSize || positionOfNext == -1)
    }

    /**
     * Returns true if the item is at the top of the list
     */
    private fun isFirstRowOrColumn(
        pos: Int,
        adapter: RecyclerView.Adapter<*>,
        spanIndex: Int,
        @ViewType viewType: Int
    ): Boolean {
        // True when pos is 0 or negative, which includes NO_POSITION; in a grid only position 0,
        // not the whole first row, is treated as first.
        val positionOfPrevious = if (pos > 0) (pos - 1) else -1
        return pos == 0 || positionOfPrevious == -1
    }


    /**
     * Pixel offsets for one view type, one per side.
     */
    class ItemDecoration(
        val start: Int,
        val top: Int,
        val end: Int,
        val bottom: Int
    ) {
        /**
         * -1 on every side makes hasOffset false.
         */
        constructor() : this(-1, -1, -1, -1)

        constructor(offset: Int) : this(
            offset, offset, offset, offset
        )

        fun hasOffset(): Boolean {
            // True when at least one side is positive; zero and negative sides do not count.
            return listOf(start, top, end, bottom).any { it > 0 }
        }
    }
}
