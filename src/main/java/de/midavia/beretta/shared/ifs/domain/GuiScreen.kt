package de.midavia.beretta.shared.ifs.domain

import android.content.Context
import de.midavia.beretta.shared.R
import de.midavia.beretta.shared.ifs.datasource.network.GuiScreenConfigData
import de.midavia.beretta.shared.ifs.datasource.network.Screen

/**
 * Only Ballistics screens send their own name, engine configuration, buttons and widgets. Any
 * other screen sends a placeholder with the same profile and screen indexes.
 */
fun GuiScreen.toGuiScreenConfigData(
    profileIndex: Int,
    screenIndex: Int
): GuiScreenConfigData {
    return when (this) {
        is GuiScreen.Ballistics -> {
            // The button handler list is positional: UP, DOWN, LEFT, RIGHT, CENTER, five entries
            // in that order.
            GuiScreenConfigData(
                profileId = profileIndex,
                guiId = screenIndex,
                backgroundColor = this.widgets.size,
                name = this.name,
                ballisticEngineConfiguration = ballisticEngineConfiguration.toDataModel(),
                buttonHandler = listOf(
                    this.buttonHandlers[IfsButton.UP].toDataModel(),
                    this.buttonHandlers[IfsButton.DOWN].toDataModel(),
                    this.buttonHandlers[IfsButton.LEFT].toDataModel(),
                    this.buttonHandlers[IfsButton.RIGHT].toDataModel(),
                    this.buttonHandlers[IfsButton.CENTER].toDataModel(),
                ),
                widgets = this.widgets.map { it.toWidgetConfigData() }
            )
        }
        // Other screens are sent with an empty default configuration.
        else -> {
            // Five ButtonHandler.None entries keep the list the same length as in the Ballistics
            // branch. The internal engine is marked as default.
            GuiScreenConfigData(
                profileId = profileIndex,
                guiId = screenIndex,
                backgroundColor = 0,
                name = "",
                ballisticEngineConfiguration = BallisticEngineConfiguration.InternalEngine(
                    default = true
                ).toDataModel(),
                buttonHandler = listOf(
                    ButtonHandler.None.toDataModel(),
                    ButtonHandler.None.toDataModel(),
                    ButtonHandler.None.toDataModel(),
                    ButtonHandler.None.toDataModel(),
                    ButtonHandler.None.toDataModel(),
                ),
                widgets = listOf()
            )
        }
    }
}

/**
 * Function to translate [GuiScreen.Screen] enum to network data and transfers models.
 */
fun GuiScreen.Screen.toNetworkDataModel() = when (this) {
    // This when has no else, so a new GuiScreen.Screen value will not compile until it is mapped
    // here.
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
    // This when has no else, so a new screen type needs a string resource before it compiles.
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
    // NONE has no icon and returns null, so callers must handle that case. BALLISTICS and
    // SETUP_BALLISTICS share the same icon.
    return when (screenType) {
        GuiScreen.Screen.NONE -> null
        GuiScreen.Screen.BALLISTICS -> R.drawable.ic_baseline_info
        GuiScreen.Screen.CARTRIDGES -> R.drawable.ic_ammunitions
        GuiScreen.Screen.MENU -> R.drawable.ic_menu
        GuiScreen.Screen.SETUP_BALLISTICS -> R.drawable.ic_baseline_info
    }
}
