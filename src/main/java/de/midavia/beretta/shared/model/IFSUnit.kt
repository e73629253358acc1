/*
 * Maps each measurement unit to a one-byte code and back, and serializes units by their constant
 * name. Codes of related units share the same upper hex digit. Byte decoding goes through
 * fromByte, while text serialization ignores the code entirely.
 */
package de.midavia.beretta.shared.model

import android.os.Parcel
import android.os.Parcelable
import java.util.NoSuchElementException
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = IFSUnit.IFSUnitSerializer::class)
@Parcelize
enum class IFSUnit(val value: UByte) : Parcelable {
    clicks(0b0u),
    meter(0b1u),
    centimeter(0b10u),
    millimeter(0b11u),
    mile(0b100u),
    yard(0b101u),
    inch(0b110u),
    foot(0b111u),
    kilogram(0x10u),
    pound(0x11u),
    gram(0x12u),
    grain(0x13u),
    metersPerSecond(0x30u),
    kilometersPerHour(0x31u),
    feetPerSecond(0x32u),
    milesPerHour(0x33u),
    knot(0x34u),
    celsius(0x40u),
    farenheit(0x41u),
    megaPascal(0x50u),
    kiloPascal(0x51u),
    hectoPascal(0x52u),
    milliBar(0x53u),
    inchOfMercury(0x54u),
    millimeterOfMercury(0x55u),
    poundsPerSquareInch(0x56u),
    degree(0x60u),
    clock(0x61u),
    milliRadian(0x62u),
    minuteOfAngle(0x63u),
    mRad(0x64u),
    click(0x65u),
    joule(0x70u),
    second(0x80u),
    meterPerSecondPerCelsius(0x90u),
    meterPerSecondPerFarenheit(0x91u),
    footPerSecondPerCelsius(0x92u),
    footPerSecondPerFarenheit(0x93u);

    /**
     * The name is used as the serialized form, so renaming a constant changes the stored text. An
     * unknown name makes valueOf throw IllegalArgumentException.
     */
    companion object IFSUnitSerializer: KSerializer<IFSUnit> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("IFSUnit", PrimitiveKind.STRING)
        override fun serialize(encoder: Encoder, value: IFSUnit) = encoder.encodeString(value.name)
        override fun deserialize(decoder: Decoder): IFSUnit = IFSUnit.valueOf(decoder.decodeString())

        /**
         * The signed byte is widened with toUByte, so -128 (0x80) resolves to second. A byte with
         * no match, such as 0x20, throws "Unit code 32 unknown".
         */
        fun fromByte(value: Byte) : IFSUnit {
            return try {
                values().first { u -> u.value == value.toUByte() }
            } catch (e: NoSuchElementException) {
                throw Exception("Unit code ${value.toInt()} unknown. Cannot determine unit.")
            }
        }
    }
}
