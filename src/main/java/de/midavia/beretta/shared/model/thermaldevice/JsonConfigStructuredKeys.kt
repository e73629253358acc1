/*
 * Json builder setting that allows maps with non-primitive keys, encoded as flat key/value arrays.
 */
package de.midavia.beretta.shared.model.thermaldevice

import kotlinx.serialization.json.JsonBuilder

internal object JsonConfigStructuredKeys : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.allowStructuredMapKeys = true
    }
}
