/*
 * Supplies a polymorphic serializer for ThermalScope, widened to KSerializer<Any> so it fits code
 * typed on Any.
 */
package de.midavia.beretta.shared.model.thermaldevice

import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer

internal object ThermalScopePolymorphicSerializer : () -> kotlinx.serialization.KSerializer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> =
        PolymorphicSerializer(ThermalScope::class) as KSerializer<Any>
}
