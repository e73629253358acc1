package de.midavia.beretta.shared.ifs.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
abstract class GuiWidget(
    protected val widgetType: Int,
    protected val maxWidth: Int,
    protected val maxHeight: Int,
    var position: Position,
    var supportedButtonHandlers: List<ButtonHandler> = mutableListOf(),
    var anchorPosition: AnchorPosition,
    var extraSetting: ExtraSetting? = null
) : Parcelable {

    @Serializable
    data class TurretWindage(
        @SerialName("mType")
        val type: Int = 1,
        val mWidth: Int = 162,
        val mHeight: Int = 53,
        val pos: Position,
        val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT,
    ) : GuiWidget(type, mWidth, mHeight, pos, anchorPosition = anchorPos) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(type)
            parcel.writeInt(mWidth)
            parcel.writeInt(mHeight)
            // Position and anchor write themselves inline, so their CREATORs must consume exactly
            // these bytes.
            pos.writeToParcel(parcel, flags)
            anchorPos.writeToParcel(parcel, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TurretWindage> = Creator()
        }

        class Creator : Parcelable.Creator<TurretWindage> {
            override fun createFromParcel(parcel: Parcel): TurretWindage {
                // Reads in the exact order writeToParcel writes: type, width, height, position,
                // then anchor. Changing either side alone shifts every later field.
                return TurretWindage(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    Position.CREATOR.createFromParcel(parcel),
                    AnchorPosition.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<TurretWindage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
