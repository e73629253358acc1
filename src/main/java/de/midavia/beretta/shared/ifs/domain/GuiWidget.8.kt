package de.midavia.beretta.shared.ifs.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Windage passes no extraSetting, so it stays null for that subtype.
 */
@Serializable
sealed class GuiWidget(
    val widgetType: Int,
    val maxWidth: Int,
    val maxHeight: Int,
    val position: Position,
    val supportedButtonHandlers: List<ButtonHandler> = emptyList(),
    val anchorPosition: AnchorPosition,
    val extraSetting: ExtraSetting? = null
): Parcelable {

    /**
     * The serialized keys are mType, mWidth and mHeight, so changing a SerialName breaks decoding
     * of existing data.
     */
    @Serializable
    @Parcelize
    data class ExtraSetting(
        @SerialName("mType") val type: Int = 1,
        @SerialName("mWidth") val width: Int = 130,
        @SerialName("mHeight") val height: Int = 32,
        val pos: Position,
        val supportedBtnHandlers: List<ButtonHandler> = listOf(ButtonHandler.ExtraSettingIncrease()),
        val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT,

        val iconSize: Int = 32,
        val fontSize: Int = 16,
        val supportedKey: SettingsTag = SettingsTag.undefined
    ): Parcelable

    @Serializable
    @Parcelize
    data class Position(
        @SerialName("x") val x: Int,
        @SerialName("y") val y: Int
    ): Parcelable

    /**
     * kotlinx.serialization stores constants by name, so renaming one breaks stored data.
     */
    @Serializable
    @Parcelize
    enum class AnchorPosition() : Parcelable {
        TOP_CENTER,
        TOP_RIGHT,
        RIGHT_CENTER,
        BOTTOM_RIGHT,
        BOTTOM_LEFT,
        TOP_LEFT;
    }

    /**
     * These defaults become widgetType, maxWidth and maxHeight in GuiWidget: type 4, 162 by 176.
     */
    @Serializable
    @Parcelize
    data class Windage(
        @SerialName("mType") val type: Int = 4,
        val mWidth: Int = 162,
        val mHeight: Int = 176,
        val pos: Position,
        val supportedBtnHandlers: List<ButtonHandler> = listOf(
            ButtonHandler.WindSpeedIncrease(),
            ButtonHandler.WindSpeedDecrease(),
            ButtonHandler.WindDirectionStepCounterClockwise(),
            ButtonHandler.WindDirectionStepClockwise()
        ),
        val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT,
    ): GuiWidget(type, mWidth, mHeight, pos, supportedBtnHandlers, anchorPos)

}
