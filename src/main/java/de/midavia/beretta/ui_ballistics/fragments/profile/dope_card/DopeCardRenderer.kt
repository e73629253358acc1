/*
 * Builds a self-contained HTML dope card from a list of ballistics results and returns it as one
 * string. `render` drives everything. It keeps only the visible columns in their sort order and
 * chooses the screen or print stylesheet. It then writes a header row from `titleForColumn` and
 * `unitForColumn`, and one body row per result whose cells come from `valueForColumn`. When the
 * settings ask for it, a block of rifle, ammunition, scope and environment lines from
 * `getAdditionInfo` follows the table. Labels come from the `Context` resources, and the screen
 * colours are chosen from the night-mode setting at the moment of each call, so the output follows
 * the device configuration at render time.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card

import android.content.Context
import android.content.res.Configuration
import de.midavia.beretta.ballistics_domain.model.engine.BallisticsResult
import de.midavia.beretta.ballistics_domain.model.engine.Column
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardColumns
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.shared.getUnitNameLong
import de.midavia.beretta.shared.getUnitShortName
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.shared.units.MeasurementUnitFormatter
import de.midavia.beretta.ui_ballistics.R
import kotlinx.html.ScriptType
import kotlinx.html.body
import kotlinx.html.br
import kotlinx.html.div
import kotlinx.html.head
import kotlinx.html.html
import kotlinx.html.link
import kotlinx.html.meta
import kotlinx.html.p
import kotlinx.html.script
import kotlinx.html.span
import kotlinx.html.style
import kotlinx.html.table
import kotlinx.html.tbody
import kotlinx.html.td
import kotlinx.html.th
import kotlinx.html.thead
import kotlinx.html.tr
import kotlinx.html.unsafe
import kotlinx.html.stream.appendHTML
import java.math.BigDecimal

/**
 * Holds only the `Context`, used for string resources and the night-mode check. Each `render` call
 * builds a fresh string and shares no state with earlier calls.
 */
class DopeCardRenderer(private val context: Context) {

    /**
     * Chooses the stylesheet. `DISPLAY` gets the sticky, theme-aware screen layout from
     * `cssForDisplay`, and `PRINT` gets the fixed black-on-white `cssForPrinting`.
     */
    enum class Options {
        DISPLAY,
        PRINT
    }

    // Returns the scroll size of the rendered content
    private val script = """
        function getSize() {
            return {
                width: document?.body?.firstChild?.scrollWidth,
                height: document?.body?.firstChild?.scrollHeight
            }
        }
        """

    /**
     * Print stylesheet with no theme colours. It centres the table at half the page width and
     * draws black borders only around header cells and the range column.
     */
    private val cssForPrinting =
        """* { padding: 0; margin: 0;}
html, body {
    width: 100%;
    height: 100%; 
}
table {
    margin: auto;
    width: 50%;
    padding: 10px;
}

thead {
    top: 0;
    background-color: white;
}
th {
    border: 1px solid black;
    padding: 2px;
}
th .unit {
    color: #333;
}
td {
    padding: 2px;
    text-align: right;
    overflow: hidden; 
    text-overflow: ellipsis; 
    word-wrap: break-word;
}
td.range {
    border: 1px solid black;
}"""

