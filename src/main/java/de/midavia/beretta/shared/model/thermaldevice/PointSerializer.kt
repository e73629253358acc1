package de.midavia.beretta.shared.model.thermaldevice

import android.graphics.Point
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PointSerializer : KSerializer<Point> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PointSerializer", PrimitiveKind.STRING)
    /**
     * The point is one string, x before y, and deserialize reads them back in that same order;
     * Point(3, 7) encodes as "3,7".
     */
    override fun serialize(output: Encoder, obj: Point) {
        output.apply {
            encodeString("${obj.x},${obj.y}")
        }
    }

    override fun deserialize(input: Decoder): Point {
        // Zero is only a placeholder, since both values are overwritten from the string before use.
        var x = 0
        var y = 0
        input.apply {
            decodeString().split(",").let { x = it[0].toInt(); y = it[1].toInt() }
        }
        return Point(x, y)
    }
}
