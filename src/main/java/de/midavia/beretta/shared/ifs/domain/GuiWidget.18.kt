package de.midavia.beretta.shared.ifs.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * UnknownWidget passes no ExtraSetting, so it stays null there and is never parcelled.
 */
@Serializable
abstract class GuiWidget(
    private val widgetType: Int,
    private val maxWidth: Int,
    private val maxHeight: Int,
    var position: Position,
    var supportedButtonHandlers: List<ButtonHandler> = emptyList(),
    var anchorPosition: AnchorPosition,
    private var extraSetting: ExtraSetting? = null
) : Parcelable {

    @Serializable
    data class Position(val x: Int, val y: Int): Parcelable {
        companion object CREATOR : Parcelable.Creator<Position> {
            override fun createFromParcel(parcel: Parcel): Position {
                // x is read before y, the same order writeToParcel writes them.
                return Position(parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<Position?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(x)
            parcel.writeInt(y)
        }
    }

    /**
     * IFS position handling, treat GUIWidgets as blocks/rectangles and use this for positioning.
     * TOP_LEFT:          block's position at screen's top left
     * BOTTOM_RIGHT:        block's position at screens bottom right
     * BOTTOM_RIGHT_REVERSED:   block's position at screens bottom right, meaning there are active blocks
     *              at every position greater than this block's (x and y values)
     */
    @Serializable
    enum class AnchorPosition: Parcelable {
        TOP_LEFT, BOTTOM_RIGHT, BOTTOM_RIGHT_REVERSED;

        companion object CREATOR : Parcelable.Creator<AnchorPosition> {
            /**
             * The enum travels as its ordinal, so reordering or inserting constants changes the
             * meaning of already parcelled values. An out-of-range ordinal throws
             * ArrayIndexOutOfBoundsException.
             */
            override fun createFromParcel(parcel: Parcel): AnchorPosition = values()[parcel.readInt()]

            override fun newArray(size: Int): Array<AnchorPosition?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(ordinal)
        }
    }

    /**
     * Datafield used to set subclass-dependent properties
     */
    @Serializable
    data class ExtraSetting(
        val maxLines: Int,
        val text: String
    ): Parcelable {
        companion object CREATOR : Parcelable.Creator<ExtraSetting> {
            override fun createFromParcel(parcel: Parcel): ExtraSetting {
                // A null string read from the parcel becomes an empty text, since text is
                // non-null.
                return ExtraSetting(parcel.readInt(), parcel.readString().orEmpty())
            }

            override fun newArray(size: Int): Array<ExtraSetting?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(maxLines)
            parcel.writeString(text)
        }
    }

    /**
     * Used to model a Widget, whose widgetType is not a special kind of widget already in the enum
     */
    @Serializable
    data class UnknownWidget(
        @SerialName("mType") val type: Int,
        @SerialName("mWidth") val mWidth: Int,
        @SerialName("mHeight") val mHeight: Int,
        @SerialName("pos") val pos: Position,
        @SerialName("supportedBtnHandlers") val supportedBtnHandlers: List<ButtonHandler> = emptyList(),
        @SerialName("anchorPos") val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT
    ): GuiWidget(type, mWidth, mHeight, pos, supportedBtnHandlers, anchorPos) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UnknownWidget> = object : Parcelable.Creator<UnknownWidget> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): UnknownWidget {
                    // The read order must match writeToParcel exactly: type, width, height,
                    // position, handler count, handlers, anchor. Reordering either side shifts
                    // every later field.
                    return UnknownWidget(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        Position.CREATOR.createFromParcel(parcel),
                        // Element count followed by the parcelled button handlers
                        MutableList(readElementCount(parcel)) {
                            // This class's loader is passed so that the concrete ButtonHandler
                            // classes named in the parcel can be resolved.
                            parcel.readParcelable<ButtonHandler>(UnknownWidget::class.java.classLoader)
                        } as List<ButtonHandler>,
                        AnchorPosition.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<UnknownWidget?> {
                    return arrayOfNulls(size)
                }
            }

            private fun readElementCount(parcel: Parcel): Int {
                val count = parcel.readInt()
                // A negative count, or one larger than the bytes left, cannot come from
                // writeToParcel, because every handler takes at least one byte. Such a count
                // throws IllegalArgumentException before MutableList allocates anything.
                require(count in 0..parcel.dataAvail()) { "Invalid element count: $count" }
                return count
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(type)
            parcel.writeInt(mWidth)
            parcel.writeInt(mHeight)
            pos.writeToParcel(parcel, flags)
            parcel.writeInt(supportedBtnHandlers.size)
            supportedBtnHandlers.forEach { parcel.writeParcelable(it, flags) }
            anchorPos.writeToParcel(parcel, flags)
        }
    }
}
