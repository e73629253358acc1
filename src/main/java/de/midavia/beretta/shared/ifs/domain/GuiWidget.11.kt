package de.midavia.beretta.shared.ifs.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class GuiWidget(
    val widgetType: Int,
    val maxWidth: Int,
    val maxHeight: Int,
    /**
     * Defines the anchor target point (e.g. for movable views)
     */
    var position: GuiWidget.Position,
    /**
     * A list of button event handlers which are supported, see [ButtonHandler]
     */
    var supportedButtonHandlers: List<ButtonHandler>,
    /**
     * Defines the starting anchor point (e.g. to which the target position is translated to)
     */
    var anchorPosition: AnchorPosition,
    /**
     * Defines an optional extra setting of the view
     */
    var extraSetting: ExtraSetting? = null
) : Parcelable {

    /**
     * The target size widget.
     * @property type the widget type, serialized as "mType"
     * @property mWidth max allowed width
     * @property mHeight max allowed height
     * @property pos defines where the view is positioned by default
     * @property anchorPos the anchor point of the view. See [AnchorPosition]
     * @property supportedBtnHandlers by default the handlers to increase and decrease the target size
     */
    @Serializable
    data class TargetSize(
        @SerialName("mType")
        val type: Int = 7,
        val mWidth: Int = 162,
        val mHeight: Int = 53,
        val pos: Position,
        val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT,
        val supportedBtnHandlers: List<ButtonHandler> = listOf(
            ButtonHandler.TargetSizeIncrease(),
            ButtonHandler.TargetSizeDecrease()
        )
    ) : GuiWidget(type, mWidth, mHeight, pos, supportedBtnHandlers, anchorPos) {
        /**
         * 0 declares that no file descriptors are written into the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here must match createFromParcel exactly, because a Parcel is read back in
         * sequence with no field names.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeInt(type)
                writeInt(mWidth)
                writeInt(mHeight)
                pos.writeToParcel(parcel, flags)
                anchorPos.writeToParcel(parcel, flags)

                // The count goes first so createFromParcel knows how many handlers to read back.
                // Each is written with writeParcelable, which records its class name along with
                // its contents.
                writeInt(supportedBtnHandlers.size)
                supportedBtnHandlers.forEach { writeParcelable(it, flags) }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TargetSize> = Creator()
        }

        class Creator : Parcelable.Creator<TargetSize> {
            override fun createFromParcel(parcel: Parcel): TargetSize {
                with(parcel) {
                    val type = readInt()
                    val mWidth = readInt()
                    val mHeight = readInt()
                    // Position and AnchorPosition are read in the same order writeToParcel wrote
                    // them.
                    val pos = Position.CREATOR.createFromParcel(parcel)
                    val anchorPos = AnchorPosition.CREATOR.createFromParcel(parcel)

                    val size = this.readInt()
                    val tmpSupportedBtnHandlers = mutableListOf<ButtonHandler?>()
                    for (x in 0 until size) {
                        tmpSupportedBtnHandlers.add(
                            readParcelable<ButtonHandler>(TargetSize::class.java.classLoader)
                        )
                    }

                    // The cast is not checked at runtime. The list keeps whatever readParcelable
                    // returned.
                    @Suppress("UNCHECKED_CAST")
                    return TargetSize(
                        type, mWidth, mHeight, pos, anchorPos,
                        tmpSupportedBtnHandlers as List<ButtonHandler>
                    )
                }
            }

            override fun newArray(size: Int): Array<TargetSize?> {
                return arrayOfNulls(size)
            }
        }
    }
}
