/*
 * Builder lambda for Json { } that lets maps use objects, not only primitives, as keys.
 */
package de.midavia.beretta.shared.model.thermaldevice

import kotlinx.serialization.json.JsonBuilder

object AllowStructuredMapKeys : (JsonBuilder) -> Unit {
    override infix operator fun invoke(builder: JsonBuilder) {
        builder.allowStructuredMapKeys = true
    }
}
