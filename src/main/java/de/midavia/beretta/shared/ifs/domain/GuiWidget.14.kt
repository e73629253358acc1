package de.midavia.beretta.shared.ifs.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class GuiWidget(
    private val widgetType: Int,
    private val maxWidth: Int,
    private val maxHeight: Int,
    private var position: Position,
    private var supportedButtonHandlers: List<ButtonHandler> = emptyList(),
    private var anchorPosition: AnchorPosition,
    private var extraSetting: ExtraSetting? = null
) : Parcelable {


    @Serializable
    data class TurretElevationWithRange(
        @SerialName("mType")
        val type: Int = 0x0a,
        val mWidth: Int = 0xa2,
        val mHeight: Int = 0x69,
        val pos: Position,
        val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT
    ) : GuiWidget(type, mWidth, mHeight, pos, anchorPosition = anchorPos) {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here must match the reads in Creator.createFromParcel. Position and
         * AnchorPosition follow the three ints, so reordering either side shifts every value read
         * back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(type)
            parcel.writeInt(mWidth)
            parcel.writeInt(mHeight)
            pos.writeToParcel(parcel, flags)
            anchorPos.writeToParcel(parcel, flags)
        }

        class Creator : Parcelable.Creator<TurretElevationWithRange> {
            override fun createFromParcel(parcel: Parcel): TurretElevationWithRange {
                // Only these five values are parceled, so supportedButtonHandlers and extraSetting
                // come back as their defaults: an empty list and null.
                return TurretElevationWithRange(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    Position.CREATOR.createFromParcel(parcel),
                    AnchorPosition.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<TurretElevationWithRange?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * Exposed as a static field so the platform can find CREATOR by reflection when
             * unparceling.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<TurretElevationWithRange> = Creator()
        }
    }


}
