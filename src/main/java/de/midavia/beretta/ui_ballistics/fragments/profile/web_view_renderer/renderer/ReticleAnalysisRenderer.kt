/*
 * Builds the HTML page that a WebView shows for a reticle analysis: a heading, an optional block
 * of rifle, bullet and environment details, and the reticle drawn as inline SVG. render assembles
 * the page with kotlinx.html, and getReticleSvg loads "<reticleImage>.svg" from assets. The SVG
 * text then goes through a colour swap, windage substitution and tic substitution, in that order.
 * The SVG carries "${...}" placeholder tokens, and any that no subtension fills get a default, so
 * no placeholder text reaches the page. getAdditionInfo turns profile values into localized,
 * labelled lines using the display units from the profile's unit configuration.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer.renderer

import android.content.Context
import android.content.res.AssetManager
import de.midavia.beretta.ballistics_domain.model.engine.EliminatorResult
import de.midavia.beretta.ballistics_domain.model.engine.Subtension
import de.midavia.beretta.ballistics_domain.model.profile.RETICLE_PX_MAPPING
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentData
import de.midavia.beretta.shared.getUnitShortName
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.ui_ballistics.R
import kotlin.math.roundToInt
import kotlinx.html.body
import kotlinx.html.classes
import kotlinx.html.div
import kotlinx.html.h3
import kotlinx.html.head
import kotlinx.html.html
import kotlinx.html.p
import kotlinx.html.style
import kotlinx.html.stream.appendHTML
import kotlinx.html.unsafe

/**
 * Takes localized strings from context, the reticle name, subtensions and rifle profile from data,
 * and the SVG source files from assetManager.
 */
