/*
 * Builds a ballistics screen domain model from a decoded screen record. It uses the
 * supported-widget description to convert the widget entries, then fills the UP, DOWN, LEFT and
 * RIGHT handler slots.
 */
@file:JvmName("GuiScreenConfigDataKt")

package de.midavia.beretta.shared.ifs.datasource.network

import de.midavia.beretta.shared.ifs.domain.GuiFeatureDescription
import de.midavia.beretta.shared.ifs.domain.GuiScreen
import de.midavia.beretta.shared.ifs.domain.IfsButton

fun GuiScreenConfigData.toDomainModel(supportedWidgets: GuiFeatureDescription): GuiScreen {
    // Widgets whose conversion returns null are dropped, so the screen may hold fewer widgets than
    // numWidgets.
    val widgetDescriptions = widgetConfig.mapNotNull { it.toDomainModel(supportedWidgets) }
    val buttonHandlerDescriptions = buttonHandlers.map { it.toDomainModel() }

    return GuiScreen.Ballistics(
        screenName,
        ballisticEngine.toDomainModel(),
        widgets = widgetDescriptions
    ).apply {
        // Each slot gets the first handler for that button, or null when none matches.
        buttonHandlers[IfsButton.UP] = buttonHandlerDescriptions.firstOrNull { it.button == IfsButton.UP }
        buttonHandlers[IfsButton.DOWN] = buttonHandlerDescriptions.firstOrNull { it.button == IfsButton.DOWN }
        buttonHandlers[IfsButton.LEFT] = buttonHandlerDescriptions.firstOrNull { it.button == IfsButton.LEFT }
        buttonHandlers[IfsButton.RIGHT] = buttonHandlerDescriptions.firstOrNull { it.button == IfsButton.RIGHT }
    }

}
