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
    var position: Position,
    var supportedButtonHandlers: List<ButtonHandler> = emptyList(),
    var anchorPosition: AnchorPosition,
    var extraSetting: ExtraSetting? = null,
) : Parcelable {

    @kotlinx.serialization.Serializable
    data class ExternalRangeCrosshair(
        @SerialName("mType")
        val type: Int = 13,
        val mWidth: Int = 162,
        val mHeight: Int = 105,
        val pos: Position,
        val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT,
    ) : GuiWidget(
        widgetType = type,
        maxWidth = mWidth,
        maxHeight = mHeight,
        position = pos,
        anchorPosition = anchorPos,
    ) {

        /**
         * 0 means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * Writes only the constructor fields. supportedButtonHandlers and extraSetting are not
         * written, so a copy read back has the empty list and null defaults.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(type)
            parcel.writeInt(mWidth)
            parcel.writeInt(mHeight)
            pos.writeToParcel(parcel, flags)
            anchorPos.writeToParcel(parcel, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExternalRangeCrosshair> = Creator()
        }

        // Reads the fields back in the order writeToParcel writes them.
        class Creator : Parcelable.Creator<ExternalRangeCrosshair> {
            override fun createFromParcel(parcel: Parcel): ExternalRangeCrosshair {
                return ExternalRangeCrosshair(
                    type = parcel.readInt(),
                    mWidth = parcel.readInt(),
                    mHeight = parcel.readInt(),
                    pos = Position.CREATOR.createFromParcel(parcel),
                    anchorPos = AnchorPosition.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<ExternalRangeCrosshair?> = arrayOfNulls(size)
        }
    }
}
