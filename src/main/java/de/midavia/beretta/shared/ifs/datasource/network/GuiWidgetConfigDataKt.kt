package de.midavia.beretta.shared.ifs.datasource.network

import de.midavia.beretta.shared.ifs.domain.GuiFeatureDescription
import de.midavia.beretta.shared.ifs.domain.GuiWidget

/*
 * Gets GuiWidgetConfigData and maps it to GuiWidget DomainObject.
 * Unsupported widget types are ignored.
 *
 * @param supportedWidgets the GuiWidgets supported by the connected device.
 * @return GuiWidget - returns null if the widget type is not supported by the connected device.
 */
fun GuiWidgetConfigData.toDomainModel(
    supportedWidgets: GuiFeatureDescription,
): GuiWidget? {
    val widgetAttributes =
        supportedWidgets.supportedGuiWidgets.find {
            it.widgetType == widgetType
        } ?: return null
    val position = GuiWidget.Position(x, y)
    val anchor = GuiWidget.AnchorPosition.fromDataModel(posAnchor)
    val widget = GuiWidget.build(
        widgetType = widgetType,
        maxWidth = widgetAttributes.maxWidth,
        maxHeight = widgetAttributes.maxHeight,
        position = position,
        posAnchor = anchor,
        setting = setting,
        widgetAttributes.supportedButtonHandlers
    )
    return widget
}
