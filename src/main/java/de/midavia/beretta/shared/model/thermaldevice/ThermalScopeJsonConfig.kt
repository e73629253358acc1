/*
 * Lets maps whose keys are not primitive types be serialized when used as a kotlinx Json builder
 * block.
 */
package de.midavia.beretta.shared.model.thermaldevice

import kotlinx.serialization.json.JsonBuilder

object ThermalScopeJsonConfig : (kotlinx.serialization.json.JsonBuilder) -> Unit {
    override fun invoke(receiver: JsonBuilder) {
        receiver.allowStructuredMapKeys = true
    }
}
