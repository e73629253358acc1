package de.midavia.beretta.shared.ifs.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Type and maximum size are fixed per widget; position, handlers, anchor and extra setting can be
 * reassigned.
 */
@Serializable
abstract class GuiWidget(
    private val widgetType: Int,
    private val maxWidth: Int,
    private val maxHeight: Int,
    private var position: Position,
    private var supportedButtonHandlers: List<ButtonHandler> = emptyList(),
    private var anchorPosition: AnchorPosition,
    private var extraSetting: ExtraSetting? = null
) : Parcelable {

    /**
     * Passes only type, size, position and anchor to the base class, so button handlers stay empty
     * and extraSetting null; type serializes as "mType".
     */
    @Serializable
    @Parcelize
    data class ImpactEnergy(
        @SerialName("mType")
        val type: Int = 0x9,
        val mWidth: Int = 162,
        val mHeight: Int = 53,
        val pos: Position,
        val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT
    ) : GuiWidget(type, mWidth, mHeight, pos, anchorPosition = anchorPos)
}
