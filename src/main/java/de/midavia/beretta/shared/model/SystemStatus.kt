/*
 * Holds a device's display and unit settings and converts them between three forms: a fixed
 * 20-byte buffer, an Android Parcel, and kotlinx serialization. The buffer constructor and
 * toBuffer use the same byte order: language, brightness, two screen flags, eleven unit bytes,
 * then five padding bytes. writeToParcel and Creator.createFromParcel must also walk the fields in
 * the same order. The nested enums carry a byte code for the buffer form but are parcelled and
 * serialized by constant name, so renaming a constant changes both the parcel and the serialized
 * form.
 */
package de.midavia.beretta.shared.model

import android.os.Parcel
import android.os.Parcelable
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.parcelize.parcelableCreator

/**
 * Each primary-constructor property has a default, so the no-argument constructor that the buffer
 * constructor delegates to yields English, brightness 8, both screens enabled and the listed
 * units.
 */
@Serializable
data class SystemStatus(
    var language: Language = Language.english,
    var brightness: Byte = 0x8,
    var screens1: Boolean = true,
    var screens2: Boolean = true,
    var rangeUnit: IFSUnit = IFSUnit.meter,
    var windSpeedUnit: IFSUnit = IFSUnit.metersPerSecond,
    var windDirectionUnit: IFSUnit = IFSUnit.degree,
    var temperatureUnit: IFSUnit = IFSUnit.celsius,
    var pressureUnit: IFSUnit = IFSUnit.hectoPascal,
    var targetSizeUnit: IFSUnit = IFSUnit.centimeter,
    var targetSizeAngleUnit: IFSUnit = IFSUnit.milliRadian,
    var timeOfFlightUnit: IFSUnit = IFSUnit.second,
    var impactEnergyUnit: IFSUnit = IFSUnit.joule,
    var speedUnit: IFSUnit = IFSUnit.feetPerSecond,
    var dropDriftUnit: IFSUnit = IFSUnit.click
) : Parcelable {

    /**
     * These offsets are declared outside the primary constructor, so they are left out of equals,
     * hashCode, copy and toString, and neither toBuffer nor the parcel methods carry them.
     */
    var temperatureOffset: Float = 0f
    var spiritLevelOffset: Float = 0f
    var losAngleOffset: Float = 0f

    /**
     * Reads only the first 15 bytes with relative get calls; the five trailing padding bytes are
     * never checked.
     */
    constructor(buffer: ByteBuffer) : this() {
        // Every field is read as a single byte, so the byte order has no effect on the values
        // decoded here.
        buffer.order(ByteOrder.LITTLE_ENDIAN)

        // Compares capacity, not remaining bytes, so a 20-byte buffer is accepted whatever its
        // position; a 19- or 21-byte buffer throws before any field is set.
        if (buffer.capacity() != 20) {
            throw Error("Illegal buffer length: expected 20, got ${buffer.capacity()}")
        }

        // An unknown language byte makes fromByte's first call throw, which aborts the whole
        // construction.
        this.language = Language.LanguageSerializer.fromByte(buffer.get())
        this.brightness = buffer.get()
        // A zero byte means the screen is enabled
        this.screens1 = buffer.get().toInt() == 0x0
        this.screens2 = buffer.get().toInt() == 0x0
        // The eleven unit bytes follow in this fixed order and must stay in step with the puts in
        // toBuffer.
        this.rangeUnit = IFSUnit.IFSUnitSerializer.fromByte(buffer.get())
        this.windSpeedUnit = IFSUnit.IFSUnitSerializer.fromByte(buffer.get())
        this.windDirectionUnit = IFSUnit.IFSUnitSerializer.fromByte(buffer.get())
        this.temperatureUnit = IFSUnit.IFSUnitSerializer.fromByte(buffer.get())
        this.pressureUnit = IFSUnit.IFSUnitSerializer.fromByte(buffer.get())
        this.targetSizeUnit = IFSUnit.IFSUnitSerializer.fromByte(buffer.get())
        this.targetSizeAngleUnit = IFSUnit.IFSUnitSerializer.fromByte(buffer.get())
        this.timeOfFlightUnit = IFSUnit.IFSUnitSerializer.fromByte(buffer.get())
        this.impactEnergyUnit = IFSUnit.IFSUnitSerializer.fromByte(buffer.get())
        this.speedUnit = IFSUnit.IFSUnitSerializer.fromByte(buffer.get())
        this.dropDriftUnit = IFSUnit.IFSUnitSerializer.fromByte(buffer.get())
    }

    /**
     * Each put advances the position by one, so the 15 field bytes plus 5 padding bytes fill the
     * 20-byte allocation exactly; one more put would overflow.
     */
    fun toBuffer(): ByteBuffer {
        val buffer = ByteBuffer.allocate(20)

        buffer.put(language.value)
        buffer.put(brightness)
        // Disabled is written as 0xa, while the reader treats any nonzero byte as disabled, so an
        // incoming 0x1 reads as false and is written back as 0xa.
        buffer.put(if (screens1) 0x0 else 0xa)
        buffer.put(if (screens2) 0x0 else 0xa)
        buffer.put(rangeUnit.value.toByte())
        buffer.put(windSpeedUnit.value.toByte())
        buffer.put(windDirectionUnit.value.toByte())
        buffer.put(temperatureUnit.value.toByte())
        buffer.put(pressureUnit.value.toByte())
        buffer.put(targetSizeUnit.value.toByte())
        buffer.put(targetSizeAngleUnit.value.toByte())
        buffer.put(timeOfFlightUnit.value.toByte())
        buffer.put(impactEnergyUnit.value.toByte())
        buffer.put(speedUnit.value.toByte())
        buffer.put(dropDriftUnit.value.toByte())

        // Zero padding up to the fixed length of 20 bytes
        buffer.put(0x0)
        buffer.put(0x0)
        buffer.put(0x0)
        buffer.put(0x0)
        buffer.put(0x0)

        // The buffer is returned without flip or rewind, so its position is 20; relative reads
        // need a rewind first, while array() or absolute gets see all bytes.
        return buffer
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in Creator.createFromParcel; reordering either side
     * shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        language.writeToParcel(dest, flags)
        dest.writeByte(brightness)
        // Booleans are written as ints 1 and 0; the reader maps any nonzero int to true.
        dest.writeInt(if (screens1) 1 else 0)
        dest.writeInt(if (screens2) 1 else 0)

        rangeUnit.writeToParcel(dest, flags)
        windSpeedUnit.writeToParcel(dest, flags)
        windDirectionUnit.writeToParcel(dest, flags)
        temperatureUnit.writeToParcel(dest, flags)
        pressureUnit.writeToParcel(dest, flags)
        targetSizeUnit.writeToParcel(dest, flags)
        targetSizeAngleUnit.writeToParcel(dest, flags)
        timeOfFlightUnit.writeToParcel(dest, flags)
        impactEnergyUnit.writeToParcel(dest, flags)
        speedUnit.writeToParcel(dest, flags)
        dropDriftUnit.writeToParcel(dest, flags)
    }

    /**
     * The byte value is used only for the buffer form; serialization and parcelling use the
     * constant name.
     */
    @Serializable(with = Language.LanguageSerializer::class)
    enum class Language(val value: Byte) : Parcelable {
        english(0x0),
        german(0x1);

        /**
         * Declares a string primitive, so the serialized form is the constant name, such as
         * "german", not the byte.
         */
        object LanguageSerializer : KSerializer<Language> {
            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor("Language", PrimitiveKind.STRING)

            /**
             * Scans the constants for a matching byte; a byte such as 0x2 matches none and first
             * throws NoSuchElementException.
             */
            fun fromByte(value: Byte): Language {
                return values().first { it.value == value }
            }

            override fun deserialize(decoder: Decoder): Language {
                // valueOf is case-sensitive and throws IllegalArgumentException for a name that is
                // not a constant.
                return valueOf(decoder.decodeString())
            }

            override fun serialize(encoder: Encoder, value: Language) {
                encoder.encodeString(value.name)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The name written here is what Creator reads back, so both must use the same constant
            // names.
            dest.writeString(name)
        }

        class Creator : Parcelable.Creator<Language> {
            override fun createFromParcel(parcel: Parcel): Language {
                // A null string fails the non-null assertion, and an unknown name makes valueOf
                // throw.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Language?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Language> = Creator()
        }
    }

    /**
     * Codes are not contiguous: 0x1 is absent, so fromByte on 0x1 throws NoSuchElementException.
     */
    @Serializable(with = Screen.ScreenSerializer::class)
    enum class Screen(val value: Byte) : Parcelable {
        ballistics(0x0),
        cartridges(0x2),
        menu(0x3),
        systemDataCorrupt(0x4),
        turretCheck(0x5),
        zeroTurrets(0x6),
        cartridgeDataCorrupt(0x7),
        saveCartridge(0x8),
        clear(0x9),
        skip(0xa),
        zfUpdate(0xb),
        pairLrf(0xc),
        batteryCritical(0xd);

        object ScreenSerializer : KSerializer<Screen> {
            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor("Screen", PrimitiveKind.STRING)

            /**
             * Same lookup as Language.fromByte: the first constant whose byte equals the argument,
             * or an exception when none does.
             */
            fun fromByte(value: Byte): Screen {
                return values().first { it.value == value }
            }

            override fun deserialize(decoder: Decoder): Screen {
                return valueOf(decoder.decodeString())
            }

            override fun serialize(encoder: Encoder, value: Screen) {
                encoder.encodeString(value.name)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        class Creator : Parcelable.Creator<Screen> {
            override fun createFromParcel(parcel: Parcel): Screen {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Screen?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Screen> = Creator()
        }
    }

    /**
     * Follows the same pattern as Language: a byte code for lookup, name-based serialization and
     * parcelling.
     */
    @Serializable(with = UnitSystem.UnitSerializer::class)
    enum class UnitSystem(val value: Byte) : Parcelable {
        metric(0x0),
        imperial(0x1);

        object UnitSerializer : KSerializer<UnitSystem> {
            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor("UnitSystem", PrimitiveKind.STRING)

            fun fromByte(value: Byte): UnitSystem {
                return values().first { it.value == value }
            }

            override fun deserialize(decoder: Decoder): UnitSystem {
                return valueOf(decoder.decodeString())
            }

            override fun serialize(encoder: Encoder, value: UnitSystem) {
                encoder.encodeString(value.name)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        class Creator : Parcelable.Creator<UnitSystem> {
            override fun createFromParcel(parcel: Parcel): UnitSystem {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<UnitSystem?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UnitSystem> = Creator()
        }
    }

    /**
     * Rebuilds the object through the named-argument primary constructor, so the three offsets
     * come back as 0 after a parcel round trip.
     */
    class Creator : Parcelable.Creator<SystemStatus> {
        override fun createFromParcel(parcel: Parcel): SystemStatus {
            // Arguments are evaluated in the order written, and that order is the parcel read
            // order, matching writeToParcel field by field.
            return SystemStatus(
                language = parcelableCreator<Language>().createFromParcel(parcel),
                brightness = parcel.readByte(),
                screens1 = parcel.readInt() != 0,
                screens2 = parcel.readInt() != 0,
                rangeUnit = parcelableCreator<IFSUnit>().createFromParcel(parcel),
                windSpeedUnit = parcelableCreator<IFSUnit>().createFromParcel(parcel),
                windDirectionUnit = parcelableCreator<IFSUnit>().createFromParcel(parcel),
                temperatureUnit = parcelableCreator<IFSUnit>().createFromParcel(parcel),
                pressureUnit = parcelableCreator<IFSUnit>().createFromParcel(parcel),
                targetSizeUnit = parcelableCreator<IFSUnit>().createFromParcel(parcel),
                targetSizeAngleUnit = parcelableCreator<IFSUnit>().createFromParcel(parcel),
                timeOfFlightUnit = parcelableCreator<IFSUnit>().createFromParcel(parcel),
                impactEnergyUnit = parcelableCreator<IFSUnit>().createFromParcel(parcel),
                speedUnit = parcelableCreator<IFSUnit>().createFromParcel(parcel),
                dropDriftUnit = parcelableCreator<IFSUnit>().createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<SystemStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SystemStatus> = Creator()
    }
}
