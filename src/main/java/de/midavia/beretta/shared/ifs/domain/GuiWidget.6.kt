package de.midavia.beretta.shared.ifs.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
sealed class GuiWidget(
    protected val widgetType: Int,
    protected val maxWidth: Int,
    private val maxHeight: Int,
    private var position: Position,
    private var supportedButtonHandlers: List<ButtonHandler> = listOf(),
    private var anchorPosition: AnchorPosition,
    private var extraSetting: ExtraSetting? = null
) : Parcelable {

    @Serializable
    data class Cartridge(
        @SerialName("mType")
        val type: Int = 2,
        val mWidth: Int = 162,
        val mHeight: Int = 53,
        val pos: Position,
        val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT
    ) : GuiWidget(
        type,
        mWidth,
        mHeight,
        pos,
        anchorPosition = anchorPos
    ) {

        override fun describeContents() = 0

        /**
         * The write order here is the wire format that Creator.createFromParcel reads back.
         * Handlers and extra setting are never written, because Cartridge always leaves them at
         * the base defaults.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(type)
            out.writeInt(mWidth)
            out.writeInt(mHeight)
            pos.writeToParcel(out, flags)
            anchorPos.writeToParcel(out, flags)
        }

        companion object {
            // Android looks up the creator through this static field.
            @JvmField
            val CREATOR: Parcelable.Creator<Cartridge> = Creator()
        }

        class Creator : Parcelable.Creator<Cartridge> {
            /**
             * Reads must mirror writeToParcel exactly: three ints taken as type, width and height,
             * then Position, then AnchorPosition. Any reordering on either side shifts every later
             * field.
             */
            override fun createFromParcel(parcel: Parcel) = Cartridge(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                Position.CREATOR.createFromParcel(parcel),
                AnchorPosition.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int) = arrayOfNulls<Cartridge>(size)
        }
    }

    @Serializable
    data class Kestrel(
        private val type: Int = 3,
        private val mWidth: Int = 162,
        private val mHeight: Int = 188,
        private val pos: Position,
        private val supportedBtnHandlers: List<ButtonHandler> = listOf(
            ButtonHandler.WindChangeMode(),
            ButtonHandler.WindRequestData()
        ),
        private val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT,
        private val extraSettings: ExtraSetting = ExtraSetting(0)
    ) : GuiWidget(
        type,
        mWidth,
        mHeight,
        pos,
        supportedBtnHandlers,
        anchorPos,
        extraSettings
    ) {

        companion object {
            // Android looks up the creator through this static field.
            @JvmField
            val CREATOR: Parcelable.Creator<Kestrel> = Creator()
        }
    }
}
