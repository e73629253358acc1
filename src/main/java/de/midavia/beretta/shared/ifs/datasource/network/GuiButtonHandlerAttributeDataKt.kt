/*
 * Builds the domain ButtonHandler from the raw handler number with ButtonHandler.build.
 */
package de.midavia.beretta.shared.ifs.datasource.network

import de.midavia.beretta.shared.ifs.domain.ButtonHandler

fun GuiButtonHandlerAttributeData.toDomainModel(): ButtonHandler =
    ButtonHandler.build(buttonHandler)
