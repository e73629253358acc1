/*
 * Converts a nullable ButtonHandler into its network attribute form and into a localized label for
 * display.
 */
package de.midavia.beretta.shared.ifs.domain

import android.content.Context
import de.midavia.beretta.shared.R
import de.midavia.beretta.shared.ifs.datasource.network.GuiButtonHandlerAttributeData

/**
 * A null handler is sent as type 0. Any other handler passes its own type code through unchanged.
 */
fun ButtonHandler?.toDataModel(): GuiButtonHandlerAttributeData {
    return GuiButtonHandlerAttributeData(
        buttonHandler = this?.type ?: 0
    )
}

fun ButtonHandler?.toDisplayString(context: Context): String {
    // Each subtype with a branch maps to its own string resource. Null, None and any subtype
    // without a branch fall to the else case and show the "none" label. A new ButtonHandler
    // subtype therefore displays as "none" until a branch is added here.
    return when (this) {
        is ButtonHandler.WindChangeMode ->
            context.getString(R.string.button_handler_wind_change_mode)
        is ButtonHandler.WindDirectionStepClockwise ->
            context.getString(R.string.button_handler_wind_direction_clockwise)
        is ButtonHandler.WindDirectionStepCounterClockwise ->
            context.getString(R.string.button_handler_wind_direction_counterclockwise)
        is ButtonHandler.WindRequestData ->
            context.getString(R.string.button_handler_wind_request_data)
        is ButtonHandler.WindSpeedDecrease ->
            context.getString(R.string.button_handler_wind_speed_decrease)
        is ButtonHandler.WindSpeedIncrease ->
            context.getString(R.string.button_handler_wind_speed_increase)
        is ButtonHandler.UnknownButtonHandler ->
            context.getString(R.string.button_handler_unknown)
        is ButtonHandler.TargetSizeIncrease ->
            context.getString(R.string.button_handler_target_size_increase)
        is ButtonHandler.TargetSizeDecrease ->
            context.getString(R.string.button_handler_target_size_decrease)
        else ->
            context.getString(R.string.button_handler_none)
    }
}
