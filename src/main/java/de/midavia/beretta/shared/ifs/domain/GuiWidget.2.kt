package de.midavia.beretta.shared.ifs.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlin.math.roundToInt
import timber.log.Timber

@Serializable
sealed class GuiWidget(
    open val widgetType: Int,
    open val maxWidth: Int,
    open val maxHeight: Int,
    open var position: Position,
    open var supportedButtonHandlers: List<ButtonHandler> = emptyList(),
    open var anchorPosition: AnchorPosition,
    open var extraSetting: ExtraSetting? = null
) : Parcelable {
    @Parcelize
    @Serializable
    data class ExtraSetting(var setting: Int) : Parcelable

    /**
     * newX and newY are top-left coordinates. Each axis is checked on its own: if the widget would
     * extend outside 0..maxScreenWidth (or maxScreenHeight), that axis keeps its current top-left
     * value, so the valid axis still moves.
     */
    fun setPosition(newX: Int, newY: Int, maxScreenWidth: Int, maxScreenHeight: Int) {
        Timber.i("$position, New position: $newX, $newY; test: ${newX + maxWidth > maxScreenWidth || newX < 0}, ${newY + maxHeight > maxScreenHeight || newY < 0}")
        // Must be read before position is changed below, because the fallback values come from the
        // old placement.
        val topLeftPosition = getTopLeftPosition()
        val x =
            if (newX + maxWidth > maxScreenWidth || newX < 0) topLeftPosition.x else newX
        val y =
            if (newY + maxHeight > maxScreenHeight || newY < 0) topLeftPosition.y else newY
        Timber.i("New position: $x, $y; old: ${topLeftPosition.x}, ${topLeftPosition.y}")
        // Shift the anchor based on widget size
        when (anchorPosition) {
            AnchorPosition.TOP_LEFT -> {
                position.x = x
                position.y = y
            }
            AnchorPosition.TOP_MIDDLE -> {
                position.x = x + maxWidth / 2
                position.y = y
            }
            AnchorPosition.TOP_RIGHT -> {
                position.x = x + maxWidth
                position.y = y
            }
            AnchorPosition.MIDDLE_LEFT -> {
                position.x = x
                position.y = y + maxHeight / 2
            }
            AnchorPosition.MIDDLE_MIDDLE -> {
                position.x = x + maxWidth / 2
                position.y = y + maxHeight / 2
            }
            AnchorPosition.MIDDLE_RIGHT -> {
                position.x = x + maxWidth
                position.y = y + maxHeight / 2
            }
            AnchorPosition.BOTTOM_LEFT -> {
                position.x = x
                position.y = y + maxHeight
            }
            AnchorPosition.BOTTOM_MIDDLE -> {
                position.x = x + maxWidth / 2
                position.y = y + maxHeight
            }
            AnchorPosition.BOTTOM_RIGHT -> {
                position.x = x + maxWidth
                position.y = y + maxHeight
            }
        }
    }

    // Converts the anchored position into the widget's top-left corner.
    fun getTopLeftPosition(): Position {
        return when (anchorPosition) {
            // Returns the stored object itself, not a copy, so changing the result moves the
            // widget.
            AnchorPosition.TOP_LEFT -> position
            AnchorPosition.TOP_MIDDLE -> {
                Position(position.x - maxWidth / 2, position.y)
            }
            AnchorPosition.TOP_RIGHT -> {
                Position(position.x - maxWidth, position.y)
            }
            AnchorPosition.MIDDLE_LEFT -> {
                Position(position.x, position.y - maxHeight / 2)
            }
            AnchorPosition.MIDDLE_MIDDLE -> {
                Position(position.x - maxWidth / 2, position.y - maxHeight / 2)
            }
            AnchorPosition.MIDDLE_RIGHT -> {
                Position(position.x - maxWidth, position.y - maxHeight / 2)
            }
            AnchorPosition.BOTTOM_LEFT -> {
                Position(position.x, position.y - maxHeight)
            }
            AnchorPosition.BOTTOM_MIDDLE -> {
                Position(position.x - maxWidth / 2, position.y - maxHeight)
            }
            AnchorPosition.BOTTOM_RIGHT -> {
                Position(position.x - maxWidth, position.y - maxHeight)
            }
        }
    }

    /**
     * Returns [left, top, right, bottom] in scaled pixels. Right and bottom are rounded from the
     * unrounded sums, e.g. x 10, width 5, scale 1.5 gives 15 + 7.5 = 22.5, which rounds to 23.
     */
    fun getScreenViewPosition(scale: Float): Array<Int> {
        val topLeftPosition = getTopLeftPosition()
        val x = topLeftPosition.x * scale
        val y = topLeftPosition.y * scale
        val width = maxWidth * scale
        val height = maxHeight * scale
        return arrayOf(
            x.roundToInt(),
            y.roundToInt(),
            (x + width).roundToInt(),
            (y + height).roundToInt()
        )
    }
}
