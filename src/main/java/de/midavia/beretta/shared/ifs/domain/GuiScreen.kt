/*
 * Models a GUI controller's screens as a sealed hierarchy. Only Ballistics carries its own
 * content: a name, an engine configuration, a button-to-handler map and a widget list. The other
 * four screens carry just the shared profile and screen indices and the upload, download and
 * local-change timestamps. Each subclass is Parcelable through its own Parceler, which writes its
 * constructor values first and then the shared values through writeSharedToParcel, and reads them
 * back in that order. Ballistics keeps its button map in step with its widgets as they are added
 * or removed, and stamps lastLocalChange on each change. Extension functions turn screens into
 * network config data, network screen constants, localized names and icons.
 */
package de.midavia.beretta.shared.ifs.domain

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.shared.R
import de.midavia.beretta.shared.ifs.datasource.network.GuiScreenConfigData
import de.midavia.beretta.shared.ifs.datasource.network.Screen
import de.midavia.beretta.shared.model.IFSDevice
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
sealed class GuiScreen(
    val screenType: Screen,
    var profileIndex: Int? = null,
    var screenIndex: Int? = null,
    @Serializable(with = IFSDevice.DateSerializer::class) override var lastUpload: Date? = null,
    @Serializable(with = IFSDevice.DateSerializer::class) override var lastDownload: Date? = null,
    @Serializable(with = IFSDevice.DateSerializer::class) override var lastLocalChange: Date? = null,
) : IfsUploadData {

    /**
     * toNetworkDataModel, toDisplayString and toIconRes all switch exhaustively on this enum, so a
     * new constant must be handled in each of them.
     */
    enum class Screen {
        BALLISTICS,
        CARTRIDGES,
        MENU,
        SETUP_BALLISTICS,
        NONE
    }

    companion object {
        const val MAX_WIDGETS = 10
    }

    /**
     * Parcelize writes only a screen's own constructor values, so each screen's Parceler writes
     * these shared values after them and reads them back in the same order.
     */
    internal fun writeSharedToParcel(parcel: Parcel) {
        // writeValue tags each value with its type, so a null index survives the round trip and
        // comes back from readValue as null.
        parcel.writeValue(profileIndex)
        parcel.writeValue(screenIndex)
        parcel.writeSerializable(lastUpload)
        parcel.writeSerializable(lastDownload)
        parcel.writeSerializable(lastLocalChange)
    }

    internal fun readSharedFromParcel(parcel: Parcel) {
        // Must mirror writeSharedToParcel field by field, because the casts assume the same types
        // arrive in the same order.
        profileIndex = parcel.readValue(GuiScreen::class.java.classLoader) as Int?
        screenIndex = parcel.readValue(GuiScreen::class.java.classLoader) as Int?
        lastUpload = parcel.readSerializable() as Date?
        lastDownload = parcel.readSerializable() as Date?
        lastLocalChange = parcel.readSerializable() as Date?
    }

    @Parcelize
    @Serializable
    class None :
        GuiScreen(Screen.NONE), Parcelable {
        companion object : Parceler<None> {
            /**
             * None has no constructor values of its own, so its parcel holds only the shared
             * values.
             */
            override fun create(parcel: Parcel) = None().apply { readSharedFromParcel(parcel) }
            override fun None.write(parcel: Parcel, flags: Int) = writeSharedToParcel(parcel)
        }
    }


    /**
     * The defaults give an empty name, an internal engine with true as its flag, all five buttons
     * present with no handler, and no widgets. withDefaults fills these in for a ready-to-use
     * screen.
     */
    @Parcelize
    @Serializable
    data class Ballistics(
        var name: String = "",
        var ballisticEngineConfiguration: BallisticEngineConfiguration = BallisticEngineConfiguration.InternalEngine(
            true
        ),
        var buttonHandlers: MutableMap<IfsButton, ButtonHandler?> = mutableMapOf(
            IfsButton.UP to null,
            IfsButton.DOWN to null,
            IfsButton.LEFT to null,
            IfsButton.RIGHT to null,
            IfsButton.CENTER to null
        ),
        var widgets: List<GuiWidget> = listOf(),
    ) :
        GuiScreen(Screen.BALLISTICS), Parcelable {

        companion object Factory : Parceler<Ballistics> {

            /**
             * Constructor arguments are evaluated left to right, which lets reading follow the
             * write order: name, engine configuration, button count and pairs, then widget count
             * and widgets. The shared values are read last, inside apply.
             */
            override fun create(parcel: Parcel) = Ballistics(
                parcel.readString()!!,
                parcel.readParcelable(Ballistics::class.java.classLoader)!!,
                LinkedHashMap<IfsButton, ButtonHandler?>().apply {
                    // A LinkedHashMap keeps the buttons in the order they were written. Keys
                    // travel as enum names and come back through valueOf, which throws on a name
                    // that no longer exists. Handlers are read without !! because a button may
                    // have no handler.
                    repeat(parcel.readInt()) {
                        put(IfsButton.valueOf(parcel.readString()!!), parcel.readParcelable(Ballistics::class.java.classLoader))
                    }
                },
                List(parcel.readInt()) { parcel.readParcelable<GuiWidget>(Ballistics::class.java.classLoader)!! },
            ).apply { readSharedFromParcel(parcel) }

            /**
             * The write order here is the contract that create above depends on, so changing one
             * requires the same change in the other.
             */
            override fun Ballistics.write(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
                parcel.writeParcelable(ballisticEngineConfiguration, flags)
                parcel.writeInt(buttonHandlers.size)
                buttonHandlers.forEach { (button, handler) ->
                    parcel.writeString(button.name)
                    // writeParcelable accepts null, so buttons without a handler are written as
                    // well.
                    parcel.writeParcelable(handler, flags)
                }
                parcel.writeInt(widgets.size)
                widgets.forEach { parcel.writeParcelable(it, flags) }
                writeSharedToParcel(parcel)
            }

            /**
             * Builds the default ballistics screen. Wind speed goes on up and down, wind direction
             * steps on left and right, and nothing on center. Seven widgets are laid out in rows
             * at y 70, 140 and 210: a left column at x 10, a right column at x 822 anchored
             * top-right, and a centered column at x 416 anchored top-middle.
             */
            fun withDefaults(
                profileIndex: Int?,
                screenIndex: Int?,
            ) = Ballistics(
                name = "Ballistic",
                buttonHandlers = mutableMapOf(
                    IfsButton.UP to ButtonHandler.WindSpeedIncrease(),
                    IfsButton.DOWN to ButtonHandler.WindSpeedDecrease(),
                    IfsButton.LEFT to ButtonHandler.WindDirectionStepCounterClockwise(),
                    IfsButton.RIGHT to ButtonHandler.WindDirectionStepClockwise(),
                    IfsButton.CENTER to ButtonHandler.None,
                ),
                widgets = listOf(
                    GuiWidget.TurretElevation(
                        pos = GuiWidget.Position(
                            10,
                            70
                        )
                    ),
                    GuiWidget.TurretWindage(
                        pos = GuiWidget.Position(
                            822,
                            70
                        ), anchorPos = GuiWidget.AnchorPosition.TOP_RIGHT
                    ),
                    GuiWidget.Cartridge(
                        pos = GuiWidget.Position(
                            10,
                            140
                        )
                    ),
                    GuiWidget.Windage(
                        pos = GuiWidget.Position(
                            822,
                            140
                        ), anchorPos = GuiWidget.AnchorPosition.TOP_RIGHT
                    ),
                    GuiWidget.Range(
                        pos = GuiWidget.Position(
                            416,
                            15
                        ), anchorPos = GuiWidget.AnchorPosition.TOP_MIDDLE
                    ),
                    GuiWidget.SpiritLevel(
                        pos = GuiWidget.Position(
                            416,
                            60
                        ), anchorPos = GuiWidget.AnchorPosition.TOP_MIDDLE
                    ),
                    GuiWidget.TargetSize(
                        pos = GuiWidget.Position(
                            10,
                            210
                        )
                    ),
                ),
            ).also {
                // The indices live on the base class rather than in the constructor, so they are
                // set after construction.
                it.profileIndex = profileIndex
                it.screenIndex = screenIndex
            }
        }


        /**
         * Returns false and changes nothing if a widget with the same widgetType is already on the
         * screen.
         */
        fun addWidget(guiWidget: GuiWidget): Boolean {
            if (widgets.map { it.widgetType }.contains(guiWidget.widgetType))
                return false
            // widgets is a read-only List held in a var, so += replaces it with a new list that
            // has the added widget at the end.
            widgets += guiWidget
            // Assign the new widget's handlers to buttons that are still free
            listOf(IfsButton.UP, IfsButton.DOWN, IfsButton.LEFT, IfsButton.RIGHT, IfsButton.CENTER)
                .forEach { button ->
                    if (buttonHandlers[button] == null || buttonHandlers[button] is ButtonHandler.None)
                        // Only the new widget's first handler for each free button is used, and
                        // buttons already holding a real handler keep it. For example, with the
                        // withDefaults map only CENTER holds None, so a new widget can claim only
                        // CENTER.
                        guiWidget.supportedButtonHandlers.find { it.button == button }
                            ?.let { buttonHandlers[button] = it }
                }
            lastLocalChange = Date()
            return true
        }

        /**
         * Works in three steps: release the buttons held by this widget's handlers, drop the
         * widget, then give each free button to the first remaining widget, in list order, that
         * offers a handler for it. Returns false if no widget has this type.
         */
        fun removeWidget(widgetType: Int): Boolean {
            val widget = widgets.find { it.widgetType == widgetType } ?: return false
            // A button is cleared only when its current handler equals one of this widget's
            // handlers, so handlers that came from other widgets stay in place.
            IfsButton.values().forEach { button ->
                widget.supportedButtonHandlers.find { it.button == button }
                    ?.let { if (buttonHandlers[button] == it) buttonHandlers[button] = null }
            }
            widgets -= widget
            // Give freed buttons to the first remaining widget that supports them
            IfsButton.values().forEach { button ->
                if (buttonHandlers[button] == null || buttonHandlers[button] is ButtonHandler.None) {
                    // If no remaining widget supports the button, it keeps its null or None value.
                    widgets.firstOrNull { widget -> widget.supportedButtonHandlers.mapNotNull { it.button }
                        .contains(button) }
                        ?.let { found ->
                            buttonHandlers[button] = found.supportedButtonHandlers.firstOrNull { it.button == button }
                        }
                }
            }
            lastLocalChange = Date()
            return true
        }

        /**
         * Returns true when two or more widgets offer a handler for the same direction button.
         * CENTER is not counted, so widgets that share only CENTER are not reported.
         */
        fun areThereCollidingButtonHandlers(): Boolean {
            val upButtonWidgets = widgets.filter { it.supportedButtonHandlers.map { bh -> bh.button }.contains(IfsButton.UP) }
            val downButtonWidgets = widgets.filter { it.supportedButtonHandlers.map { bh -> bh.button }.contains(IfsButton.DOWN) }
            val leftButtonWidgets = widgets.filter { it.supportedButtonHandlers.map { bh -> bh.button }.contains(IfsButton.LEFT) }
            val rightButtonWidgets = widgets.filter { it.supportedButtonHandlers.map { bh -> bh.button }.contains(IfsButton.RIGHT) }
            return upButtonWidgets.size > 1 || downButtonWidgets.size > 1 ||
                    leftButtonWidgets.size > 1 || rightButtonWidgets.size > 1
        }
    }

    @Parcelize
    @Serializable
    class Cartridges :
        GuiScreen(Screen.CARTRIDGES), Parcelable {
        companion object : Parceler<Cartridges> {
            /**
             * Like None, Cartridges, Menu and SetupBallistics parcel only the shared values.
             */
            override fun create(parcel: Parcel) = Cartridges().apply { readSharedFromParcel(parcel) }
            override fun Cartridges.write(parcel: Parcel, flags: Int) = writeSharedToParcel(parcel)
        }
    }

    @Parcelize
    @Serializable
    class Menu :
        GuiScreen(Screen.MENU), Parcelable {
        companion object : Parceler<Menu> {
            override fun create(parcel: Parcel) = Menu().apply { readSharedFromParcel(parcel) }
            override fun Menu.write(parcel: Parcel, flags: Int) = writeSharedToParcel(parcel)
        }
    }

    @Parcelize
    @Serializable
    class SetupBallistics :
        GuiScreen(Screen.SETUP_BALLISTICS), Parcelable {
        companion object : Parceler<SetupBallistics> {
            override fun create(parcel: Parcel) = SetupBallistics().apply { readSharedFromParcel(parcel) }
            override fun SetupBallistics.write(parcel: Parcel, flags: Int) = writeSharedToParcel(parcel)
        }
    }

}

