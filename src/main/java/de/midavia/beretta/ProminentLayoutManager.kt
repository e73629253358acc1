package de.midavia.beretta

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Horizontal carousel: the item in the middle is shown full size, the farther an item is from the
 * middle the smaller it is drawn (down to half size).
 */
class ProminentLayoutManager(
    context: Context,
    private val minScaleDistanceFactor: Float = 1.5f,
    private val scaleDownBy: Float = 0.5f
) : LinearLayoutManager(context, HORIZONTAL, false) {

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scaleChildren()
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        scaleChildren()
        return scrolled
    }

    private fun scaleChildren() {
        val containerCenter = width / 2f
        // Items this far from the middle or farther get the smallest scale.
        val scaleDistanceThreshold = minScaleDistanceFactor * containerCenter
        if (scaleDistanceThreshold <= 0f) return

        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childCenter = (child.left + child.right) / 2f
            val distanceToCenter = abs(childCenter - containerCenter)
            val scaleDownAmount = (distanceToCenter / scaleDistanceThreshold).coerceAtMost(1f)
            val scale = 1f - scaleDownBy * scaleDownAmount
            child.scaleX = scale
            child.scaleY = scale
            // The item in the middle is the prominent one: only it is activated (picked by a tap)
            child.isActivated = distanceToCenter < child.width / 2f
        }
    }
}
