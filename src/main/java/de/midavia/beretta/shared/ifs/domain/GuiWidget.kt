/*
 * Models the configurable display widgets as a sealed hierarchy. Each subclass holds its own type
 * code, size, position and anchor in constructor values and passes them up to the shared base
 * properties. The companion build turns a numeric type code into the matching subclass and falls
 * back to UnknownWidget. setPosition and getTopLeftPosition convert between a widget's top-left
 * corner and its stored anchor point, and getScreenViewPosition scales that corner into a drawing
 * box. Subclasses are parcelled either by Parcelize or by hand-written writeToParcel and Creator
 * pairs whose field order must match. Extension functions at the end turn a widget into network
 * config data, a display string or an icon.
 */
package de.midavia.beretta.shared.ifs.domain

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.shared.R
import de.midavia.beretta.shared.ifs.datasource.network.GuiAnchorPos
import de.midavia.beretta.shared.ifs.datasource.network.GuiHorPosAnchor
import de.midavia.beretta.shared.ifs.datasource.network.GuiSingleWidgetConfigData
import de.midavia.beretta.shared.ifs.datasource.network.GuiVertPosAnchor
import de.midavia.beretta.shared.ifs.datasource.network.GuiWidgetConfigData
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Base for the on-screen widgets. Subclasses supply every field through their own constructor
 * values, and button handlers default to an empty list. Parcelize writes only a subclass's primary
 * constructor, so the base fields are rebuilt from those values.
 *
 * Type and maximum size are fixed per widget; position, handlers, anchor and extra setting can be
 * reassigned.
 */
