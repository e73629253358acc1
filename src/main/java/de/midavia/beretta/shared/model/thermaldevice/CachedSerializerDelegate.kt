/*
 * Supplies a new polymorphic serializer for ThermalDevice on each call, cast to KSerializer<Any>.
 */
package de.midavia.beretta.shared.model.thermaldevice

import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer

internal object CachedSerializerDelegate : () -> KSerializer<Any> {
    override fun invoke(): KSerializer<Any> = PolymorphicSerializer(ThermalDevice::class) as KSerializer<Any>
}
