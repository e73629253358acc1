package de.midavia.beretta.shared.ifs.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Subclasses hand their values to these private base fields, so reading them from outside goes
 * through the subclass properties.
 */
@Serializable
sealed class GuiWidget(
    private val widgetType: Int,
    private val maxWidth: Int,
    private val maxHeight: Int,
    private var position: Position,
    private var supportedButtonHandlers: List<ButtonHandler> = emptyList(),
    private var anchorPosition: AnchorPosition,
    private var extraSetting: ExtraSetting? = null,
) : Parcelable {

    /**
     * The "mType" key keeps type from clashing with the default "type" class discriminator when
     * serialized polymorphically as GuiWidget.
     */
    @Parcelize
    @Serializable
    data class SpiritLevel(
        @SerialName("mType")
        val type: Int = 6,
        val mWidth: Int = 402,
        val mHeight: Int = 71,
        val pos: Position,
        val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT,
        val extraSettings: ExtraSetting = ExtraSetting(0),
    ) : GuiWidget(
        widgetType = type,
        maxWidth = mWidth,
        maxHeight = mHeight,
        position = pos,
        anchorPosition = anchorPos,
        extraSetting = extraSettings,
    )

}