// The nested widget types pass their own values up to these shared, serialized properties.
@Serializable
sealed class GuiWidget(
    val widgetType: Int,
    val maxWidth: Int,
    val maxHeight: Int,
    /**
     * Defines the anchor target point (e.g. for movable views)
     */
    var position: GuiWidget.Position,
    /**
     * A list of button event handlers which are supported, see [ButtonHandler]
     */
    var supportedButtonHandlers: List<ButtonHandler> = emptyList(),
    /**
     * Defines the starting anchor point (e.g. to which the target position is translated to)
     */
    var anchorPosition: AnchorPosition,
    /**
     * Defines an optional extra setting of the view
     */
    var extraSetting: ExtraSetting? = null
) : Parcelable {

    companion object {

        /**
         * Same value as TimeOfFlight's default type and as the literal 8 in build; build does not
         * read this constant, so changing it moves only the TimeOfFlight default.
         */
        const val TYPE_TIME_OF_FLIGHT = 8

        // Builds the widget for the given numeric type code and attaches the supported button handlers.
        @JvmStatic
        fun build(
            widgetType: Int,
            maxWidth: Int,
            maxHeight: Int,
            position: Position? = null,
            posAnchor: AnchorPosition = AnchorPosition.TOP_LEFT,
            setting: Int,
            supportedBtnHandlers: List<ButtonHandler> = emptyList()
        ): GuiWidget {
            // A null position always becomes Position(0, 0), so every widget built here has a
            // non-null position even though the parameter allows null.
            val part = when (widgetType) {
                // Each branch leaves the subclass's default type in place and relies on it
                // equalling the code, e.g. code 5 builds Range, whose default type is 5. maxWidth
                // and maxHeight always override the subclass's size defaults.
                0 -> TurretElevation(
                    mWidth = maxWidth,
                    mHeight = maxHeight,
                    pos = position ?: Position(0, 0),
                    anchorPos = posAnchor
                )

                1 -> TurretWindage(
                    mWidth = maxWidth,
                    mHeight = maxHeight,
                    pos = position ?: Position(0, 0),
                    anchorPos = posAnchor
                )

                2 -> Cartridge(
                    mWidth = maxWidth,
                    mHeight = maxHeight,
                    pos = position ?: Position(0, 0),
                    anchorPos = posAnchor
                )

                // Codes 3, 6 and 11 are the only branches that pass setting on; every other branch
                // drops it, so those widgets keep a null extraSetting and toWidgetConfigData sends
                // 0 for them.
                3 -> Kestrel(
                    mWidth = maxWidth,
                    mHeight = maxHeight,
                    pos = position ?: Position(0, 0),
                    anchorPos = posAnchor,
                    extraSettings = ExtraSetting(setting)
                )

                // With no handlers supplied, Windage keeps its four default wind handlers.
                4 -> Windage(
                    mWidth = maxWidth,
                    mHeight = maxHeight,
                    pos = position ?: Position(0, 0),
                    anchorPos = posAnchor
                )

                5 -> Range(
                    mWidth = maxWidth,
                    mHeight = maxHeight,
                    pos = position ?: Position(0, 0),
                    anchorPos = posAnchor
                )

                6 -> SpiritLevel(
                    mWidth = maxWidth,
                    mHeight = maxHeight,
                    pos = position ?: Position(0, 0),
                    anchorPos = posAnchor,
                    extraSettings = ExtraSetting(setting)
                )

                // With no handlers supplied, TargetSize keeps its increase and decrease handlers.
                7 -> TargetSize(
                    mWidth = maxWidth,
                    mHeight = maxHeight,
                    pos = position ?: Position(0, 0),
                    anchorPos = posAnchor
                )


                8 -> TimeOfFlight(
                    mWidth = maxWidth,
                    mHeight = maxHeight,
                    pos = position ?: Position(0, 0),
                    anchorPos = posAnchor
                )

                9 -> ImpactEnergy(
                    mWidth = maxWidth,
                    mHeight = maxHeight,
                    pos = position ?: Position(0, 0),
                    anchorPos = posAnchor
                )

                10 -> TurretElevationWithRange(
                    mWidth = maxWidth,
                    mHeight = maxHeight,
                    pos = position ?: Position(0, 0),
                    anchorPos = posAnchor
                )

                // LRFRange is the only branch that checks the setting before storing it.
                11 -> {
                    LRFRange(
                        mWidth = maxWidth,
                        mHeight = maxHeight,
                        pos = position ?: Position(0, 0),
                        anchorPos = posAnchor,
                        // Settings outside 1..15 fall back to 10; negative values are kept as given
                        extraSettings = when {
                            // Example: setting 0 or 20 becomes ExtraSetting(10), setting 7 stays 7
                            // and setting -3 stays -3.
                            setting == 0 || setting > 15 -> ExtraSetting(10)
                            else -> ExtraSetting(setting)
                        }
                    )
                }

                12 -> ExternalRangePlain(
                    mWidth = maxWidth,
                    mHeight = maxHeight,
                    pos = position ?: Position(0, 0),
                    anchorPos = posAnchor
                )

                13 -> ExternalRangeCrosshair(
                    mWidth = maxWidth,
                    mHeight = maxHeight,
                    pos = position ?: Position(0, 0),
                    anchorPos = posAnchor
                )

                else -> UnknownWidget(
                    type = widgetType,
                    mWidth = maxWidth,
                    mHeight = maxHeight,
                    pos = position ?: Position(0, 0),
                    anchorPos = posAnchor
                )
            }

            // An empty list leaves the subclass default in place, e.g. Kestrel keeps
            // WindChangeMode and WindRequestData. A non-empty list replaces the base property
            // entirely and is not merged with the defaults.
            if (supportedBtnHandlers.isNotEmpty()) {
                part.supportedButtonHandlers = supportedBtnHandlers
            }
            return part
        }
    }

    /**
     * Datafield used to set subclass-dependent properties
     */
    @Parcelize
    @Serializable
    data class ExtraSetting(var setting: Int) : Parcelable

    /**
     * Position is parcelled by hand as two ints, x then y, and Creator reads them back in that
     * order. Both fields are var, and setPosition writes into them in place, so every holder of
     * the same Position object sees the move.
     */
    @Serializable
    data class Position(var x: Int = 0, var y: Int=0) : Parcelable {
        /**
         * 0 means the parcel carries no file descriptors; every hand-written describeContents
         * below returns the same.
         */
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(x)
            parcel.writeInt(y)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Position> = Creator()
        }

        class Creator : Parcelable.Creator<Position> {
            override fun createFromParcel(parcel: Parcel) = Position(
                parcel.readInt(),
                parcel.readInt()
            )
            /**
             * Required by Parcelable.Creator for typed arrays; the slots start as null.
             */
            override fun newArray(size: Int) = arrayOfNulls<Position>(size)
        }
    }

    /**
     * These are the nine anchor points of a widget's box, row by row. The parcel carries the
     * constant's name rather than its ordinal, so reordering constants keeps old parcels readable
     * but renaming one does not.
     */
    @Serializable
    enum class AnchorPosition: Parcelable {
        TOP_LEFT,
        TOP_MIDDLE,
        TOP_RIGHT,
        MIDDLE_LEFT,
        MIDDLE_MIDDLE,
        MIDDLE_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_MIDDLE,
        BOTTOM_RIGHT;

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object Factory {
            @JvmField
            val CREATOR: Parcelable.Creator<AnchorPosition> = Creator()

            // Row in the high nibble, column in the low nibble; unknown values fall back to TOP_LEFT.
            fun fromDataModel(num: Int): AnchorPosition {
                // Example: 18 has row 1 and column 2 and gives MIDDLE_RIGHT; 3, 19 or -1 match no
                // branch and give TOP_LEFT.
                return when(num) {
                    0 -> TOP_LEFT
                    1 -> TOP_MIDDLE
                    2 -> TOP_RIGHT
                    16 -> MIDDLE_LEFT
                    17 -> MIDDLE_MIDDLE
                    18 -> MIDDLE_RIGHT
                    32 -> BOTTOM_LEFT
                    33 -> BOTTOM_MIDDLE
                    34 -> BOTTOM_RIGHT
                    else -> TOP_LEFT
                }
            }
        }

        class Creator : Parcelable.Creator<AnchorPosition> {
            /**
             * valueOf throws IllegalArgumentException for a string that is not a constant name,
             * and !! throws if the parcel held a null string.
             */
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<AnchorPosition>(size)
        }
    }

    /**
     * Takes the desired top-left corner and checks each axis separately. An axis whose box would
     * fall below 0 or past the screen edge keeps the current top-left value. The accepted corner
     * is then turned into the anchor point. Example: MIDDLE_MIDDLE, a 162 by 53 widget, an 800 by
     * 480 screen and corner (100, 50): both axes fit, so position becomes (181, 76). With newX
     * 700, 700 + 162 > 800, so x keeps the old top-left x while y can still change.
     */
    fun setPosition(newX: Int, newY: Int, maxScreenWidth: Int, maxScreenHeight: Int) {
        // Logs the two rejection tests as booleans before they are applied, next to the current
        // anchored position.
        Timber.i("$position, New position: $newX, $newY; test: ${newX + maxWidth > maxScreenWidth || newX < 0}, ${newY + maxHeight > maxScreenHeight || newY < 0}")
        // Must be read before any field is written. For TOP_LEFT this is the same object as
        // position, so the fallback values have to be copied into x and y first.
        val topLeftPosition = getTopLeftPosition()
        // An edge that lands exactly on the screen border is accepted, e.g. newX 638 with width
        // 162 on an 800 screen. A widget wider than the screen is rejected for every newX and
        // keeps its x.
        val x =
            if (newX + maxWidth > maxScreenWidth || newX < 0) topLeftPosition.x else newX
        val y =
            if (newY + maxHeight > maxScreenHeight || newY < 0) topLeftPosition.y else newY
        Timber.i("New position: $x, $y; old: ${topLeftPosition.x}, ${topLeftPosition.y}")
        // Shift the anchor based on widget size
        when (anchorPosition) {
            AnchorPosition.TOP_LEFT -> {
                // Mutates the existing object, which is also the subclass's pos, so parcelling and
                // serialization see the new coordinates.
                position.x = x
                position.y = y
            }
            AnchorPosition.TOP_MIDDLE -> {
                // Integer division rounds toward zero, e.g. width 163 adds 81; getTopLeftPosition
                // subtracts the same 81, so the round trip returns the original corner.
                position.x = x + maxWidth / 2
                position.y = y
            }
            AnchorPosition.TOP_RIGHT -> {
                position.x = x + maxWidth
                position.y = y
            }
            AnchorPosition.MIDDLE_LEFT -> {
                position.x = x
                // For an odd height such as 53 this adds 26, matching the 26 that
                // getTopLeftPosition subtracts.
                position.y = y + maxHeight / 2
            }
            AnchorPosition.MIDDLE_MIDDLE -> {
                position.x = x + maxWidth / 2
                position.y = y + maxHeight / 2
            }
            AnchorPosition.MIDDLE_RIGHT -> {
                position.x = x + maxWidth
                position.y = y + maxHeight / 2
            }
            AnchorPosition.BOTTOM_LEFT -> {
                position.x = x
                position.y = y + maxHeight
            }
            AnchorPosition.BOTTOM_MIDDLE -> {
                position.x = x + maxWidth / 2
                position.y = y + maxHeight
            }
            AnchorPosition.BOTTOM_RIGHT -> {
                position.x = x + maxWidth
                position.y = y + maxHeight
            }
        }
    }

    // Converts the anchored position into the widget's top-left corner.
    fun getTopLeftPosition(): Position {
        // Inverse of the offsets in setPosition. TOP_LEFT returns position itself rather than a
        // copy, so changing the returned object moves the widget; every other branch returns a new
        // Position.
        return when (anchorPosition) {
            AnchorPosition.TOP_LEFT -> position
            AnchorPosition.TOP_MIDDLE -> {
                Position(position.x - maxWidth / 2, position.y)
            }
            AnchorPosition.TOP_RIGHT -> {
                Position(position.x - maxWidth, position.y)
            }
            AnchorPosition.MIDDLE_LEFT -> {
                Position(position.x, position.y - maxHeight / 2)
            }
            AnchorPosition.MIDDLE_MIDDLE -> {
                Position(position.x - maxWidth / 2, position.y - maxHeight / 2)
            }
            AnchorPosition.MIDDLE_RIGHT -> {
                // Example: anchor at (300, 100) with a 162 by 53 widget gives top-left (138, 74).
                Position(position.x - maxWidth, position.y - maxHeight / 2)
            }
            AnchorPosition.BOTTOM_LEFT -> {
                Position(position.x, position.y - maxHeight)
            }
            AnchorPosition.BOTTOM_MIDDLE -> {
                Position(position.x - maxWidth / 2, position.y - maxHeight)
            }
            AnchorPosition.BOTTOM_RIGHT -> {
                Position(position.x - maxWidth, position.y - maxHeight)
            }
        }
    }

    /**
     * Returns left, top, right and bottom in that order, scaled from layout units. Each edge is
     * rounded on its own after scaling. Example: top-left (100, 50), size 162 by 53, scale 1.5
     * gives x 150, y 75, right 393 and bottom 154.5, which rounds to 155.
     */
    fun getScreenViewPosition(scale: Float): Array<Int> {
        val topLeftPosition = getTopLeftPosition()
        val x = topLeftPosition.x * scale
        val y = topLeftPosition.y * scale
        val width = maxWidth * scale
        val height = maxHeight * scale
        return arrayOf(
            x.roundToInt(),
            y.roundToInt(),
            (x + width).roundToInt(),
            (y + height).roundToInt()
        )
    }

    /**
     * The hand-written parcel layout is five values: type, width, height, then pos and anchorPos
     * through their own writeToParcel. Creator reads them positionally in the same order, so a new
     * constructor field must be added on both sides. The base handlers and extraSetting are not in
     * this layout, so a copy read back has the empty list and null.
     */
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
            parcel.writeInt(type)
            parcel.writeInt(mWidth)
            parcel.writeInt(mHeight)
            pos.writeToParcel(parcel, flags)
            anchorPos.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        /**
         * Reads the values back by position, matching the write order above: three ints, then
         * Position, then AnchorPosition.
         */
        class Creator : Parcelable.Creator<TurretElevation> {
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

    /**
     * The anchor is passed by name because the base constructor's fifth positional parameter is
     * supportedButtonHandlers. The parcel layout is the same five values as TurretElevation.
     */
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
            pos.writeToParcel(parcel, flags)
            anchorPos.writeToParcel(parcel, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TurretWindage> = Creator()
        }

        class Creator : Parcelable.Creator<TurretWindage> {
            override fun createFromParcel(parcel: Parcel): TurretWindage {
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

    /**
     * Same five-value parcel layout and named anchor argument as TurretWindage.
     */
    @Serializable
    data class Cartridge(
        @SerialName("mType")
        val type: Int = 2,
        val mWidth: Int = 162,
        val mHeight: Int = 53,
        val pos: Position,
        val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT
    ) : GuiWidget(
        type,
        mWidth,
        mHeight,
        pos,
        anchorPosition = anchorPos
    ) {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(type)
            out.writeInt(mWidth)
            out.writeInt(mHeight)
            pos.writeToParcel(out, flags)
            anchorPos.writeToParcel(out, flags)
        }

        companion object {
            // Android looks up the creator through this static field.
            @JvmField
            val CREATOR: Parcelable.Creator<Cartridge> = Creator()
        }

        class Creator : Parcelable.Creator<Cartridge> {
            override fun createFromParcel(parcel: Parcel) = Cartridge(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                Position.CREATOR.createFromParcel(parcel),
                AnchorPosition.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int) = arrayOfNulls<Cartridge>(size)
        }
    }

    /**
     * Parcelize generates writeToParcel and CREATOR from all six constructor values, including
     * supportedBtnHandlers and extraSettings. ButtonHandler and ExtraSetting therefore have to
     * stay Parcelable. By default the widget carries setting 0 and two wind handlers.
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

    /**
     * These defaults become widgetType, maxWidth and maxHeight in GuiWidget: type 4, 162 by 176.
     *
     * Windage passes no extraSetting, so it stays null for that subtype.
     */
    @Serializable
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
    ) : GuiWidget(type, mWidth, mHeight, pos, supportedBtnHandlers, anchorPos) {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The layout is type, width, height, pos, a handler count, each handler, then anchorPos.
         * This differs from TargetSize, which writes the anchor before the handlers.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(type)
            dest.writeInt(mWidth)
            dest.writeInt(mHeight)
            pos.writeToParcel(dest, flags)
            // The count tells the Creator how many writeParcelable entries follow; an empty list
            // writes 0 and no entries.
            dest.writeInt(supportedBtnHandlers.size)
            for (handler in supportedBtnHandlers) {
                dest.writeParcelable(handler, flags)
            }
            anchorPos.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Windage> {
                override fun createFromParcel(parcel: Parcel): Windage {
                    val type = parcel.readInt()
                    val width = parcel.readInt()
                    val height = parcel.readInt()
                    val position = Position.CREATOR.createFromParcel(parcel)
                    val count = parcel.readInt()
                    val handlers = ArrayList<ButtonHandler?>(count)
                    var i = 0
                    while (i != count) {
                        // writeParcelable stores the concrete class name, and readParcelable
                        // resolves it through Windage's class loader to rebuild each ButtonHandler
                        // subtype.
                        handlers.add(parcel.readParcelable<ButtonHandler>(Windage::class.java.classLoader))
                        i++
                    }
                    @Suppress("UNCHECKED_CAST")
                    val handlerList = handlers as List<ButtonHandler>
                    val anchor = AnchorPosition.CREATOR.createFromParcel(parcel)
                    // The read list is passed explicitly, so a widget parcelled with no handlers
                    // comes back with none rather than with the four defaults.
                    return Windage(type, width, height, position, handlerList, anchor)
                }

                override fun newArray(size: Int): Array<Windage?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Range is smaller than most widgets at 144 by 44 and uses the same five-value parcel layout
     * as TurretElevation. Its Creator fills the values by name in the same order.
     */
    @Serializable
    data class Range(
        @SerialName("mType") val type: Int = 5,
        val mWidth: Int = 144,
        val mHeight: Int = 44,
        val pos: Position,
        val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT,
    ) : GuiWidget(type, mWidth, mHeight, pos, anchorPosition = anchorPos) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(type)
            dest.writeInt(mWidth)
            dest.writeInt(mHeight)
            pos.writeToParcel(dest, flags)
            anchorPos.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Range> {
                override fun createFromParcel(parcel: Parcel): Range {
                    return Range(
                        type = parcel.readInt(),
                        mWidth = parcel.readInt(),
                        mHeight = parcel.readInt(),
                        pos = Position.CREATOR.createFromParcel(parcel),
                        anchorPos = AnchorPosition.CREATOR.createFromParcel(parcel),
                    )
                }

                override fun newArray(size: Int): Array<Range?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Parcelize covers all six constructor values. build passes the setting through unchanged
     * here, unlike the range check for LRFRange.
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

    /**
     * The target size widget.
     * @property type the widget type, serialized as "mType"
     * @property mWidth max allowed width
     * @property mHeight max allowed height
     * @property pos defines where the view is positioned by default
     * @property anchorPos the anchor point of the view. See [AnchorPosition]
     * @property supportedBtnHandlers by default the handlers to increase and decrease the target size
     */
    @Serializable
    data class TargetSize(
        @SerialName("mType")
        val type: Int = 7,
        val mWidth: Int = 162,
        val mHeight: Int = 53,
        val pos: Position,
        val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT,
        val supportedBtnHandlers: List<ButtonHandler> = listOf(
            ButtonHandler.TargetSizeIncrease(),
            ButtonHandler.TargetSizeDecrease()
        )
    ) : GuiWidget(type, mWidth, mHeight, pos, supportedBtnHandlers, anchorPos) {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order is type, width, height, pos, anchorPos, then the handler count and the
         * handlers. The anchor comes before the list here, the reverse of Windage and
         * UnknownWidget.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeInt(type)
                writeInt(mWidth)
                writeInt(mHeight)
                pos.writeToParcel(parcel, flags)
                anchorPos.writeToParcel(parcel, flags)

                writeInt(supportedBtnHandlers.size)
                supportedBtnHandlers.forEach { writeParcelable(it, flags) }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TargetSize> = Creator()
        }

        class Creator : Parcelable.Creator<TargetSize> {
            override fun createFromParcel(parcel: Parcel): TargetSize {
                with(parcel) {
                    val type = readInt()
                    val mWidth = readInt()
                    val mHeight = readInt()
                    val pos = Position.CREATOR.createFromParcel(parcel)
                    val anchorPos = AnchorPosition.CREATOR.createFromParcel(parcel)

                    // The count written by writeToParcel; the loop then reads exactly that many
                    // handlers.
                    val size = this.readInt()
                    val tmpSupportedBtnHandlers = mutableListOf<ButtonHandler?>()
                    for (x in 0 until size) {
                        tmpSupportedBtnHandlers.add(
                            readParcelable<ButtonHandler>(TargetSize::class.java.classLoader)
                        )
                    }

                    // anchorPos goes before the handler list because that is TargetSize's own
                    // parameter order, even though the base constructor takes them the other way
                    // round.
                    @Suppress("UNCHECKED_CAST")
                    return TargetSize(
                        type, mWidth, mHeight, pos, anchorPos,
                        tmpSupportedBtnHandlers as List<ButtonHandler>
                    )
                }
            }

            override fun newArray(size: Int): Array<TargetSize?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Its default type comes from TYPE_TIME_OF_FLIGHT instead of a literal. The parcel layout is
     * the same five values as TurretElevation.
     */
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
            override fun createFromParcel(parcel: Parcel) = TimeOfFlight(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                Position.CREATOR.createFromParcel(parcel),
                AnchorPosition.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<TimeOfFlight?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        // Write order must match the read order in Creator.createFromParcel
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeInt(type)
            writeInt(mWidth)
            writeInt(mHeight)
            pos.writeToParcel(parcel, flags)
            anchorPos.writeToParcel(parcel, flags)
        }
    }

    /**
     * Parcelize generates the parcel code from the five constructor values. 0x9 is build's code 9.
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

    /**
     * 0x0a is build's code 10. 0xa2 is 162, the width most widgets use, and 0x69 is 105, the same
     * height as both external range widgets. The parcel layout is the same five values as
     * TurretElevation.
     */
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

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(type)
            parcel.writeInt(mWidth)
            parcel.writeInt(mHeight)
            pos.writeToParcel(parcel, flags)
            anchorPos.writeToParcel(parcel, flags)
        }

        class Creator : Parcelable.Creator<TurretElevationWithRange> {
            override fun createFromParcel(parcel: Parcel): TurretElevationWithRange {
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
            @JvmField
            val CREATOR: Parcelable.Creator<TurretElevationWithRange> = Creator()
        }
    }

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

    /**
     * Its CREATOR is an anonymous object rather than a named Creator class, but it reads the same
     * five values in the same order as writeToParcel.
     */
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

        override fun describeContents(): Int {
            return 0
        }

    }

    /**
     * The fully qualified annotation is the same kotlinx Serializable used elsewhere. The widget
     * shares the 162 by 105 size with ExternalRangePlain.
     */
    @kotlinx.serialization.Serializable
    data class ExternalRangeCrosshair(
        @SerialName("mType")
        val type: Int = 13,
        val mWidth: Int = 162,
        val mHeight: Int = 105,
        val pos: Position,
        val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT,
    ) : GuiWidget(
        widgetType = type,
        maxWidth = mWidth,
        maxHeight = mHeight,
        position = pos,
        anchorPosition = anchorPos,
    ) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(type)
            parcel.writeInt(mWidth)
            parcel.writeInt(mHeight)
            pos.writeToParcel(parcel, flags)
            anchorPos.writeToParcel(parcel, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExternalRangeCrosshair> = Creator()
        }

        // Reads the fields back in the order writeToParcel writes them.
        class Creator : Parcelable.Creator<ExternalRangeCrosshair> {
            override fun createFromParcel(parcel: Parcel): ExternalRangeCrosshair {
                return ExternalRangeCrosshair(
                    type = parcel.readInt(),
                    mWidth = parcel.readInt(),
                    mHeight = parcel.readInt(),
                    pos = Position.CREATOR.createFromParcel(parcel),
                    anchorPos = AnchorPosition.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<ExternalRangeCrosshair?> = arrayOfNulls(size)
        }
    }

    /**
     * Used to model a Widget, whose widgetType is not a special kind of widget already in the enum
     *
     * UnknownWidget passes no ExtraSetting, so it stays null there and is never parcelled.
     */
    @Serializable
    data class UnknownWidget(
        @SerialName("mType") val type: Int,
        @SerialName("mWidth") val mWidth: Int,
        @SerialName("mHeight") val mHeight: Int,
        @SerialName("pos") val pos: Position,
        @SerialName("supportedBtnHandlers") val supportedBtnHandlers: List<ButtonHandler> = emptyList(),
        @SerialName("anchorPos") val anchorPos: AnchorPosition = AnchorPosition.TOP_LEFT
    ): GuiWidget(type, mWidth, mHeight, pos, supportedBtnHandlers, anchorPos) {
        /**
         * type has no default, so every caller, build included, must supply the code. The parcel
         * layout is type, width, height, pos, a handler count, the handlers, then anchorPos.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UnknownWidget> = object : Parcelable.Creator<UnknownWidget> {
                // The list built from readParcelable results has nullable elements and is cast to
                // List<ButtonHandler>, which needs this suppression.
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): UnknownWidget {
                    return UnknownWidget(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        Position.CREATOR.createFromParcel(parcel),
                        // Element count followed by the parcelled button handlers
                        MutableList(readElementCount(parcel)) {
                            // MutableList calls this lambda once per index in order, so each call
                            // reads the next parcelled handler.
                            parcel.readParcelable<ButtonHandler>(UnknownWidget::class.java.classLoader)
                        } as List<ButtonHandler>,
                        AnchorPosition.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<UnknownWidget?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Rejects a count before any list is built. Example: -1, or a count larger than the
             * bytes left in the parcel, throws IllegalArgumentException; 0 gives an empty list.
             */
            private fun readElementCount(parcel: Parcel): Int {
                val count = parcel.readInt()
                require(count in 0..parcel.dataAvail()) { "Invalid element count: $count" }
                return count
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(type)
            parcel.writeInt(mWidth)
            parcel.writeInt(mHeight)
            pos.writeToParcel(parcel, flags)
            parcel.writeInt(supportedBtnHandlers.size)
            supportedBtnHandlers.forEach { parcel.writeParcelable(it, flags) }
            anchorPos.writeToParcel(parcel, flags)
        }
    }
}

// Convert domain model AnchorPosition to the network model (horizontal and vertical anchor pair)
fun GuiWidget.AnchorPosition.toNetworkModel(): Pair<GuiHorPosAnchor, GuiVertPosAnchor> {
    // The row of the anchor becomes the vertical value and the column becomes the horizontal
    // value; every constant has exactly one pair.
    return when (this) {
        GuiWidget.AnchorPosition.TOP_LEFT -> GuiHorPosAnchor.eGUIHPOS_LEFT to GuiVertPosAnchor.eGUIVPOS_TOP
        GuiWidget.AnchorPosition.TOP_MIDDLE -> GuiHorPosAnchor.eGUIHPOS_CENTER to GuiVertPosAnchor.eGUIVPOS_TOP
        GuiWidget.AnchorPosition.TOP_RIGHT -> GuiHorPosAnchor.eGUIHPOS_RIGHT to GuiVertPosAnchor.eGUIVPOS_TOP

        GuiWidget.AnchorPosition.MIDDLE_LEFT -> GuiHorPosAnchor.eGUIHPOS_LEFT to GuiVertPosAnchor.eGUIVPOS_MIDDLE
        GuiWidget.AnchorPosition.MIDDLE_MIDDLE -> GuiHorPosAnchor.eGUIHPOS_CENTER to GuiVertPosAnchor.eGUIVPOS_MIDDLE
        GuiWidget.AnchorPosition.MIDDLE_RIGHT -> GuiHorPosAnchor.eGUIHPOS_RIGHT to GuiVertPosAnchor.eGUIVPOS_MIDDLE

        GuiWidget.AnchorPosition.BOTTOM_LEFT -> GuiHorPosAnchor.eGUIHPOS_LEFT to GuiVertPosAnchor.eGUIVPOS_BOTTOM
        GuiWidget.AnchorPosition.BOTTOM_MIDDLE -> GuiHorPosAnchor.eGUIHPOS_CENTER to GuiVertPosAnchor.eGUIVPOS_BOTTOM
        GuiWidget.AnchorPosition.BOTTOM_RIGHT -> GuiHorPosAnchor.eGUIHPOS_RIGHT to GuiVertPosAnchor.eGUIVPOS_BOTTOM
    }
}

// Convert domain model GuiWidget to the network model GuiWidgetConfigData
fun GuiWidget.toWidgetConfigData(): GuiWidgetConfigData {
    // x and y are the stored anchor point, not the top-left corner. The anchor pair is flattened
    // to a list, and each entry's GuiAnchorPos value is added into a single int. A null
    // extraSetting is sent as 0, as for Windage or Range.
    return GuiWidgetConfigData(
        x = position.x,
        y = position.y,
        // Note: Network model uses 'widgetType'
        widgetType = widgetType,
        // The anchor position is sent as the sum of the horizontal and vertical anchor values
        posAnchor = anchorPosition.toNetworkModel().toList<GuiAnchorPos>().sumOf { it.value.toInt() },
        // Note: Network model uses a single 'setting' integer field
        setting = extraSetting?.setting ?: 0
    )
}

// Convert domain model GuiWidget to the network model GuiSingleWidgetConfigData
fun GuiWidget.toSingleWidgetConfigData(profileIndex: Int, screenIndex: Int, widgetIndex: Int): GuiSingleWidgetConfigData {
    // The three indices pass through unchanged; the widget body comes from toWidgetConfigData.
    return GuiSingleWidgetConfigData(
        profileIdx = profileIndex,
        screenIdx = screenIndex,
        widgetIdx = widgetIndex,
        widgetConfigData = this.toWidgetConfigData()
    )
}

/**
 * The when has no else branch, so it must list every sealed subclass; a new subclass will not
 * compile until it gets a string here. UnknownWidget passes its type code, with a leading space,
 * as the format argument.
 */
fun GuiWidget.toDisplayString(context: Context): String {
    return when (this) {
        is GuiWidget.Cartridge -> context.getString(R.string.ifs_screen_cartridge_header)
        is GuiWidget.ImpactEnergy -> context.getString(R.string.ifs_screen_impact_energy)
        is GuiWidget.Kestrel -> context.getString(R.string.ifs_screen_kestrel)
        is GuiWidget.Range -> context.getString(R.string.ifs_screen_range_header)
        is GuiWidget.SpiritLevel -> context.getString(R.string.ifs_screen_spirit_level)
        is GuiWidget.TargetSize -> context.getString(R.string.ifs_screen_target_size)
        is GuiWidget.TimeOfFlight -> context.getString(R.string.ifs_screen_time_of_flight)
        is GuiWidget.TurretElevation -> context.getString(R.string.ifs_screen_turret_elevation_header)
        is GuiWidget.TurretWindage -> context.getString(R.string.ifs_screen_turret_windage_header)
        is GuiWidget.UnknownWidget -> context.getString(R.string.ifs_screen_unknown_widget, " ${widgetType}")
        is GuiWidget.Windage -> context.getString(R.string.ifs_screen_windage_header)
        is GuiWidget.TurretElevationWithRange -> context.getString(R.string.ifs_screen_turret_elevation_with_range)
        is GuiWidget.LRFRange -> context.getString(R.string.ifs_screen_lrf_range)
        is GuiWidget.ExternalRangePlain -> context.getString(R.string.ifs_screen_external_range_plain)
        is GuiWidget.ExternalRangeCrosshair -> context.getString(R.string.ifs_screen_external_range_crosshair)
    }
}

/**
 * UnknownWidget is the only case that returns null. Some icons are shared: Kestrel and Windage use
 * wind_drift, Range and ExternalRangePlain use distance, and both turret elevation widgets use
 * elevation.
 */
fun GuiWidget.getIconRes(): Int? {
    return when (this) {
        is GuiWidget.Cartridge -> R.drawable.ammunition
        is GuiWidget.ImpactEnergy -> R.drawable.ic_bolt
        is GuiWidget.Kestrel -> R.drawable.wind_drift
        is GuiWidget.Range -> R.drawable.distance
        is GuiWidget.SpiritLevel -> R.drawable.spirit_level
        is GuiWidget.TargetSize -> R.drawable.ic_straighten
        is GuiWidget.TimeOfFlight -> R.drawable.ic_schedule
        is GuiWidget.TurretElevation -> R.drawable.elevation
        is GuiWidget.TurretWindage -> R.drawable.windage
        is GuiWidget.UnknownWidget -> null
        is GuiWidget.Windage -> R.drawable.wind_drift
        is GuiWidget.TurretElevationWithRange -> R.drawable.elevation
        is GuiWidget.LRFRange -> R.drawable.ic_fernglas
        is GuiWidget.ExternalRangePlain -> R.drawable.distance
        is GuiWidget.ExternalRangeCrosshair -> R.drawable.ic_crosshair_simple
    }
}

/**
 * Exhaustive over the nine anchors, each with its own string resource.
 */
fun GuiWidget.AnchorPosition.toDisplayString(context: Context): String {
    return when (this) {
        GuiWidget.AnchorPosition.TOP_LEFT -> context.getString(R.string.anchor_pos_top_left)
        GuiWidget.AnchorPosition.TOP_MIDDLE -> context.getString(R.string.anchor_pos_top_middle)
        GuiWidget.AnchorPosition.TOP_RIGHT -> context.getString(R.string.anchor_pos_top_right)
        GuiWidget.AnchorPosition.MIDDLE_LEFT -> context.getString(R.string.anchor_pos_middle_left)
        GuiWidget.AnchorPosition.MIDDLE_MIDDLE -> context.getString(R.string.anchor_pos_middle_middle)
        GuiWidget.AnchorPosition.MIDDLE_RIGHT -> context.getString(R.string.anchor_pos_middle_right)
        GuiWidget.AnchorPosition.BOTTOM_LEFT -> context.getString(R.string.anchor_pos_bottom_left)
        GuiWidget.AnchorPosition.BOTTOM_MIDDLE -> context.getString(R.string.anchor_pos_bottom_middle)
        GuiWidget.AnchorPosition.BOTTOM_RIGHT -> context.getString(R.string.anchor_pos_bottom_right)
    }
}