    /**
     * Masks `uiMode` down to its night bits. Only `UI_MODE_NIGHT_YES` counts as dark, so undefined
     * or any other value falls back to the light palette.
     */
    fun isDarkMode(): Boolean {
        return when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true

            Configuration.UI_MODE_NIGHT_NO -> false

            Configuration.UI_MODE_NIGHT_UNDEFINED -> false
            else -> false
        }
    }

    /**
     * Builds the screen stylesheet by putting one of two blocks of CSS custom properties in front
     * of the shared rules. The rest of the sheet refers only to these variables, so switching
     * theme means changing just this block.
     */
    private fun cssForDisplay(): String {
        val colors =
            if (isDarkMode()) {
                """    :root {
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
}"""
            }
            else {
                """    :root {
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
}"""
            }

        // The header row and the range column are both sticky, so they stay visible while the
        // table scrolls in either direction. The z-index order is 3 for the header, 2 for the
        // top-left header cell and 1 for the range cells, which keeps the corner above both as
        // they slide under each other. Separators come from absolutely placed `:before` and
        // `:after` pseudo-elements, so each line is drawn as part of its sticky element. Range
        // cells get their own opaque even and odd backgrounds so that cells scrolling beneath them
        // stay hidden.
        return """
        $colors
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
        }
        table {
            width: 100%;
            font-size: 1rem;
            border-collapse: collapse;
            border-spacing: 0;
        }
        table thead {
            position: sticky;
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
            position: sticky;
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
            position: sticky;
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
    }

    /**
     * Every list is walked in order, so the body has exactly one row per entry of `results`. An
     * empty list gives a header-only table. `renderOption` defaults to `DISPLAY`.
     */
    fun render(
        results: List<BallisticsResult>,
        settings: DopeCardSettings,
        scopePrecision: ScopeData.ScopePrecision,
        columns: List<DopeCardColumns>,
        renderOption: Options = Options.DISPLAY,
        rifleProfile: RifleProfile,
    ): String {
        // Hidden columns are dropped before anything is drawn. The header and body loops below use
        // the same filtered, ordered list, so header cells and value cells line up.
        val visibleColumns = columns.filter { it.visible }.sortedBy { it.sortOrder }

        // `appendHTML` streams the kotlinx.html tree straight into the `StringBuilder`, and the
        // trailing `toString()` returns the whole document.
        return StringBuilder().appendHTML().html {
            head {
                meta {
                    // The viewport tag is written raw. It fixes the layout width to the device
                    // width and turns off user zoom.
                    unsafe {
                        raw("""<meta name="viewport" content="width=device-width, user-scalable=no" />""")
                    }
                }
                // Preconnects to the web font hosts before the stylesheet that loads the Overpass
                // weights 400 and 700. `cssForDisplay` names this font, with `sans-serif` as its
                // fallback.
                link(href = "https://fonts.googleapis.com", "preconnect")
                link(href = "https://fonts.gstatic.com", "preconnect")
                link(
                    href = "https://fonts.googleapis.com/css2?family=Overpass:wght@400;700&display=swap",
                    "stylesheet"
                )
                // Injected with `raw` so the CSS is emitted without HTML escaping.
                style {
                    unsafe {
                        raw(
                            when (renderOption) {
                                Options.DISPLAY -> cssForDisplay()
                                Options.PRINT -> cssForPrinting
                            }
                        )
                    }
                }
                // Defines `getSize()` in the page. It reports the scroll width and height of the
                // body's first child, the table. The optional chaining makes it return undefined
                // sizes rather than throw when the body has no child yet.
                script(type = ScriptType.textJavaScript) {
                    unsafe {
                        raw(script)
                    }
                }
            }
            body {
                table {
                    thead {
                        // The first header cell is the range column, labelled with the long name
                        // of the configured length unit. The other header cells follow in column
                        // sort order, each with its title and a muted unit line.
                        tr {
                            th {
                                +context.getString(R.string.column_range); br; span("unit") { +getUnitNameLong(settings.lengthUnit.unit.name, context, false) }
                            }
                            visibleColumns.sortedBy { it.sortOrder }.forEach { column ->
                                th {
                                    +titleForColumn(column = column.columnName); br; span("unit") { +unitForColumn(column = column.columnName, settings = settings) }
                                }
                            }
                        }
                    }
                    tbody {
                        // The first cell of each row carries the `range` class, which both
                        // stylesheets style as the range column.
                        results.forEach { result ->
                            tr {
                                // `%.0f` rounds half-up with the device's default locale, so 99.6
                                // becomes "100".
                                td("range") { +"%.0f".format(result.range) }
                                // Each cell's text comes from `valueForColumn`. A null
                                // `roundToNearestClickValue` is treated as false.
                                visibleColumns.sortedBy { it.sortOrder }.forEach { column ->
                                    td {
                                        +valueForColumn(
                                            column = column.columnName,
                                            result = result,
                                            settings = settings,
                                            scopePrecision = scopePrecision,
                                            roundToClickValue = settings.roundToNearestClickValue ?: false,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // Only an explicit `true` shows the details block. Null or false leaves the card
                // as the table alone.
                if (settings.showAdditionalDetails == true) {
                    div(classes = "info") {
                        getAdditionInfo(rifleProfile = rifleProfile).forEach { info ->
                            p {
                                +info
                            }
                        }
                    }
                }
            }
        }.toString()
    }

    /**
     * Maps each `Column` to its localised header title. The `when` has a branch for every entry it
     * lists, so each of these columns gets a title.
     */
    fun titleForColumn(column: Column): String =
        when (column) {
            Column.VELOCITY -> context.getString(R.string.column_velocity)
            Column.ENERGY -> context.getString(R.string.column_energy)
            Column.PATH -> context.getString(R.string.column_path)
            Column.DROP -> context.getString(R.string.column_drop)
            Column.DRIFT -> context.getString(R.string.column_drift)
            Column.TIME -> context.getString(R.string.column_time)
            Column.ZEROADJ -> context.getString(R.string.column_zero_adj)
        }

    /**
     * Gives the short unit label shown under each column title. Velocity, energy, path and drop
     * compare the stored unit name with a single imperial unit name. Any other value, including an
     * unrecognised one, gets the metric label.
     */
    fun unitForColumn(column: Column, settings: DopeCardSettings): String =
        when (column) {
            Column.VELOCITY -> {
                // For example, a `velocityUnit` of `FeetPerSecond.name` shows the fps label, while
                // any other name shows m/s.
                if (settings.velocityUnit == MeasurementUnit.Velocity.FeetPerSecond.name) {
                    context.getString(R.string.unit_special_fps)
                } else {
                    context.getString(R.string.unit_velocity_ms)
                }
            }

            Column.ENERGY -> {
                if (settings.energyUnit == MeasurementUnit.Energy.FootPound.name) {
                    context.getString(R.string.unit_special_energy_ft_lbs)
                } else {
                    context.getString(R.string.unit_special_energy_joules)
                }
            }

            Column.PATH -> {
                if (settings.pathUnit == MeasurementUnit.Distance.Inch.name) {
                    context.getString(R.string.unit_special_inch)
                } else {
                    context.getString(R.string.unit_length_cm)
                }
            }

            Column.DROP -> {
                if (settings.dropUnit == MeasurementUnit.Distance.Inch.name) {
                    context.getString(R.string.unit_special_inch)
                } else {
                    context.getString(R.string.unit_length_cm)
                }
            }

            // Drift and zero adjustment take their label from the configured result unit through
            // `getUnitShortName`, so a clicks unit is labelled as clicks.
            Column.DRIFT -> {
                getUnitShortName(settings.windDriftUnit.unit.name, context, true)
            }

            Column.TIME -> {
                context.getString(R.string.seconds_short)
            }

            Column.ZEROADJ -> getUnitShortName(settings.zeroAdjustUnit.unit.name, context, true)
        }

    /**
     * Formats one cell for one result. Velocity, energy, path and drop go through a
     * `MeasurementUnitFormatter.Formatter` built from the display unit stored in the settings. If
     * `MeasurementUnit.getByName` returns null for that stored name, the `!!` throws.
     */
    fun valueForColumn(
        column: Column,
        result: BallisticsResult,
        settings: DopeCardSettings,
        scopePrecision: ScopeData.ScopePrecision,
        roundToClickValue: Boolean,
    ): String =
        when (column) {
            Column.VELOCITY -> {
                // The display unit comes from the settings, paired with `FeetPerSecond`. The same
                // pattern follows for energy with `FootPound`, and for path and drop with `Inch`.
                val formatter = MeasurementUnitFormatter.Formatter(
                    MeasurementUnit.getByName(settings.velocityUnit)!!,
                    MeasurementUnit.Velocity.FeetPerSecond,
                    0,
                    2,
                )
                formatter.toDisplay(BigDecimal(result.velocity))
            }

            Column.ENERGY -> {
                val formatter = MeasurementUnitFormatter.Formatter(
                    MeasurementUnit.getByName(settings.energyUnit)!!,
                    MeasurementUnit.Energy.FootPound,
                    0,
                    0,
                )
                formatter.toDisplay(BigDecimal(result.energy))
            }

            Column.PATH -> {
                val formatter = MeasurementUnitFormatter.Formatter(
                    MeasurementUnit.getByName(settings.pathUnit)!!,
                    MeasurementUnit.Distance.Inch,
                    0,
                    1,
                )
                formatter.toDisplay(BigDecimal(result.path))
            }

            Column.DROP -> {
                val formatter = MeasurementUnitFormatter.Formatter(
                    MeasurementUnit.getByName(settings.dropUnit)!!,
                    MeasurementUnit.Distance.Inch,
                    0,
                    1,
                )
                formatter.toDisplay(BigDecimal(result.drop))
            }

            // The conversion to the drift unit is delegated to the settings. It uses the scope's
            // precision ratio and the target range, and can snap the value to whole clicks.
            Column.DRIFT -> {
                val windDrift = settings.toWinDriftValue(
                    windDrift = result.windDrift,
                    targetRange = result.range,
                    scopePrecision = scopePrecision.ratio,
                    roundToNearestClickValue = roundToClickValue,
                )
                // Click values are printed as whole numbers and every other unit with two
                // decimals, so 3.0 clicks shows "3" and 0.456 shows "0.46".
                if (settings.windDriftUnit == DopeCardSettings.ResultUnit.CLICKS) {
                    "%.0f".format(windDrift)
                } else {
                    "%.2f".format(windDrift)
                }
            }

            // Flight time is printed in seconds with three decimals, so 0.12345 becomes "0.123".
            Column.TIME -> "%.3f".format(result.time)
            // Works like drift, but from the sight change alone without the range. The same rule
            // applies: no decimals for clicks, two otherwise.
            Column.ZEROADJ -> {
                val zeroAdjValue = settings.toZeroAdjustValue(
                    sightChange = result.sightChange,
                    scopePrecision = scopePrecision.ratio,
                    roundToNearestClickValue = roundToClickValue,
                )
                if (settings.zeroAdjustUnit == DopeCardSettings.ResultUnit.CLICKS) {
                    "%.0f".format(zeroAdjValue)
                } else {
                    "%.2f".format(zeroAdjValue)
                }
            }
        }

    /**
     * Produces the lines of the optional details block in a fixed order, each a localised label
     * with a unit and a value. Units come from the profile's unit configuration. Several lookups
     * cast the result of `getByName` to a specific unit kind, and that cast throws if the stored
     * name resolves to another kind or to nothing.
     */
    private fun getAdditionInfo(rifleProfile: RifleProfile): List<String> {
        val profile = rifleProfile.profile
        val units = profile.unitConfigurationData

        val cartridge = "${context.getString(R.string.cartridge)}: ${rifleProfile.currentBulletProfile?.cartridgeName}"
        val bullet = "${context.getString(R.string.title_ammo)}: ${rifleProfile.currentBulletProfile?.style}"
        val muzzleVelocityInfo = context.getString(
            R.string.cartridge_details_muzzle_velocity) +
                " (${
                    getUnitShortName(
                        MeasurementUnit.Velocity.FeetPerSecond.name,
                        context
                    )
                }): ${rifleProfile.currentBulletProfile?.muzzleVelocity}"

        // The weight is formatted in the configured bullet weight unit. It stays null when there
        // is no current bullet profile.
        val bulletWeight = rifleProfile.currentBulletProfile?.let { bulletProfile ->
            bulletProfile.getWeightDisplayValue(
                displayUnit = MeasurementUnit.getByName(units.unitBulletWeight) as MeasurementUnit.Weight,
                unitShortName = null,
            )
        }
        val bulletWeightInfo = "${context.getString(R.string.dope_info_bullet_weight, getUnitShortName(units.unitBulletWeight, context))}: $bulletWeight"

        val ballisticCoefficientInfo = "${context.getString(R.string.form_row_ballistic_coefficient)}: ${rifleProfile.currentBulletProfile?.ballisticCoefficient}"
        val dragtableInfo = "${context.getString(R.string.form_row_drag_table)}: ${rifleProfile.currentBulletProfile?.dragTable?.name}"

        // Zero distance and sight height each get a formatter for the configured unit. The label
        // shows that formatter's `dispUnit`, so the label and the value use the same unit.
        val zeroInfoUnit = MeasurementUnit.getByName(units.unitZeroDistance) as MeasurementUnit.Distance
        val zeroDistanceFormatter = profile.zeroDistanceDisplayFormatter(displayUnit = zeroInfoUnit)
        val zeroInfoVal = zeroDistanceFormatter.toDisplay(rifleProfile.profile.zeroDistance)
        val zeroInfo = "${context.getString(R.string.zero_distance)} (${
            getUnitShortName(
                zeroDistanceFormatter.dispUnit.name,
                context
            )
        }): $zeroInfoVal"

        // Same pattern as zero distance, applied to the scope height above bore.
        val sightHeightUnit = MeasurementUnit.getByName(units.unitScopeHeightAboveBore) as MeasurementUnit.Distance
        val sightHeightDistanceFormatter = profile.scopeHeightAboveBoreDisplayFormatter(displayUnit = sightHeightUnit)
        val sightHeighInfoVal = sightHeightDistanceFormatter.toDisplay(rifleProfile.profile.scopeHeightAboveBore)
        val sightHeightInfo = "${context.getString(R.string.hint_sight_height)} (${
            getUnitShortName(
                sightHeightDistanceFormatter.dispUnit.name,
                context
            )
        }): $sightHeighInfoVal"

        // Custom scopes get a fixed line. Otherwise the resource is filled with the scope family
        // and scope name from the profile.
        val scopeInfo =
            if (rifleProfile.profile.isCustomScope) {
                context.getString(R.string.dope_info_burris_scope_custom)
            } else {
                context.getString(R.string.dope_info_burris_scope, rifleProfile.profile.scopeFamily, rifleProfile.profile.scopeName)
            }

        // A catalogue scope takes its precision from the profile, with null read as an empty
        // string. A custom scope takes it from the dope card settings instead.
        val scopePrecisionInf = "${context.getString(R.string.unit_select_scope_precision)}: ${
            if (!profile.isCustomScope) {
                ScopeData.ScopePrecision.fromString(str = profile.scopePrecision.orEmpty()).value
            } else {
                ScopeData.ScopePrecision.fromString(str = rifleProfile.dopeCardSettings?.scopePrecision.orEmpty())
            }
        }"

        val envUnit = MeasurementUnit.getByName(units.unitHeightAboveSeaLevel) as MeasurementUnit.Distance
        // The hint is present only when density altitude is in use. The null case is dropped later
        // by `filterNotNull`.
        val airDensityHint =
            if (profile.useDensityAltitude) context.getString(R.string.using_density_altitude) else null

        val densityFormat = profile.environmentConditions.heightAboveSeaLevelDisplayFormatter(
            displayUnit = envUnit
        )

        val heightAboveSeaLevelValue = densityFormat.toDisplay(
            profile.environmentConditions.heightAboveSeaLevel
        )

        // The same stored height is labelled either as density altitude or as elevation above sea
        // level, depending on `useDensityAltitude`.
        val heightAboveSeaLevelInfo = "${
            if (profile.useDensityAltitude) context.getString(R.string.density_altitude_short) else context.getString(R.string.elevation_above_sea_level)
        } (${getUnitShortName(densityFormat.dispUnit.name, context)}): $heightAboveSeaLevelValue"

        val temperatureFormatter = profile.environmentConditions.temperatureDisplayFormatter(
            displayUnit = MeasurementUnit.getByName(units.unitTemperature) as MeasurementUnit.Temperature,
        )
        val temperatureValue = temperatureFormatter.toDisplay(
            profile.environmentConditions.temperature
        )

        val temperatureInfo = "${context.getString(R.string.temperature)} (${getUnitShortName(temperatureFormatter.dispUnit.name, context)}): $temperatureValue"

        // Humidity and barometric pressure appear only when density altitude is off. When it is
        // on, both become null and disappear from the list, while the density-altitude hint
        // appears instead.
        val humidityInfo = if (!profile.useDensityAltitude) "${context.getString(R.string.relative_humidity)}: ${profile.environmentConditions.relativeHumidity}%" else null

        val barometricPressureFormatter = profile.environmentConditions.barometricPressureDisplayFormatter(
            displayUnit = MeasurementUnit.getByName(
                units.unitBarometricPressure
            ) as MeasurementUnit.Pressure,
        )
        val barometricPressureValue = barometricPressureFormatter.toDisplay(
            profile.environmentConditions.barometricPressure
        )

        val barometricPressureInfo = if (!profile.useDensityAltitude) {
            "${context.getString(R.string.barometric_pressure)} (${
                getUnitShortName(
                    barometricPressureFormatter.dispUnit.name,
                    context
                )
            }): $barometricPressureValue"
        } else { null }

        val windSpeedFormatter = profile.environmentConditions.windSpeedDisplayFormatter(
            displayUnit = MeasurementUnit.getByName(units.unitWindSpeed) as MeasurementUnit.Velocity,
        )
        val windSpeedValue = windSpeedFormatter.toDisplay(
            profile.environmentConditions.windSpeed
        )

        val windAngleFormatter = profile.environmentConditions.windAngleDisplayFormatter(
            displayUnit = MeasurementUnit.getByName(units.unitWindAngle) as MeasurementUnit.Angle,
        )
        val windAngleValue = windAngleFormatter.toDisplay(
            profile.environmentConditions.windAngle
        )
        // The wind line fills one resource with four values in this order: speed, speed unit,
        // angle, angle unit.
        val windInfo = context.getString(
            R.string.dope_info_wind_directio_angle,
            windSpeedValue,
            getUnitShortName(windSpeedFormatter.dispUnit.name, context),
            windAngleValue,
            getUnitShortName(windAngleFormatter.dispUnit.name, context),
        )
        // `filterNotNull` removes the lines that depend on the density-altitude mode. For example,
        // with `useDensityAltitude` on, the list holds 14 lines: the hint is added and humidity
        // and pressure are dropped.
        return listOf(
            cartridge,
            bullet,
            muzzleVelocityInfo,
            bulletWeightInfo,
            ballisticCoefficientInfo,
            dragtableInfo,
            zeroInfo,
            sightHeightInfo,
            scopeInfo,
            scopePrecisionInf,
            airDensityHint,
            heightAboveSeaLevelInfo,
            temperatureInfo,
            humidityInfo,
            barometricPressureInfo,
            windInfo,
        ).filterNotNull()
    }
}
