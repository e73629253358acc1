package de.midavia.beretta.shared.ifs.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Base for the on-screen widgets. Subclasses supply every field through their own constructor
 * values, and button handlers default to an empty list. Parcelize writes only a subclass's primary
 * constructor, so the base fields are rebuilt from those values.
 */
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
    // Widget showing the range finder value; its own size, position and anchor settings
    // are passed on to the base widget fields.
    @Parcelize
    @Serializable
    data class LRFRange(
        @SerialName("mType")
        val type: Int = 11,
        val mWidth: Int = 189,
        val mHeight: Int = 36,
        val pos: Position,
        val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT,
        val extraSettings: ExtraSetting = ExtraSetting(10),
    ) : GuiWidget(
        widgetType = type,
        maxWidth = mWidth,
        maxHeight = mHeight,
        position = pos,
        anchorPosition = anchorPos,
        extraSetting = extraSettings,
    )

}
