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
    data class ExternalRangePlain(
        @SerialName("mType")
        val type: Int = 12,
        val mWidth: Int = 162,
        val mHeight: Int = 105,
        val pos: Position,
        val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT
    ) : GuiWidget(
            widgetType = type,
            maxWidth = mWidth,
            maxHeight = mHeight,
            position = pos,
            anchorPosition = anchorPos
    ) {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Fields are written in the order createFromParcel reads them; adding or reordering
            // one here needs the same change there.
            parcel.writeInt(type)
            parcel.writeInt(mWidth)
            parcel.writeInt(mHeight)
            pos.writeToParcel(parcel, flags)
            anchorPos.writeToParcel(parcel, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ExternalRangePlain> {
                override fun createFromParcel(parcel: Parcel): ExternalRangePlain {
                    // Only these five values travel through the parcel, so supportedButtonHandlers
                    // and extraSetting come back as their defaults, an empty list and null.
                    return ExternalRangePlain(
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readInt(),
                            Position.CREATOR.createFromParcel(parcel),
                            AnchorPosition.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<ExternalRangePlain?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

    }

}
