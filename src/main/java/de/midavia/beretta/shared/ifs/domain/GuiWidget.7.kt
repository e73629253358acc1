package de.midavia.beretta.shared.ifs.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// The nested widget types pass their own values up to these shared, serialized properties.
@Serializable
sealed class GuiWidget(
    val widgetType: Int,
    val maxWidth: Int,
    val maxHeight: Int,
    val position: Position,
    val supportedButtonHandlers: List<ButtonHandler> = emptyList(),
    val anchorPosition: AnchorPosition,
    val extraSetting: ExtraSetting? = null,
) : Parcelable {

    /**
     * Defaults give a type 3 widget of 162 by 188, anchored top-left, with the wind mode and wind
     * data handlers. Parcelize writes only these constructor values, and reading them back
     * rebuilds the base properties.
     */
    @Parcelize
    @Serializable
    data class Kestrel(
        @SerialName("mType")
        val type: Int = 3,
        val mWidth: Int = 162,
        val mHeight: Int = 188,
        val pos: Position,
        val supportedBtnHandlers: List<ButtonHandler> = listOf(
            ButtonHandler.WindChangeMode(),
            ButtonHandler.WindRequestData()
        ),
        val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT,
        val extraSettings: ExtraSetting = ExtraSetting(0),
    ) : GuiWidget(type, mWidth, mHeight, pos, supportedBtnHandlers, anchorPos, extraSettings), Parcelable

}
