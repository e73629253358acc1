package de.midavia.beretta.shared.ifs.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
abstract class GuiWidget(
    private val widgetType: Int,
    private val maxWidth: Int,
    private val maxHeight: Int,
    private var position: Position,
    private var supportedButtonHandlers: List<ButtonHandler> = emptyList(),
    private var anchorPosition: AnchorPosition,
    private var extraSetting: ExtraSetting? = null,
) : Parcelable {

    @Serializable
    class Windage(
        val type: Int,
        val mWidth: Int,
        val mHeight: Int,
        val pos: Position,
        val buttonHandlers: List<ButtonHandler>,
        val anchorPos: AnchorPosition,
    ) : GuiWidget(type, mWidth, mHeight, pos, buttonHandlers, anchorPos) {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here is the exact read order in CREATOR.createFromParcel; change both
         * together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(type)
            dest.writeInt(mWidth)
            dest.writeInt(mHeight)
            // Position and AnchorPosition are written without a class header, so the reader calls
            // their CREATORs directly; both sides must keep doing so.
            pos.writeToParcel(dest, flags)
            dest.writeInt(buttonHandlers.size)
            for (handler in buttonHandlers) {
                // writeParcelable stores each handler's class name, which is why the reader passes
                // a class loader.
                dest.writeParcelable(handler, flags)
            }
            anchorPos.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Windage> {
                override fun createFromParcel(parcel: Parcel): Windage {
                    val type = parcel.readInt()
                    val width = parcel.readInt()
                    val height = parcel.readInt()
                    val position = Position.CREATOR.createFromParcel(parcel)
                    val count = parcel.readInt()
                    // A negative count read from the parcel makes this constructor throw
                    // IllegalArgumentException.
                    val handlers = ArrayList<ButtonHandler?>(count)
                    var i = 0
                    while (i != count) {
                        handlers.add(parcel.readParcelable<ButtonHandler>(Windage::class.java.classLoader))
                        i++
                    }
                    @Suppress("UNCHECKED_CAST")
                    val handlerList = handlers as List<ButtonHandler>
                    val anchor = AnchorPosition.CREATOR.createFromParcel(parcel)
                    return Windage(type, width, height, position, handlerList, anchor)
                }

                override fun newArray(size: Int): Array<Windage?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Serializable
    data class Range(
        @SerialName("mType") val type: Int = 5,
        val mWidth: Int = 144,
        val mHeight: Int = 44,
        val pos: Position,
        val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT,
    ) : GuiWidget(type, mWidth, mHeight, pos, anchorPosition = anchorPos) {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * No button handlers are written, because Range always gives the base class its default
         * empty list.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(type)
            dest.writeInt(mWidth)
            dest.writeInt(mHeight)
            pos.writeToParcel(dest, flags)
            anchorPos.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Range> {
                override fun createFromParcel(parcel: Parcel): Range {
                    // Named arguments are evaluated in source order, so these reads follow
                    // writeToParcel's write order; reordering the arguments breaks decoding.
                    return Range(
                        type = parcel.readInt(),
                        mWidth = parcel.readInt(),
                        mHeight = parcel.readInt(),
                        pos = Position.CREATOR.createFromParcel(parcel),
                        anchorPos = AnchorPosition.CREATOR.createFromParcel(parcel),
                    )
                }

                override fun newArray(size: Int): Array<Range?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