/**
 * The profile and screen indices come from the arguments, not from the screen's own profileIndex
 * and screenIndex.
 */
fun GuiScreen.toGuiScreenConfigData(
    profileIndex: Int,
    screenIndex: Int
): GuiScreenConfigData {
    return when (this) {
        is GuiScreen.Ballistics -> {
            // Handlers are sent as a positional list in the order UP, DOWN, LEFT, RIGHT, CENTER.
            // numWidgets always equals the length of widgetConfig, so a screen with three widgets
            // sends numWidgets 3 and three widget configs.
            GuiScreenConfigData(
                profileIdx = profileIndex,
                screenIdx = screenIndex,
                numWidgets = this.widgets.size,
                screenName = this.name,
                ballisticEngine = ballisticEngineConfiguration.toDataModel(),
                buttonHandlers = listOf(
                    this.buttonHandlers[IfsButton.UP].toDataModel(),
                    this.buttonHandlers[IfsButton.DOWN].toDataModel(),
                    this.buttonHandlers[IfsButton.LEFT].toDataModel(),
                    this.buttonHandlers[IfsButton.RIGHT].toDataModel(),
                    this.buttonHandlers[IfsButton.CENTER].toDataModel(),
                ),
                widgetConfig = this.widgets.map { it.toWidgetConfigData() }
            )
        }
        // Other screens are sent with an empty default configuration.
        else -> {
            // Five ButtonHandler.None entries keep the list the same length as in the Ballistics
            // branch. The internal engine uses its internal wind data.
            GuiScreenConfigData(
                profileIdx = profileIndex,
                screenIdx = screenIndex,
                numWidgets = 0,
                screenName = "",
                ballisticEngine = BallisticEngineConfiguration.InternalEngine(
                    useInternalWindData = true
                ).toDataModel(),
                buttonHandlers = listOf(
                    ButtonHandler.None.toDataModel(),
                    ButtonHandler.None.toDataModel(),
                    ButtonHandler.None.toDataModel(),
                    ButtonHandler.None.toDataModel(),
                    ButtonHandler.None.toDataModel(),
                ),
                widgetConfig = listOf()
            )
        }
    }
}

