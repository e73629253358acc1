package de.midavia.beretta.shared.ifs.domain

import android.content.Context
import de.midavia.beretta.shared.R
import de.midavia.beretta.shared.ifs.datasource.network.GuiAnchorPos
import de.midavia.beretta.shared.ifs.datasource.network.GuiHorPosAnchor
import de.midavia.beretta.shared.ifs.datasource.network.GuiSingleWidgetConfigData
import de.midavia.beretta.shared.ifs.datasource.network.GuiVertPosAnchor
import de.midavia.beretta.shared.ifs.datasource.network.GuiWidgetConfigData

// Convert domain model AnchorPosition to the network model (horizontal and vertical anchor pair)
fun GuiWidget.AnchorPosition.toNetworkModel(): Pair<GuiHorPosAnchor, GuiVertPosAnchor> {
    // The when has no else, so a new AnchorPosition entry fails to compile until it gets its own
    // horizontal and vertical pair here.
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
    // The device gets one integer for the anchor, so every horizontal and vertical pair must add
    // up to a distinct sum for the position to be told apart.
    return GuiWidgetConfigData(
        x = position.x,
        y = position.y,
        // Note: Network model uses 'widgettype'
        widgettype = widgetType,
        // The anchor position is sent as the sum of the horizontal and vertical anchor values
        anchorpos = anchorPosition.toNetworkModel().toList<GuiAnchorPos>().sumOf { it.value },
        // Note: Network model uses a single 'extra' integer field
        extra = extraSetting?.setting ?: 0
    )
}

// Convert domain model GuiWidget to the network model GuiSingleWidgetConfigData
fun GuiWidget.toSingleWidgetConfigData(profileIndex: Int, screenIndex: Int, widgetIndex: Int): GuiSingleWidgetConfigData {
    // The three indices are passed through as given, with no range check here.
    return GuiSingleWidgetConfigData(
        profile = profileIndex,
        screen = screenIndex,
        widget = widgetIndex,
        widgetconfigdata = this.toWidgetConfigData()
    )
}

fun GuiWidget.toDisplayString(context: Context): String {
    // The when over the sealed GuiWidget has no else, so a new subclass must get a display string
    // here before the code compiles. UnknownWidget passes its widgetType with a leading space as a
    // format argument, so its string resource needs one placeholder.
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
 * Only UnknownWidget returns null, so callers must handle a missing icon. Icons are shared:
 * Kestrel and Windage both use wind_drift, the two elevation widgets both use elevation, and Range
 * and ExternalRangePlain both use distance. An icon therefore does not identify a widget.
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
 * The when has no else, so a new AnchorPosition entry needs a string resource here.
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
