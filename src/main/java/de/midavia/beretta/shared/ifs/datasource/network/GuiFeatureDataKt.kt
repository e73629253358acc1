/*
 * Maps the decoded feature record to its domain description, converting each attribute entry and
 * dropping the two stored counts.
 */
@file:JvmName("GuiFeatureDataKt")

package de.midavia.beretta.shared.ifs.datasource.network

import de.midavia.beretta.shared.ifs.domain.GuiFeatureDescription

fun GuiFeatureData.toDomainModel() : GuiFeatureDescription {
    return GuiFeatureDescription(
        screenWidth,
        screenHeight,
        buttonHandlerAttributes.map { it.toDomainModel() },
        widgetAttributes.map { it.toDomainModel() }
    )
}
