/*
 * Renders a rifle profile's computed ballistic results as one self-contained HTML page, returned
 * as a string for a web view. render streams the page through kotlinx.html into a StringBuilder.
 * The page has a head with a viewport tag, font links and the inline stylesheet, then a title, an
 * optional block of profile and environment lines from getAdditionInfo, and the table. One list of
 * visible dope-card columns, ordered by sortOrder, drives both the header cells (titleForColumn,
 * unitForColumn) and every body cell (valueForColumn), so headers and values stay aligned column
 * by column. The css field picks its color variables from the theme once, when the renderer is
 * constructed, so a theme change needs a new instance.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer.renderer

import android.content.Context
import de.midavia.beretta.ballistics_domain.model.engine.BallisticsResult
import de.midavia.beretta.ballistics_domain.model.engine.Column
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentData
import de.midavia.beretta.components.extension.getBallisticEngineData
import de.midavia.beretta.shared.getUnitNameLong
import de.midavia.beretta.shared.getUnitShortName
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.shared.units.MeasurementUnitFormatter
import de.midavia.beretta.ui_ballistics.R
import java.math.BigDecimal
import kotlinx.html.*
import kotlinx.html.stream.appendHTML

/**
 * Context supplies every localized label and the dark-mode check, and data carries the rifle
 * profile plus the list of BallisticsResult rows to render.
 */