class ReticleAnalysisRenderer(
    private val context: Context,
    private val data: RenderedContentData.ReticleAnalysisRenderData,
    private val assetManager: AssetManager
) : WebViewRenderer {

    /**
     * Returns the whole page as one HTML string; showAdditionalInfo decides only whether the
     * detail lines are included.
     */
    override fun render(showAdditionalInfo: Boolean): String {

        // language=HTML
        return StringBuilder().appendHTML().html {
            head {

                // language=CSS
                style {
                    // unsafe writes the stylesheet without HTML escaping, and trimMargin strips
                    // everything up to each leading "|". The .info rule's nowrap keeps each detail
                    // line on a single line.
                    unsafe {
                        +"""
                            |* { padding:0; margin:0;}
                            |html, body {}
                            |:root {
                            |    --bg-color:                 rgba(255,255,255,1);
                            |    --bg-color-th:              rgba(255,255,255,1);
                            |    --bg-color-tr-even:         rgba(255,255,255,1);
                            |    --bg-color-tr-odd:          rgba(242,240,238,0.5);
                            |    --bg-color-tr-range-even:   rgba(248,247,246,1);
                            |    --bg-color-tr-range-odd:    rgba(242,240,238,1);
                            |    --text-color:               rgba(68,69,68);
                            |    --text-color-muted:         rgba(144,140,140,1);
                            |    --border-color:             rgba(144,140,140,0.5);
                            |    --shadow-color:             rgba(0,0,0,0.35);
                            |}
                            |body {
                            |    -ms-overflow-style: none;  /* IE and Edge */
                            |    scrollbar-width: none;  /* Firefox */
                            |}
                            |::-webkit-scrollbar {
                            |    display: none;
                            |}
                            |.info {
                            |    padding: 10px;
                            |    white-space:nowrap;
                            |}
                        """.trimMargin()
                    }
                }
            }

            body {

                // Info
                h3(classes = "info") {
                    +context.getString(R.string.reticle_analysis)
                }

                // When the flag is false the page holds only the heading and the reticle.
                if (showAdditionalInfo) {
                    div(classes = "info") {
                        getAdditionInfo(data.rifleProfile).forEach { item ->
                            p { +item }
                        }
                    }
                }

                // Reticle
                unsafe {
                    // raw inserts the SVG markup unescaped so the browser parses it as elements;
                    // windage lines are always requested as visible here.
                    raw(
                        getReticleSvg(
                            data.reticleImage,
                            data.subtensions,
                            true
                        )
                    )
                }
            }
        }.toString()
    }

    /**
     * Any exception while loading or filling the SVG, such as a missing asset, is caught and
     * turned into a small HTML fragment saying the image could not be loaded, so render still
     * returns a page.
     */
    private fun getReticleSvg(
        reticleImage: String,
        subtensions: Array<Subtension>?,
        windageVisibile: Boolean
    ): String {
        try {
            val assetName = "$reticleImage.svg"
            val svg = getSvgFromAssets(assetName)
            // Every "#009fe3" in the SVG becomes "#BD2332" unless the asset is in the list checked
            // by reticleHasRed, which keeps its own colours.
            val changeColor = !reticleHasRed(assetName)

            // The visibility token is replaced in this chain, so the same replace inside
            // handleWindageValues finds nothing left to change.
            return svg
                .run { if (changeColor) replace("#009fe3", "#BD2332") else this }
                .replace("\${windage.visibility}", if (windageVisibile) "visible" else "hidden")
                .run {
                    // Set windage lines
                    val pixelDelta = RETICLE_PX_MAPPING[reticleImage] ?: 0.0
                    // The pixel factor is looked up by the bare image name without ".svg"; with no
                    // entry it is 0.0, so every windage coordinate comes out as 500.0.
                    handleWindageValues(this, subtensions, windageVisibile, pixelDelta)
                }
                .run { handleTicValues(this, subtensions) }
        } catch (e: Exception) {
            // language=HTML
            return StringBuilder().appendHTML().html {
                body {
                    div { classes = classes + "centered"
                        h3 { +"Could not load image." }
                    }
                }
            }.toString()
        }
    }

    /**
     * The subtension at index i fills the placeholder ${tic.(i-1)}, and index 0 fills no tic. For
     * values [5.0, 3.6, -1.0], tic.0 becomes "4" and tic.1 becomes "". A null array leaves the SVG
     * as it is before the cleanup step.
     */
    private fun handleTicValues(svg: String, subtensions: Array<Subtension>?): String {

        // Set tic values
        return (subtensions?.foldIndexed(svg) { index, acc, subtension ->
            return@foldIndexed if (index != 0) {
                // -1.0 marks a tic that shows no number. Other values are rounded to the nearest
                // whole number, with halves going up, so 2.5 prints "3".
                val ticValue = if (subtension.value == -1.0) "" else subtension.value.roundToInt().toString()
                // The pattern matches the literal text "${tic.N}". Because the closing brace is
                // required, tic.1 never matches inside tic.10.
                val regex = Regex("\\\$\\{tic\\.${index-1}}")
                regex.replace(acc, ticValue)
            } else acc

        } ?: svg)
            // Replace all remaining tics
            .run {
                // Clears every tic placeholder that no subtension filled. Only one- or two-digit
                // indices are matched, so ${tic.100} would stay in the text.
                val remainingTicsRegex = Regex("\\\$\\{tic\\.\\d{1,2}\\}")
                remainingTicsRegex.replace(this, "")
            }
    }

    /**
     * Windage placeholders are x coordinates: subtension i fills ${windage.i} with dx × pixelDelta
     * + 500, and index 0 is used here, unlike for tics.
     */
    private fun handleWindageValues(
        svg: String,
        subtensions: Array<Subtension>?,
        windageVisible: Boolean,
        pixelDelta: Double
    ) =
        // language=HTML
        svg
            .replace("\${windage.visibility}", if (windageVisible) "visible" else "hidden")
            .run {

                // Set windage values
                val withWindage = subtensions?.map { it.dx }?.foldIndexed(this) { index, acc, value ->
                    val windageRegex = Regex("\\\$\\{windage\\.${index}}")
                    // Worked example: dx 2.0 with pixelDelta 25.0 gives 2.0 × 25.0 + 500 = 550.0,
                    // written as "550.0"; a negative dx of -2.0 gives "450.0".
                    windageRegex.replace(acc, ((value * pixelDelta) + 500).toString())
                } ?: this

                // Replace windage if not set
                val remainingWindageRegex = Regex("\\\$\\{windage\\.\\d{1,2}\\}")
                // Unfilled windage placeholders (one or two digits) get "500.0", the same position
                // as a dx of zero.
                remainingWindageRegex.replace(withWindage, "500.0")
            }

    private fun handleEliminator(
        svg: String,
        displayUnit: MeasurementUnit.Distance?,
        eliminatorResult: EliminatorResult
    ) =
        // language=HTML
        displayUnit?.let {
            svg
                .replace(
                    "\${unit}",
                    when (it) {
                        is MeasurementUnit.Distance.Yard -> "Y"
                        else -> "M"
                    }
                )
                .replace("\${tic.0}", eliminatorResult.dropNumber.toString())
                .replace("\${unit2}", eliminatorResult.twoDigitBC.toString())
        } ?: svg

    /**
     * Reads the whole asset as UTF-8 text, and use closes the stream even if reading fails. A
     * missing asset throws here and ends up in getReticleSvg's catch.
     */
    private fun getSvgFromAssets(assetName: String): String =
        assetManager.open(assetName)
            .bufferedReader()
            .use { it.readText() }

    /**
     * Matching uses the exact, case-sensitive file name with its extension, so callers must pass
     * the name including ".svg".
     */
    private fun reticleHasRed(
        assetName: String
    ): Boolean {
        val assetsWithRed = listOf(
            "Ballistic_CQ.svg"
        )
        return assetsWithRed.contains(assetName)
    }

    /**
     * Each unit name from the configuration must resolve, through MeasurementUnit.getByName, to
     * the unit kind it is cast to; otherwise the cast throws. Lines come out in a fixed order, and
     * entries that are null for the current density-altitude setting are dropped.
     */
    private fun getAdditionInfo(rifleProfile: RifleProfile): List<String> {

        val unitConfigurationData = rifleProfile.profile.unitConfigurationData

        // With no current bullet profile, the template prints the word "null" for the cartridge
        // fields that follow.
        val caliber = "${context.getString(R.string.cartridge)}: ${rifleProfile.currentBulletProfile?.cartridgeName}"
        val ammo = "${context.getString(R.string.title_ammo)}: ${rifleProfile.currentBulletProfile?.style}"
        // The unit label is always feet per second, whatever the configuration says, and the
        // stored value is printed unconverted.
        val muzzleVelocity = "${context.getString(R.string.cartridge_details_muzzle_velocity)} (${MeasurementUnit.Velocity.FeetPerSecond.name.getUnitShortName(context)}): ${rifleProfile.currentBulletProfile?.muzzleVelocity}"

        // Null when no bullet profile is set, and then shown as "null" in the bullet weight line.
        val bulletWeightDisplayValue = rifleProfile.currentBulletProfile?.let { bulletProfileData ->
            val displayUnit = MeasurementUnit.getByName(unitConfigurationData.unitBulletWeight) as MeasurementUnit.Weight
            bulletProfileData.getWeightDisplayValue(displayUnit, null)
        }
        val bulletWeight = "${context.getString(R.string.dope_info_bullet_weight, unitConfigurationData.unitBulletWeight.getUnitShortName(context))}: $bulletWeightDisplayValue"

        val ballistic = "${context.getString(R.string.form_row_ballistic_coefficient)}: ${rifleProfile.currentBulletProfile?.ballisticCoefficient}"
        val dragTable = "${context.getString(R.string.form_row_drag_table)}: ${rifleProfile.currentBulletProfile?.dragTable?.name}"

        val rifleData = rifleProfile.profile
        val displayUnitZero = MeasurementUnit.getByName(unitConfigurationData.unitZeroDistance) as MeasurementUnit.Distance
        // The formatter converts the stored zero distance into the configured unit, and the label
        // shows the formatter's own dispUnit, so the number and the unit always agree.
        val zeroDistanceDisplayFormatter = rifleData.zeroDistanceDisplayFormatter(displayUnitZero)
        val zeroDistanceDisplayValue = zeroDistanceDisplayFormatter.toDisplay(rifleData.zeroDistance)
        val zeroDistance = "${context.getString(R.string.zero_distance)} (${zeroDistanceDisplayFormatter.dispUnit.name.getUnitShortName(context)}): $zeroDistanceDisplayValue"

        val displayUnitSightHeight = MeasurementUnit.getByName(unitConfigurationData.unitScopeHeightAboveBore) as MeasurementUnit.Distance
        val sightHeightDisplayFormatter = rifleData.scopeHeightAboveBoreDisplayFormatter(displayUnitSightHeight)
        val sightHeightDisplayValue = sightHeightDisplayFormatter.toDisplay(rifleData.scopeHeightAboveBore)
        val sightHeight = "${context.getString(R.string.hint_sight_height)} (${sightHeightDisplayFormatter.dispUnit.name.getUnitShortName(context)}): $sightHeightDisplayValue"

        // A custom scope gets a generic label; a catalogue scope fills the template with its
        // family and name.
        val scopeName = if (rifleData.isCustomScope) {
            context.getString(R.string.dope_info_burris_scope_custom)
        } else {
            context.getString(R.string.dope_info_burris_scope, rifleData.scopeFamily, rifleData.scopeName)
        }

        // A catalogue scope prints the precision's value. A custom scope prints the value of the
        // precision from the dope card settings.
        val scopePrecision = "${context.getString(R.string.unit_select_scope_precision)}: ${
            if (!rifleData.isCustomScope) ScopeData.ScopePrecision.fromString(rifleData.scopePrecision ?: "").value
            else ScopeData.ScopePrecision.fromString(rifleProfile.dopeCardSettings?.scopePrecision ?: "").value
        }"

        val environmentConditions = rifleData.environmentConditions
        val displayUnitElevation = MeasurementUnit.getByName(unitConfigurationData.unitHeightAboveSeaLevel) as MeasurementUnit.Distance
        val elevationDisplayFormatter = environmentConditions.heightAboveSeaLevelDisplayFormatter(displayUnitElevation)
        // The density-altitude notice is added only when that mode is on, and in that mode the
        // label switches from elevation to density altitude.
        val densityAltitude = if (rifleData.useDensityAltitude) context.getString(R.string.using_density_altitude) else null
        val elevation = elevationDisplayFormatter.toDisplay(rifleData.environmentConditions.heightAboveSeaLevel)
        val elevationLabel = if (rifleData.useDensityAltitude) context.getString(R.string.density_altitude_short) else context.getString(R.string.elevation_above_sea_level)
        val elevationData = "$elevationLabel (${elevationDisplayFormatter.dispUnit.name.getUnitShortName(context)}): $elevation"

        val displayUnitTemperature = MeasurementUnit.getByName(unitConfigurationData.unitTemperature) as MeasurementUnit.Temperature
        val temperatureDisplayFormatter = environmentConditions.temperatureDisplayFormatter(displayUnitTemperature)
        val temperatureDisplayValue = temperatureDisplayFormatter.toDisplay(rifleData.environmentConditions.temperature)
        val temperature = "${context.getString(R.string.temperature)} (${temperatureDisplayFormatter.dispUnit.name.getUnitShortName(context)}): $temperatureDisplayValue"

        // Humidity and pressure are listed only when density altitude is off; in that mode these
        // values return null and are filtered out.
        val relativeHumidity = if (!rifleData.useDensityAltitude) {
            "${context.getString(R.string.relative_humidity)}: ${rifleData.environmentConditions.relativeHumidity}%"
        } else null

        val displayUnitPressure = MeasurementUnit.getByName(unitConfigurationData.unitBarometricPressure) as MeasurementUnit.Pressure
        // The pressure formatter and its value are computed even when the line is left out.
        val pressureDisplayFormatter = environmentConditions.barometricPressureDisplayFormatter(displayUnitPressure)
        val pressureDisplayValue = pressureDisplayFormatter.toDisplay(rifleData.environmentConditions.barometricPressure)
        val barometricPressure = if (!rifleData.useDensityAltitude) {
            "${context.getString(R.string.barometric_pressure)} (${pressureDisplayFormatter.dispUnit.name.getUnitShortName(context)}): $pressureDisplayValue"
        } else null

        val windDisplayUnit = MeasurementUnit.getByName(unitConfigurationData.unitWindSpeed) as MeasurementUnit.Velocity
        val windSpeedDisplayFormatter = environmentConditions.windSpeedDisplayFormatter(windDisplayUnit)
        val windSpeedDisplayValue = windSpeedDisplayFormatter.toDisplay(rifleData.environmentConditions.windSpeed)

        val windAngleDisplayUnit = MeasurementUnit.getByName(unitConfigurationData.unitWindAngle) as MeasurementUnit.Angle
        val windAngleDisplayFormatter = environmentConditions.windAngleDisplayFormatter(windAngleDisplayUnit)
        val windAngleDisplayValue= windAngleDisplayFormatter.toDisplay(rifleData.environmentConditions.windAngle)

        // Wind speed and wind angle, each with its unit short name, are merged into one line by a
        // four-argument localized template.
        val windDirectionAngle = context.getString(R.string.dope_info_wind_directio_angle, windSpeedDisplayValue, windSpeedDisplayFormatter.dispUnit.name.getUnitShortName(context), windAngleDisplayValue, windAngleDisplayFormatter.dispUnit.name.getUnitShortName(context))

        // filterNotNull removes the conditional lines: densityAltitude when the mode is off, and
        // humidity and pressure when it is on.
        return listOf(
            caliber,
            ammo,
            muzzleVelocity,
            bulletWeight,
            ballistic,
            dragTable,
            zeroDistance,
            sightHeight,
            scopeName,
            scopePrecision,
            densityAltitude,
            elevationData,
            temperature,
            relativeHumidity,
            barometricPressure,
            windDirectionAngle
        ).filterNotNull()
    }
}
