package de.midavia.beretta.core

import java.awt.Point

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PointSerializer : KSerializer<Point> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PointSerializer", PrimitiveKind.STRING)

    /**
     * Writes x then y as one string, "3,7" for Point(3, 7), so deserialize must read them in that
     * same order.
     */
    override fun serialize(output: Encoder, obj: Point) {
        output.encodeString("${obj.x},${obj.y}")
    }

    override fun deserialize(input: Decoder): Point {
        val (x, y) = input.decodeString().split(",").map { it.toInt() }
        return Point(x, y)
    }
}
