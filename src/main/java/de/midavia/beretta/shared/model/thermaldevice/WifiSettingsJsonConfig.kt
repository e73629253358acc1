/*
 * Json builder setup that allows maps with non-primitive keys, which are encoded as flat arrays of
 * alternating keys and values.
 */
package de.midavia.beretta.shared.model.thermaldevice

import kotlinx.serialization.json.JsonBuilder

internal object WifiSettingsJsonConfig: (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.allowStructuredMapKeys = true
    }
}
