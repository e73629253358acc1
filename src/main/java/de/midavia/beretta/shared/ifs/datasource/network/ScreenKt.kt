/*
 * Turns a byte-level Screen into the matching GuiScreen and records the slot it occupies in
 * screenIndex. The when covers every constant without an else, so adding a Screen value requires a
 * new branch here.
 */
package de.midavia.beretta.shared.ifs.datasource.network

import de.midavia.beretta.shared.ifs.domain.GuiScreen

fun Screen.toDomainModel(screenIndex: Int): GuiScreen {
    return when (this) {
        Screen.eSCREEN_NONE -> GuiScreen.None()
        Screen.eSCREEN_BALLISTICS -> GuiScreen.Ballistics()
        Screen.eSCREEN_MENU -> GuiScreen.Menu()
        Screen.eSCREEN_SETUP_BALLISTICS -> GuiScreen.SetupBallistics()
        Screen.eSCREEN_CARTRIDGES -> GuiScreen.Cartridges()
    }.apply {
        this.screenIndex = screenIndex
    }
}
