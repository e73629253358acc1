package de.midavia.beretta.shared.ifs.datasource.network

import de.midavia.beretta.shared.ifs.domain.GuiWidget

/*
 * Gets GuiWidgetAttributeData and maps it to GuiWidget DomainObject.
 *
 * @return GuiWidget
 */
fun GuiWidgetAttributeData.toDomainModel(): GuiWidget {
    val widget = GuiWidget.build(
        widgetType = widgetType,
        maxWidth = widgetMaxWidth,
        maxHeight = widgetMaxHeight,
        setting = 0)

    return widget
}
