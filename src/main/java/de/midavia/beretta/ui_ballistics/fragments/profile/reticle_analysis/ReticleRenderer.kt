/*
 * Builds an HTML page that shows a reticle SVG from the app's assets, with placeholders in the SVG
 * filled from ballistic data. render wraps getReticleSvg's output in a page with fixed CSS.
 * getReticleSvg loads the file and recolours it by app version. It then takes one of two paths:
 * with a display unit it fills only the eliminator placeholders, and without one it fills windage
 * positions and tic labels from the subtensions. Any exception on the way yields a page with a
 * short error message instead of the reticle.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis

import android.content.res.AssetManager
import de.midavia.beretta.ballistics_domain.model.engine.EliminatorResult
import de.midavia.beretta.ballistics_domain.model.engine.Subtension
import de.midavia.beretta.ballistics_domain.model.profile.RETICLE_PX_MAPPING
import de.midavia.beretta.core.AppVersion
import de.midavia.beretta.shared.units.MeasurementUnit
import kotlin.math.roundToInt
import kotlinx.html.body
import kotlinx.html.classes
import kotlinx.html.div
import kotlinx.html.h3
import kotlinx.html.head
import kotlinx.html.html
import kotlinx.html.style
import kotlinx.html.unsafe
import kotlinx.html.stream.appendHTML

class ReticleRenderer(
    private val appVersion: AppVersion,
    private val assetManager: AssetManager
) {

    /**
     * Matches the whole asset file name, extension included, so callers must pass the name with
     * ".svg" appended.
     */
    private fun reticleHasRed(name: String): Boolean = name in listOf(
        "Ballistic_CQ.svg"
    )

    fun render(
        darkModeEnabled: Boolean,
        reticleImage: String,
        subtensions: Array<Subtension>?,
        windageVisibility: Boolean,
        displayUnit: MeasurementUnit.Distance?,
        eliminatorResult: EliminatorResult? = null
    ): String {
        // The style block and the SVG are inserted with unsafe raw, so the SVG markup goes into
        // the body without being escaped.
        return StringBuilder().appendHTML().html {
            head {
                style {
                    unsafe {
                        raw(
                            """
* { padding:0; margin:0;}
html, body { 
    height:100%;
    overflow: scroll;
}
svg {
    display: block;
    margin: auto;
    height: 100%;
    width: 100%;
    background-color: "#FFFFFF";
    /*border-radius: 20px;*/
}
.centered {
    position: fixed;
    top: 50%;
    left: 50%;
    /* bring your own prefixes */
    transform: translate(-50%, -50%);
}"""
                        )
                    }
                }
            }
            body {
                unsafe {
                    raw(
                        getReticleSvg(
                            reticleImage,
                            subtensions,
                            windageVisibility,
                            displayUnit,
                            eliminatorResult
                        )
                    )
                }
            }
        }.toString()
    }

    private fun getReticleSvg(
        reticleImage: String,
        subtensions: Array<Subtension>?,
        windageVisibile: Boolean,
        displayUnit: MeasurementUnit.Distance?,
        eliminatorResult: EliminatorResult?,
    ): String = try {
        val reticleSvgFileName = "$reticleImage.svg"
        val svgFileContentString = getSvgFromAssets(filePath = reticleSvgFileName)

        // The blue stays as it is except in one app version, which gets its own colour.
        val oranjeHex = if (appVersion == AppVersion.BURRIS) "#BD2332" else "#009fe3"
        var newSvgFileContent: String
        // Reticles listed in reticleHasRed keep their original colours; all others have the one
        // blue hex value replaced.
        newSvgFileContent = if (reticleHasRed(reticleSvgFileName)) {
            svgFileContentString
        } else {
            svgFileContentString.replace("#009fe3", oranjeHex)
        }
        newSvgFileContent = newSvgFileContent.replace(
            "\${windage.visibility}",
            if (windageVisibile) "visible" else "hidden"
        )

        // A non-null display unit selects the eliminator path, which leaves windage and any other
        // tic placeholders untouched in the SVG.
        if (displayUnit != null) {
            handleEliminator(
                svgString = newSvgFileContent,
                displayUnit,
                eliminatorResult ?: EliminatorResult(1, 1200, 28)
            )
        } else {
            // Reticles with no entry in RETICLE_PX_MAPPING get a delta of 0.0, which puts every
            // windage mark at 500.0.
            val pxDelta = RETICLE_PX_MAPPING[reticleImage]
            handleTicValues(
                handleWindageValues(
                    newSvgFileContent,
                    subtensions,
                    windageVisibile,
                    pxDelta ?: 0.0
                ),
                subtensions
            )
        }
    } catch (e: Exception) {
        StringBuilder().appendHTML().html {
            body {
                div {
                    classes += "centered"
                    h3 {
                        +"Could not load image."
                    }
                }
            }
        }.toString()
    }

    private
    fun handleTicValues(
        svg: String,
        subtensions: Array<Subtension>?
    ): String {
        var cpSvg = svg
        // The first subtension has no label; subtension n fills placeholder tic.(n-1)
        subtensions?.forEachIndexed { index, subtension ->
            if (index == 0) return@forEachIndexed
            // A value of -1.0 gives an empty label, and any other value is rounded, so 4.6 becomes
            // "5"; with three subtensions, only tic.0 and tic.1 are filled.
            cpSvg = cpSvg.replace("\\\$\\{tic\\.${index - 1}\\}".toRegex(), if (subtension.value == -1.0) "" else "${subtension.value.roundToInt()}")
        }
        // Blanks any tic placeholder with a one- or two-digit index that no subtension filled, so
        // no raw placeholder text is shown.
        cpSvg = cpSvg.replace("\\\$\\{tic\\.\\d{1,2}\\}".toRegex(), "")
        return cpSvg
    }

    private
    fun handleWindageValues(
        svg: String,
        subtensions: Array<Subtension>?,
        windageVisible: Boolean,
        pixelDelta: Double,
    ): String {
        var cpSvg = svg
        cpSvg = cpSvg.replace(
            "\${windage.visibility}",
            if (windageVisible) "visible" else "hidden"
        )
        subtensions?.let {
            it.map { it.dx }.forEachIndexed { index, double ->
                val x = double * pixelDelta + 500.0
                cpSvg = cpSvg.replace("\\\$\\{windage\\.$index\\}".toRegex(), "$x")
            }
        }
        // Windage placeholders left over after the subtensions are set to 500.0.
        cpSvg = cpSvg.replace("\\\$\\{windage\\.\\d{1,2}\\}".toRegex(), "500.0")
        return cpSvg
    }


    private fun handleEliminator(
        svgString: String,
        displayUnit: MeasurementUnit.Distance?,
        eliminatorResult: EliminatorResult
    ): String = if (displayUnit != null) {
        // Yard shows "Y" and every other distance unit shows "M"; tic.0 receives the drop number
        // and unit2 receives the two-digit BC.
        svgString.replace(
            "\${" + "unit" + "}",
            if (displayUnit is MeasurementUnit.Distance.Yard) "Y" else "M"
        ).replace(
            "\${tic.0}", eliminatorResult.dropNumber.toString(), false
        ).replace(
            "\${unit2}", eliminatorResult.twoDigitBC.toString(), false
        )
    } else svgString

    private fun getSvgFromAssets(filePath: String): String {
        val inputStream = assetManager.open(filePath)
        val reader = inputStream.bufferedReader()
        // use closes the reader, and with it the asset stream, even if reading fails.
        return reader.use { it.readText() }
    }
}
