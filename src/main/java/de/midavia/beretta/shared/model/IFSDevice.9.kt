package de.midavia.beretta.shared.model

import android.os.Parcelable
import de.midavia.beretta.shared.bluetooth.CypressSOC
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
open class IFSDevice(

    override var address: String,

    override var name: String,

    var serialNumber: String? = null,

    var revisions: Revisions? = null,

    var firmwareVersion: Version? = null,

    var hardwareVersion: Hardware? = null,

    var vendorId: Int? = null,

    var hardwareType: Hardware? = null,

    var batteryVoltage: VoltageValue? = null,

    var level: Level? = null,

    var inclination: Inclination? = null,

    ) : Device(), Parcelable, BLEDevice, CypressSOC {


    @Serializable
    class Version(

        val major: Int,

        val minor: Int,

        val revision: Int

    ) {


        companion object {

            // Reads major, minor and revision from a buffer of exactly three bytes.
            fun fromBuffer(
                buffer: ByteBuffer
            ): Version {
                buffer.order(ByteOrder.LITTLE_ENDIAN)

                if (buffer.capacity() != 3) {
                    // This throws Error, not Exception, so a catch (e: Exception) around the call
                    // will not stop it.
                    throw Error("Illegal buffer length: expected 3, got ${buffer.capacity()}")
                }

                // get() returns a signed byte and toInt() keeps the sign, so a raw 0xFF reads as
                // -1 rather than 255.
                return Version(
                    major = buffer.get().toInt(),
                    minor = buffer.get().toInt(),
                    revision = buffer.get().toInt()
                )
            }
        }
    }

    @Serializable
    class Inclination(

        val spiritLevel: Float,

        val losAngle: Float

    ) {


        companion object {

            fun fromBuffer(
                buffer: ByteBuffer
            ): Inclination {
                buffer.order(ByteOrder.LITTLE_ENDIAN)

                // Each getFloat() reads four little-endian bytes from the current position,
                // spiritLevel first, so eight bytes must remain or BufferUnderflowException is
                // thrown.
                return Inclination(
                    spiritLevel = buffer.getFloat(),
                    losAngle = buffer.getFloat()
                )
            }
        }
    }

    // Serializes BigDecimal values as their string form.
    object BigDecimalSerializer : KSerializer<BigDecimal> {
        override val descriptor: SerialDescriptor
            get() = PrimitiveSerialDescriptor("BigDecimalSerializer", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, obj: BigDecimal) {
            // toString() keeps the scale and may use exponent form ("1.50", "1E+3"), and the
            // BigDecimal(String) constructor parses both back to an equal value.
            encoder.encodeString(obj.toString())
        }

        override fun deserialize(decoder: Decoder): BigDecimal {
            return BigDecimal(decoder.decodeString())
        }
    }
}