class DopeCardTableRenderer(
    private val context: Context,
    private val data: RenderedContentData.DopeCardRenderData
) : WebViewRenderer  {

    // Color variables depend on the current theme, the rest of the stylesheet is shared
    private val css = """
        ${if (isDarkMode(context)) """    :root {
    --bg-color:                 rgba(15,15,15,1);
    --bg-color-th:              rgba(15,15,15,1);
    --bg-color-tr-even:         rgba(15,15,15,1);
    --bg-color-tr-odd:          rgba(35,35,35,1);
    --bg-color-tr-range-even:   rgba(0,0,0,1);
    --bg-color-tr-range-odd:    rgba(55,55,55,1);
    --text-color:               rgba(255,255,255,1);
    --text-color-muted:         rgba(135,135,135,1);
    --border-color:             rgba(144,140,140,0.5);
    --shadow-color:             rgba(0,0,0,1);
}""" else """    :root {
    --bg-color:                 rgba(255,255,255,1);
    --bg-color-th:              rgba(255,255,255,1);
    --bg-color-tr-even:         rgba(255,255,255,1);
    --bg-color-tr-odd:          rgba(242,240,238,0.5);
    --bg-color-tr-range-even:   rgba(248,247,246,1);
    --bg-color-tr-range-odd:    rgba(242,240,238,1);
    --text-color:               rgba(68,69,68);
    --text-color-muted:         rgba(144,140,140,1);
    --border-color:             rgba(144,140,140,0.5);
    --shadow-color:             rgba(0,0,0,0.35);
}"""}
        * {
            margin: 0;
            padding: 0;
        }
        html,
        body {
            height: 100%;
            color: var(--text-color);
            font-family: 'Overpass', sans-serif;
            font-weight: 400;
            font-size: 16px;
            background-color: var(--bg-color);
            -ms-overflow-style: none;  /* IE and Edge */
            scrollbar-width: none;  /* Firefox */
        }
        ::-webkit-scrollbar {
            display: none;
        }
        table {
            width: 100%;
            font-size: 1rem;
            border-collapse: collapse;
            border-spacing: 0;
        }
        table thead {
            top: 0;
            background-color: var(--bg-color);
            z-index: 3;
        }
        table thead:before {
            content: ' ';
            position: absolute;
            left: 0;
            bottom: 0;
            width: 100%;
            border-bottom: 1px solid var(--border-color);
            z-index: 3;
        }
        table thead tr th:first-of-type {
            left: 0;
            z-index: 2;
            background-color: var(--bg-color);
        }
        table thead tr th:first-of-type:after {
            content: ' ';
            position: absolute;
            right: 0;
            top: 0;
            height: 100%;
            border-right: 1px solid var(--border-color);
        }
        td, th {
            text-align: right;
            padding: 8px;
        }
        th {
            font-weight: 700;
        }
        th .unit {
            color: var(--text-color-muted);
            font-size: 0.875rem;
            font-weight: 400;
            letter-spacing: 0.0015em;
            text-transform: uppercase;
        }
        table .range {
            font-weight: bold;
            left: 0;
            z-index: 1;
        }
        table .range:after {
            content: ' ';
            position: absolute;
            right: 0;
            top: 0;
            height: 100%;
            border-right: 1px solid var(--border-color);
        }
        tbody tr:nth-child(even) td.range {
            background-color: var(--bg-color-tr-range-even);
        }
        tbody tr:nth-child(odd) td.range {
            background-color: var(--bg-color-tr-range-odd);
        }
        tbody tr:nth-child(even) {
            background-color: var(--bg-color-tr-even);
        }
        tbody tr:nth-child(odd) {
            background-color: var(--bg-color-tr-odd);
        }
        
        .info {
            padding: 10px;
            width: 100%;
            white-space:nowrap;
        }
"""

    /**
     * Produces the full HTML document; when showAdditionalInfo is false the page holds only the
     * title and the table, with no profile or environment paragraphs.
     */
    override fun render(showAdditionalInfo: Boolean): String {
        // Hidden columns are dropped here, so they are missing from both the header and every row;
        // with no visible columns the table still shows the range column alone.
        val allVisibleColumns = data.rifleProfile.dopeCardColumns
            .filter { it.visible }
            .sortedBy { it.sortOrder }

        // Holds the unit and scope-precision settings used for the range header, for every other
        // header unit, and for the precision passed to each cell.
        val engineData = data.rifleProfile.getBallisticEngineData()
        // require throws IllegalArgumentException when the profile yields no engine data, so
        // render fails before any HTML is built.
        require(engineData != null)

        // appendHTML writes tags straight into the StringBuilder, and buildString returns its text
        // once the html block closes.
        return buildString {
            appendHTML().html {
                head {
                    // The viewport tag is written as raw text so it reaches the output unescaped;
                    // it sets the width to the device width and turns off user zoom.
                    meta {
                        unsafe {
                            val meta = "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" />"
                            raw(meta)
                        }
                    }
                    // The two preconnect hints open connections to the font hosts before the
                    // stylesheet request; without network access the CSS font-family falls back to
                    // sans-serif.
                    link("https://fonts.googleapis.com", "preconnect")
                    link("https://fonts.gstatic.com", "preconnect")
                    // Requests the Overpass weights 400 and 700, the same two weights the
                    // stylesheet uses for body text and for headers or range cells.
                    link("https://fonts.googleapis.com/css2?family=Overpass:wght@400;700&display=swap", "stylesheet")
                    style {
                        unsafe {
                            // Raw output keeps the stylesheet text exactly as written instead of
                            // passing it through HTML escaping.
                            raw(css)
                        }
                    }
                }
                body {
                    // The info class gives the title the same padding and no-wrap rule as the
                    // optional info block below it.
                    h3(classes = "info") { +context.getString(R.string.dope_card) }
                    if (showAdditionalInfo) {
                        div(classes = "info") {
                            // Each line from getAdditionInfo becomes its own paragraph, in the
                            // order that method builds them.
                            getAdditionInfo(data.rifleProfile).forEach {
                                p {
                                    +it
                                }
                            }
                        }
                    }
                    table {
                        thead {
                            tr {
                                // The first header column is always range, labelled with the long
                                // name of the engine settings' length unit rather than a short
                                // symbol.
                                th {
                                    + context.getString(R.string.column_range)
                                    br
                                    span("unit") { + getUnitNameLong(engineData.dopeCardSettings.lengthUnit.unit.name, context, false) }
                                }
                                // Iterates the same ordered list as the body loop, so the n-th
                                // header cell sits above the n-th value cell in every row.
                                for (c in allVisibleColumns.sortedBy { it.sortOrder }) {
                                    th {
                                        + titleForColumn(c.columnName)
                                        br
                                        span("unit") { + unitForColumn(c.columnName, engineData.dopeCardSettings) }
                                    }
                                }
                            }
                        }
                        tbody {
                            // Adds one table row per result in list order; an empty result list
                            // leaves a table with only its header.
                            for (result in data.data) {
                                tr {
                                    // Range is shown with no decimals, for example 99.6 becomes
                                    // 100, and the range class gives it bold text plus the
                                    // alternating row backgrounds set in the CSS.
                                    td("range") {
                                        +String.format("%.0f", result.range)
                                    }
                                    for (c in allVisibleColumns.sortedBy { it.sortOrder }) {
                                        // Unit choices come from the profile's dopeCardSettings,
                                        // asserted non-null, so a profile without them throws
                                        // here. Scope precision comes from the engine data
                                        // settings, falling back to MOA1 when none is stored.
                                        td {
                                            + valueForColumn(
                                                c.columnName,
                                                result,
                                                data.rifleProfile.dopeCardSettings!!,
                                                ScopeData.ScopePrecision.fromString(engineData.dopeCardSettings.scopePrecision ?: "MOA1")
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The when has no else branch, so it must cover every Column value; adding a Column means
     * adding a branch here, in unitForColumn and in valueForColumn.
     */
    private fun titleForColumn(columnName: Column) = when (columnName) {
        Column.VELOCITY -> context.getString(R.string.column_velocity)
        Column.ENERGY -> context.getString(R.string.column_energy)
        Column.PATH -> context.getString(R.string.column_path)
        Column.TIME -> context.getString(R.string.column_time)
        Column.DROP -> context.getString(R.string.column_drop)
        Column.DRIFT -> context.getString(R.string.column_drift)
        Column.ZEROADJ -> context.getString(R.string.column_zero_adj)
    }

    /**
     * For velocity, energy, path and drop, only an exact match with the imperial unit name picks
     * the imperial label; any other stored name, even an unknown one, gets the metric label.
     */
    private fun unitForColumn(columnName: Column, dopeCardSettings: DopeCardSettings) = when (columnName) {
        Column.VELOCITY -> if (dopeCardSettings.velocityUnit == MeasurementUnit.Velocity.FeetPerSecond.name)
            context.getString(R.string.unit_special_fps)
        else
            context.getString(R.string.unit_velocity_ms)
        Column.ENERGY -> if (dopeCardSettings.energyUnit == MeasurementUnit.Energy.FootPound.name)
            context.getString(R.string.unit_special_energy_ft_lbs)
        else
            context.getString(R.string.unit_special_energy_joules)
        Column.PATH -> if (dopeCardSettings.pathUnit == MeasurementUnit.Distance.Inch.name)
            context.getString(R.string.unit_special_inch)
        else
            context.getString(R.string.unit_length_cm)
        Column.DROP -> if (dopeCardSettings.dropUnit == MeasurementUnit.Distance.Inch.name)
            context.getString(R.string.unit_special_inch)
        else
            context.getString(R.string.unit_length_cm)
        // Time always shows a seconds label, since valueForColumn formats it without any unit
        // conversion.
        Column.TIME -> context.getString(R.string.seconds_short)
        // Drift and zero-adjust labels come from the short name of the unit behind the chosen
        // result unit, so they follow that setting directly instead of a two-way choice.
        Column.DRIFT -> dopeCardSettings.windDriftUnit.unit.name.getUnitShortName(context, true)
        Column.ZEROADJ -> dopeCardSettings.zeroAdjustUnit.unit.name.getUnitShortName(context, true)
     }

    /**
     * Velocity, energy, path and drop each build a formatter from the unit named in the settings
     * plus a fixed imperial unit for that column. The raw double is wrapped in BigDecimal, which
     * keeps its exact binary value, and getByName!! throws when a stored unit name matches no
     * MeasurementUnit.
     */
    private fun valueForColumn(columnName: Column, result: BallisticsResult, dopeCardSettings: DopeCardSettings, scopePrecision: ScopeData.ScopePrecision) = when (columnName) {
        Column.VELOCITY -> MeasurementUnitFormatter.Formatter(
            MeasurementUnit.getByName(dopeCardSettings.velocityUnit)!!,
            MeasurementUnit.Velocity.FeetPerSecond,
            0,
            2
        ).toDisplay(BigDecimal(result.velocity))
        Column.ENERGY -> MeasurementUnitFormatter.Formatter(
            MeasurementUnit.getByName(dopeCardSettings.energyUnit)!!,
            MeasurementUnit.Energy.FootPound,
            0,
            0
        ).toDisplay(BigDecimal(result.energy))
        Column.PATH -> MeasurementUnitFormatter.Formatter(
            MeasurementUnit.getByName(dopeCardSettings.pathUnit)!!,
            MeasurementUnit.Distance.Inch,
            0,
            1
        ).toDisplay(BigDecimal(result.path))
        Column.DROP -> MeasurementUnitFormatter.Formatter(
            MeasurementUnit.getByName(dopeCardSettings.dropUnit)!!,
            MeasurementUnit.Distance.Inch,
            0,
            1
        ).toDisplay(BigDecimal(result.drop))
        // Drift goes through toWinDriftValue together with range and the scope precision ratio;
        // rounding to the nearest click is only requested when the setting is explicitly true, so
        // null counts as false.
        Column.DRIFT ->
            dopeCardSettings.toWinDriftValue(
                result.windDrift,
                result.range,
                scopePrecision.ratio,
                dopeCardSettings.roundToNearestClickValue ?: false
            ).let {
                // Click counts print as whole numbers and every other drift unit prints with two
                // decimals, for example 2.6 clicks shows as 3 while 1.234 shows as 1.23.
                if (dopeCardSettings.windDriftUnit == DopeCardSettings.ResultUnit.CLICKS) {
                    String.format("%.0f", it)
                } else {
                    String.format("%.2f", it)
                }
            }
        // Time prints with three decimals, for example 0.12345 becomes 0.123.
        Column.TIME -> String.format("%.3f", result.time)
        // Zero adjustment is derived from sightChange alone, without the range argument used for
        // drift, and uses the same click and two-decimal formatting rule.
        Column.ZEROADJ ->
            dopeCardSettings.toZeroAdjustValue(
                result.sightChange,
                scopePrecision.ratio,
                dopeCardSettings.roundToNearestClickValue ?: false
            ).let {
                if (dopeCardSettings.zeroAdjustUnit == DopeCardSettings.ResultUnit.CLICKS) {
                    String.format("%.0f", it)
                } else {
                    String.format("%.2f", it)
                }
            }
    }

    /**
     * Builds the info lines in a fixed order as nullable strings, where null marks a line that
     * does not apply. Each measured value is printed with the display formatter for the unit set
     * in the profile's unit configuration, and that formatter's dispUnit short name goes in
     * parentheses. Each as-cast throws when the configured unit name resolves to no unit or to a
     * unit of another kind.
     */
    private fun getAdditionInfo(rifleProfile: RifleProfile): List<String> {
        val unitConfigurationData = rifleProfile.profile.unitConfigurationData
        val bullet = rifleProfile.currentBulletProfile

        val strings = listOf<String?>(
            "${context.getString(R.string.cartridge)}: ${bullet?.cartridgeName}",
            "${context.getString(R.string.title_ammo)}: ${bullet?.style}",
            "${context.getString(R.string.cartridge_details_muzzle_velocity)} (${MeasurementUnit.Velocity.FeetPerSecond.name.getUnitShortName(context)}): ${bullet?.muzzleVelocity}",
            context.getString(R.string.dope_info_bullet_weight, unitConfigurationData.unitBulletWeight.getUnitShortName(context)) + ": " + bullet?.getWeightDisplayValue(MeasurementUnit.getByName(unitConfigurationData.unitBulletWeight) as MeasurementUnit.Weight, null),
            "${context.getString(R.string.form_row_ballistic_coefficient)}: ${bullet?.ballisticCoefficient}",
            "${context.getString(R.string.form_row_drag_table)}: ${bullet?.dragTable?.name}",
            with(rifleProfile.profile) {
                "${context.getString(R.string.zero_distance)} (${
                    zeroDistanceDisplayFormatter((MeasurementUnit.getByName(unitConfigurationData.unitZeroDistance) as MeasurementUnit.Distance)).dispUnit.name.getUnitShortName(
                        context
                    )
                }): ${zeroDistanceDisplayFormatter(MeasurementUnit.getByName(unitConfigurationData.unitZeroDistance) as MeasurementUnit.Distance).toDisplay(rifleProfile.profile.zeroDistance)}"
            },
            with(rifleProfile.profile) {
                "${context.getString(R.string.hint_sight_height)} (${
                    scopeHeightAboveBoreDisplayFormatter((MeasurementUnit.getByName(unitConfigurationData.unitScopeHeightAboveBore) as MeasurementUnit.Distance)).dispUnit.name.getUnitShortName(
                        context
                    )
                }): ${scopeHeightAboveBoreDisplayFormatter(MeasurementUnit.getByName(unitConfigurationData.unitScopeHeightAboveBore) as MeasurementUnit.Distance).toDisplay(rifleProfile.profile.scopeHeightAboveBore)}"
            },
            if (rifleProfile.profile.isCustomScope) {
                // A custom scope gets a fixed label, while a named scope fills the resource with
                // its family and name.
                context.getString(R.string.dope_info_burris_scope_custom)
            } else {
                // In the precision line that follows, a named scope prints the value of the
                // precision parsed from the profile, while a custom scope prints the precision
                // object parsed from the dope card settings.
                context.getString(R.string.dope_info_burris_scope, rifleProfile.profile.scopeFamily, rifleProfile.profile.scopeName)
            },
            "${context.getString(R.string.unit_select_scope_precision)}: ${
                if (!rifleProfile.profile.isCustomScope) {
                    ScopeData.ScopePrecision.fromString(rifleProfile.profile.scopePrecision ?: "").value
                } else {
                    ScopeData.ScopePrecision.fromString(rifleProfile.dopeCardSettings?.scopePrecision ?: "")
                }
            }",
            if (rifleProfile.profile.useDensityAltitude) {
                // With density altitude on, this extra line appears, the height line below is
                // relabelled as density altitude, and the humidity and pressure lines become null.
                context.getString(R.string.using_density_altitude)
            } else {
                null
            },
            "${
                if (rifleProfile.profile.useDensityAltitude) {
                    context.getString(R.string.density_altitude_short)
                } else {
                    context.getString(R.string.elevation_above_sea_level)
                }
            } (${
                with(rifleProfile.profile.environmentConditions) {
                    heightAboveSeaLevelDisplayFormatter((MeasurementUnit.getByName(unitConfigurationData.unitHeightAboveSeaLevel) as MeasurementUnit.Distance)).dispUnit.name
                }.getUnitShortName(context)
            }): ${
                with(rifleProfile.profile.environmentConditions) {
                    heightAboveSeaLevelDisplayFormatter((MeasurementUnit.getByName(unitConfigurationData.unitHeightAboveSeaLevel) as MeasurementUnit.Distance)).toDisplay(rifleProfile.profile.environmentConditions.heightAboveSeaLevel)
                }
            }",
            "${context.getString(R.string.temperature)} (${
                with(rifleProfile.profile.environmentConditions) {
                    temperatureDisplayFormatter((MeasurementUnit.getByName(unitConfigurationData.unitTemperature) as MeasurementUnit.Temperature)).dispUnit.name
                }.getUnitShortName(context)
            }): ${
                with(rifleProfile.profile.environmentConditions) {
                    temperatureDisplayFormatter((MeasurementUnit.getByName(unitConfigurationData.unitTemperature) as MeasurementUnit.Temperature)).toDisplay(rifleProfile.profile.environmentConditions.temperature)
                }
            }",
            if (!rifleProfile.profile.useDensityAltitude) {
                "${context.getString(R.string.relative_humidity)}: ${rifleProfile.profile.environmentConditions.relativeHumidity}%"
            } else {
                // Humidity is printed as the stored number followed by a percent sign, and only
                // when density altitude is off.
                null
            },
            with(rifleProfile.profile.environmentConditions) {
                // The pressure formatter and value are computed before the density-altitude check,
                // so both are built even when the line is then dropped.
                val pressureFormatter = barometricPressureDisplayFormatter((MeasurementUnit.getByName(unitConfigurationData.unitBarometricPressure) as MeasurementUnit.Pressure))
                val pressure = pressureFormatter.toDisplay(rifleProfile.profile.environmentConditions.barometricPressure)
                if (!rifleProfile.profile.useDensityAltitude) {
                    "${context.getString(R.string.barometric_pressure)} (${
                        pressureFormatter.dispUnit.name.getUnitShortName(context)
                    }): $pressure"
                } else {
                    null
                }
            },
            context.getString(R.string.dope_info_wind_directio_angle,
                with(rifleProfile.profile.environmentConditions) {
                    // The wind resource takes four format arguments in this order: speed, speed
                    // unit, angle and angle unit; the same formatter is built twice for each value
                    // and its unit name.
                    windSpeedDisplayFormatter((MeasurementUnit.getByName(unitConfigurationData.unitWindSpeed) as MeasurementUnit.Velocity)).toDisplay(rifleProfile.profile.environmentConditions.windSpeed)
                },
                with(rifleProfile.profile.environmentConditions) {
                    windSpeedDisplayFormatter((MeasurementUnit.getByName(unitConfigurationData.unitWindSpeed) as MeasurementUnit.Velocity)).dispUnit.name
                }.getUnitShortName(context),
                with(rifleProfile.profile.environmentConditions) {
                    windAngleDisplayFormatter((MeasurementUnit.getByName(unitConfigurationData.unitWindAngle) as MeasurementUnit.Angle)).toDisplay(rifleProfile.profile.environmentConditions.windAngle)
                },
                with(rifleProfile.profile.environmentConditions) {
                    windAngleDisplayFormatter((MeasurementUnit.getByName(unitConfigurationData.unitWindAngle) as MeasurementUnit.Angle)).dispUnit.name
                }.getUnitShortName(context)
            )
        )
        // Removes the lines that do not apply; for example, with density altitude on the list
        // loses the humidity and pressure lines and gains the density-altitude notice.
        return strings.filterNotNull()
    }
}
