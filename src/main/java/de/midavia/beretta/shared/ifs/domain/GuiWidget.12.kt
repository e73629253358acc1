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
    var extraSetting: ExtraSetting? = null) : Parcelable {

    @Serializable
    data class TimeOfFlight(
        // Serialized as "mType"; the base class already serializes "widgetType"
        @SerialName("mType") val type: Int = TYPE_TIME_OF_FLIGHT,
        val mWidth: Int = 162,
        val mHeight: Int = 53,
        val pos: Position,
        val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT
    ) : GuiWidget(type, mWidth, mHeight, pos, anchorPosition = anchorPos) {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TimeOfFlight> = Creator()
            }

            class Creator : Parcelable.Creator<TimeOfFlight> {
                /**
                 * Arguments bind positionally to type, mWidth, mHeight, pos and anchorPos, so
                 * their order must match writeToParcel.
                 */
                override fun createFromParcel(parcel: Parcel) = TimeOfFlight(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    Position.CREATOR.createFromParcel(parcel),
                    AnchorPosition.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int): Array<TimeOfFlight?> = arrayOfNulls(size)
            }

            /**
             * Zero because the parcel holds no file descriptors.
             */
            override fun describeContents() = 0

            // Write order must match the read order in Creator.createFromParcel
            override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
                writeInt(type)
                writeInt(mWidth)
                writeInt(mHeight)
                // Written inline without a class header, so the reader must call Position.CREATOR
                // directly rather than readParcelable.
                pos.writeToParcel(parcel, flags)
                anchorPos.writeToParcel(parcel, flags)
            }
        }

    companion object {

        const val TYPE_TIME_OF_FLIGHT = 8
    }
}
