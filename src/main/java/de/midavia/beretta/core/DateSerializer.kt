/*
 * Serializes java.util.Date as a single long of milliseconds since the epoch, so dates round-trip
 * exactly at millisecond precision.
 */
package de.midavia.beretta.core

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("DateSerializer", PrimitiveKind.LONG)

    override fun deserialize(decoder: Decoder): Date {
        // Decoding accepts any long, including negative values, which give instants before the
        // epoch.
        return Date(decoder.decodeLong())
    }

    override fun serialize(encoder: Encoder, obj: Date) {
        encoder.encodeLong(obj.time)
    }
}
