/*
 * Builds the shared drag model list from each .drag asset under dragmodels. Per file, the first
 * accepted line is a six-field comma header with name, description and sizes, and later lines are
 * two-number rows stored as distance and drag pairs. Rows are capped and zero-padded, and the size
 * values feed a ballistic coefficient.
 */
package de.midavia.beretta.shared.model

import android.content.res.AssetManager
import java.math.BigDecimal
import timber.log.Timber

object DragModelListManager {
    /**
     * Groups 1 and 3 hold the two numbers and groups 2 and 4 their optional fractions, so
     * destructuring gives four strings.
     */
    val regex = Regex("\\s*(\\d+(\\.\\d+)?)\\s+(\\d+(\\.\\d+)?)\\s*")
    val DRAGMODEL_SIZE: Int = 32

    /**
     * Reading this before setupDragModelLists has run throws UninitializedPropertyAccessException.
     */
    lateinit var list: List<Cartridge.DragModel>

    fun setupDragModelLists(assetManager: AssetManager) {
        val dragModels = assetManager.list("dragmodels")?.filter {
            it.endsWith(".drag")
        }
        // A null asset listing gives an empty list, so list is still initialized.
        list = dragModels?.let {
            it.fold(mutableListOf()) { list, dragModelFilename ->
                var name = ""
                var weight: Float = 0f
                var caliber: Float = 0f
                var length: Float = 0f
                var description: String? = null
                var drag: Array<Array<Float>> = arrayOf()
                var lineCount = 0

                val inputStream = assetManager.open("dragmodels/" + dragModelFilename)
                inputStream.bufferedReader().forEachLine { line ->
                    if (line.length == 0 || line.startsWith("#")) {
                        return@forEachLine
                    }
                    if (lineCount == 0) {
                        val metaData = line.split(",")
                        // A header without six fields does not advance lineCount, so the next line
                        // is tried as the header; field 0 is never read.
                        if (metaData.size != 6) return@forEachLine

                        val parsed = metaData.map {
                            it.trim()
                        }
                        name = parsed[1]
                        description = parsed[5]
                        weight = parsed[2].toFloat()
                        caliber = parsed[3].toFloat()
                        length = parsed[4].toFloat()
                    } else {
                        val match = regex.matchEntire(line)
                        if (match != null) {
                            val result = match.destructured.toList()
                            if (result.size != 4) return@forEachLine
                            val distance = result[0].toFloat()
                            val g1 = result[2].toFloat()

                            // Rows are appended while size is at most 32, so at most 33 are kept
                            // and any later ones are dropped.
                            if (drag.size <= DRAGMODEL_SIZE) {
                                drag += arrayOf(distance, g1)
                            }
                        } else {
                            Timber.d("Line does not match: " + line)
                        }
                    }
                    ++lineCount
                }

                // pad with zero entries up to and including index DRAGMODEL_SIZE
                if (drag.size <= DRAGMODEL_SIZE) {
                    // For example, 30 parsed rows gain three zero rows, giving 33.
                    for (i in drag.size..DRAGMODEL_SIZE) drag += arrayOf(0f, 0f)
                }

                val dragModel = Cartridge.DragModel(drag, name)
                val caliber_dm = BigDecimal(caliber.toDouble()).multiply(BigDecimal(39.3701))
                dragModel.caliber = caliber_dm
                dragModel.length = BigDecimal(length.toDouble())
                dragModel.weight = BigDecimal(weight.toDouble())
                // This must follow the weight and caliber assignments because the coefficient is
                // derived from them.
                dragModel.bC =
                    Cartridge.BallisticCoefficient.calculateBc(dragModel.weight, dragModel.caliber)
                list.add(dragModel)
                list
            }

        } ?: mutableListOf()
    }

}
