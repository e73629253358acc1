/*
 * Models one on-screen display element and converts it to and from a fixed 12-byte binary record.
 * The ByteBuffer constructor reads that record field by field, mapping unknown type and screen
 * bytes to fallbacks. toBuffer writes the same layout back, with the reserved int always zero. The
 * nested enums carry the wire byte for each type and screen but serialize to text by constant
 * name. Equality and hashing cover the six constructor properties only.
 */
package de.midavia.beretta.shared.model

import android.os.Parcel
import android.os.Parcelable
import java.nio.ByteBuffer
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import timber.log.Timber

@Serializable
@Parcelize
data class GUIElement(
    var position: Position = Position(),
    var enabled: Boolean = false,
    var blinking: Boolean = false,
    var secondBitFlag: Boolean = false,
    var type: ElementType = ElementType.turretElevation,
    var screen: Screen = Screen.first,
) : Parcelable {
    /**
     * Not written to a parcel and not part of equals or hashCode, so elements differing only in
     * this callback compare equal.
     */
    @IgnoredOnParcel
    var elementChangedCallback: (() -> Unit)? = null

    @Parcelize
    @Serializable(with = Screen.ScreenSerializer::class)
    enum class Screen(
        val value: Byte
    ) : Parcelable {
        first(0x00),
        second(0x01);

        companion object ScreenSerializer : KSerializer<Screen> {
            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor("Screen", PrimitiveKind.STRING)

            override fun deserialize(decoder: Decoder): Screen {
                // valueOf throws IllegalArgumentException for an unknown name, unlike fromByte,
                // which returns null.
                return valueOf(decoder.decodeString())
            }

            override fun serialize(encoder: Encoder, obj: Screen) {
                encoder.encodeString(obj.name)
            }

            /**
             * Linear search by wire byte; returns null when no constant matches, for example 0x05.
             */
            fun fromByte(value: Byte): Screen? {
                for (enumElement in enumValues<Screen>()) {
                    if (enumElement.value == value) {
                        return enumElement
                    }
                }
                return null
            }
        }
    }

    @Serializable(with = ElementType.ElementTypeSerializer::class)
    @Parcelize
    enum class ElementType(
        val value: Byte,
        val defaultText: String,
        val defaultPosition: Position
    ) : Parcelable {
        /**
         * Each constant pairs its wire byte with placeholder text and a default position; range,
         * for example, is 0x05 at 339, 15.
         */
        turretElevation(0x00, "UP 17", Position(10, 70)),
        turretWindage(0x01, "L 3", Position(662, 70)),
        cartridge(0x02, "308LB", Position(10, 140)),
        info(0x03, "27.35 mil\n1.70 m", Position(10, 210)),
        windage(0x04, "R 3", Position(662, 140)),
        range(0x05, "100 m", Position(339, 15)),
        spiritLevel(0x06, "", Position(216, 60));

        companion object ElementTypeSerializer : KSerializer<ElementType> {
            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor("ElementType", PrimitiveKind.STRING)

            override fun deserialize(decoder: Decoder): ElementType {
                return valueOf(decoder.decodeString())
            }

            override fun serialize(encoder: Encoder, obj: ElementType) {
                encoder.encodeString(obj.name)
            }

            fun fromByte(value: Byte): ElementType? {
                for (enumElement in enumValues<ElementType>()) {
                    if (enumElement.value == value) {
                        return enumElement
                    }
                }
                return null
            }

            /**
             * Name lookup that returns null on no match instead of throwing as valueOf does.
             */
            fun fromString(str: String): ElementType? {
                for (enumElement in enumValues<ElementType>()) {
                    if (enumElement.name == str) {
                        return enumElement
                    }
                }
                return null
            }
        }
    }

    // Layout: x (short), y (short), enabled (byte), flags (byte), type (byte), screen (byte), reserved (int)
    constructor(buffer: ByteBuffer) : this() {
        // Reads exactly 12 bytes from the current position in the buffer's own byte order; fewer
        // remaining bytes make ByteBuffer throw BufferUnderflowException.
        position.x = buffer.short.toInt()
        position.y = buffer.short.toInt()

        // Only a byte of exactly 1 counts as enabled; 0x02 or 0xFF both give false.
        enabled = buffer.get().toInt() == 1

        val b = buffer.get()
        Timber.i("Setting byte value: $b")

        // Bit 0: blinking, bit 1: second flag
        blinking = (b.toInt() shr 0 and 1) == 1
        // Bits above 1 are ignored, so 0x07 reads as both flags set.
        secondBitFlag = (b.toInt() shr 1 and 1) == 1

        // Unknown bytes fall back instead of failing: type 0x09 becomes info and screen 0x05
        // becomes first.
        type = ElementType.fromByte(buffer.get()) ?: ElementType.info
        screen = Screen.fromByte(buffer.get()) ?: Screen.first
        // Consumes the reserved int so the position ends past the record; the value is discarded.
        buffer.int
    }

    fun toBuffer(buffer: ByteBuffer) {
        // Coordinates are truncated to 16 bits, so an x of 70000 is written as 4464.
        buffer.putShort(position.x.toShort())
        buffer.putShort(position.y.toShort())
        buffer.put(enabled.toByte())
        val bt: Byte = if (blinking) 0x01 else 0x00
        // Blinking alone gives 0x01, secondBitFlag alone 0x02, both 0x03.
        buffer.put(if (secondBitFlag) (0x02 or bt.toInt()).toByte() else bt)
        buffer.put(type.value)
        buffer.put(screen.value)
        buffer.putInt(0)
    }

    override fun equals(other: Any?): Boolean {
        if (other is GUIElement) {
            val isEqual = position == other.position &&
                enabled == other.enabled &&
                blinking == other.blinking &&
                secondBitFlag == other.secondBitFlag &&
                type == other.type &&
                screen == other.screen
            // Logs both sides on every comparison, including those made inside collections.
            Timber.i(
                "GuiElement: \n" +
                        "$position == ${other.position} \n" +
                        "${enabled} == ${other.enabled} \n" +
                        "${blinking} == ${other.blinking} \n" +
                        "${secondBitFlag} == ${other.secondBitFlag} \n" +
                        "${type} == ${other.type} \n" +
                        "${screen} == ${other.screen} \n"
            )
            return isEqual
        }
        return false
    }

    /**
     * Hashes the six properties that equals compares; all are mutable, so changing one after
     * storing the element in a hash set changes its hash.
     */
    override fun hashCode(): Int {
        var result = position.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + blinking.hashCode()
        result = 31 * result + secondBitFlag.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + screen.hashCode()
        return result
    }

    @Serializable
    @Parcelize
    data class Position(
        var x: Int = 0,
        var y: Int = 0,
    ) : Parcelable {
        override fun hashCode(): Int {
            var result = x.hashCode()
            result = 31 * result + y.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (other is Position) {
                if (x == other.x && y == other.y) {
                    return true
                }
            }
            return false
        }
    }
}
