package de.midavia.beretta.shared.ifs.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
abstract class GuiWidget(
    val widgetType: Int,
    val maxWidth: Int,
    val maxHeight: Int,
    var position: Position,
    var supportedButtonHandlers: List<ButtonHandler> = emptyList(),
    var anchorPosition: AnchorPosition,
    var extraSetting: ExtraSetting? = null
) : Parcelable {

    @Serializable
    data class TurretElevation(
        @SerialName("mType")
        val type: Int = 0,
        val mWidth: Int = 162,
        val mHeight: Int = 53,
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
            // Field order here is the wire format, and createFromParcel reads the same fields in
            // this order; any reordering or insertion must be mirrored there.
            parcel.writeInt(type)
            parcel.writeInt(mWidth)
            parcel.writeInt(mHeight)
            pos.writeToParcel(parcel, flags)
            anchorPos.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        class Creator : Parcelable.Creator<TurretElevation> {
            /**
             * Reads positionally: three ints, then Position and AnchorPosition through their
             * CREATORs, matching writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): TurretElevation {
                return TurretElevation(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    Position.CREATOR.createFromParcel(parcel),
                    AnchorPosition.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<TurretElevation?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TurretElevation> = Creator()
        }
    }
}