/**
 * Function to translate [GuiScreen.Screen] enum to network data and transfers models.
 */
fun GuiScreen.Screen.toNetworkDataModel() = when (this) {
    // The when is exhaustive, so a new domain Screen constant fails to compile until it is mapped
    // to a network constant here.
    GuiScreen.Screen.BALLISTICS -> Screen.eSCREEN_BALLISTICS
    GuiScreen.Screen.CARTRIDGES -> Screen.eSCREEN_CARTRIDGES
    GuiScreen.Screen.MENU -> Screen.eSCREEN_MENU
    GuiScreen.Screen.SETUP_BALLISTICS -> Screen.eSCREEN_SETUP_BALLISTICS
    GuiScreen.Screen.NONE -> Screen.eSCREEN_NONE
}

/**
 * Transforms the name of a [GuiScreen] into a localized string.
 */
fun GuiScreen.toDisplayString(context: Context): String {
    // Each Screen constant needs its own string resource here, because this when is exhaustive
    // too.
    return when (screenType) {
        GuiScreen.Screen.NONE -> context.getString(R.string.none_screen)
        GuiScreen.Screen.BALLISTICS -> context.getString(R.string.ballistic_screen)
        GuiScreen.Screen.CARTRIDGES -> context.getString(R.string.cartridge_screen)
        GuiScreen.Screen.SETUP_BALLISTICS -> context.getString(R.string.setup_ballistics_screen)
        GuiScreen.Screen.MENU -> context.getString(R.string.menu_screen)
    }
}

/**
 * Gets the icon of a [GuiScreen]
 */
fun GuiScreen.toIconRes(context: Context): Int? {
    return when (screenType) {
        // NONE has no icon, hence the nullable return. BALLISTICS and SETUP_BALLISTICS share the
        // same drawable.
        GuiScreen.Screen.NONE -> null
        GuiScreen.Screen.BALLISTICS -> R.drawable.ic_baseline_info
        GuiScreen.Screen.CARTRIDGES -> R.drawable.ic_ammunitions
        GuiScreen.Screen.MENU -> R.drawable.ic_menu
        GuiScreen.Screen.SETUP_BALLISTICS -> R.drawable.ic_baseline_info
    }
}
