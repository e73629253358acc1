/*
 * Models a ballistic cartridge (muzzle velocity, bullet, drag table, ballistic coefficients,
 * barrel twist, aim offsets and names) in three forms: kotlinx JSON serialization, Android
 * parcels, and a fixed-width binary record read from and written to a ByteBuffer. Numeric values
 * are held as BigDecimal for serialization, while the binary path goes through Float. @Transient
 * underscore properties have setters that copy each Float into its BigDecimal twin. The ByteBuffer
 * constructor and toBuffer walk the record in the same field order, so a change to one must be
 * mirrored in the other. Formatter getters map each stored IFSUnit to a MeasurementUnit and choose
 * fraction digit bounds per unit.
 */
package de.midavia.beretta.shared.model

import android.os.Parcelable
import de.midavia.beretta.shared.fillUp
import de.midavia.beretta.shared.getString
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.shared.units.MeasurementUnitFormatter
import java.math.BigDecimal
import java.math.RoundingMode
import java.nio.ByteBuffer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Parcelize
@Serializable
data class Cartridge(
    var muzzleVelocity: MuzzleVelocity = MuzzleVelocity(),

    var bullet: Bullet = Bullet(),

    @Serializable(with = IFSDevice.BigDecimalSerializer::class)
    var barrelTwistRate: BigDecimal = BigDecimal(0.0),
    var referenceCartridge: Boolean = false,
    @Serializable(with = IFSUnit.IFSUnitSerializer::class)
    var barrelTwistRateUnit: IFSUnit = IFSUnit.millimeter,

    var elevationOffset: Int = 0,
    var windageOffset: Int = 0,
    var name: String = "",
    var nameLong: String = "",
    var description: String = ""
) : Parcelable {

    companion object {
        /**
         * Builds a fully populated cartridge whose arrays have exactly the sizes toBuffer indexes:
         * 32 drag rows and 5 ballistic coefficients. A plain Cartridge() has empty drag and bC
         * arrays, so toBuffer on it fails at the first index. Only the bullet name comes from the
         * caller.
         */
        fun getDefault(bulletName: String) = Cartridge().apply {
            nameLong = "Cartridge 1"
            bullet.bulletName = bulletName
            description = "Berger .300 HP, 230gr"
            // BigDecimal(Double) keeps the double's exact binary expansion, so this is not exactly
            // decimal 0.2032; the same holds for the other double literals here. These assignments
            // bypass the underscore Float setters and leave those Float fields at 0. That does not
            // matter to toBuffer or serialization, which both read the BigDecimals.
            barrelTwistRate = BigDecimal(0.2032)
            bullet.weight = BigDecimal(0.0149037)
            bullet.length = BigDecimal(0.03937)
            bullet.caliber = BigDecimal(0.308)
            elevationOffset = 0
            windageOffset = 0
            bullet.dragModel.name = "G7 - Long Boattail Cal 10"
            // Each row is a pair. The constructor reads and toBuffer writes the first element,
            // then the second, for all 32 rows in this order.
            bullet.dragModel.drag = arrayOf(
                arrayOf(0.00f, 0.1198f),
                arrayOf(0.15f, 0.1194f),
                arrayOf(0.60f, 0.1194f),
                arrayOf(0.70f, 0.1202f),
                arrayOf(0.75f, 0.1215f),
                arrayOf(0.80f, 0.1242f),
                arrayOf(0.85f, 0.1306f),
                arrayOf(0.875f, 0.1368f),
                arrayOf(0.90f, 0.1464f),
                arrayOf(0.925f, 0.1660f),
                arrayOf(0.95f, 0.2054f),
                arrayOf(1.00f, 0.3803f),
                arrayOf(1.025f, 0.4015f),
                arrayOf(1.05f, 0.4043f),
                arrayOf(1.075f, 0.4034f),
                arrayOf(1.125f, 0.3987f),
                arrayOf(1.20f, 0.3884f),
                arrayOf(1.35f, 0.3657f),
                arrayOf(1.50f, 0.3440f),
                arrayOf(1.60f, 0.3315f),
                arrayOf(1.70f, 0.3209f),
                arrayOf(1.90f, 0.3042f),
                arrayOf(2.10f, 0.2922f),
                arrayOf(2.30f, 0.2807f),
                arrayOf(2.50f, 0.2697f),
                arrayOf(2.70f, 0.2588f),
                arrayOf(3.10f, 0.2368f),
                arrayOf(3.40f, 0.2205f),
                arrayOf(3.70f, 0.2060f),
                arrayOf(4.00f, 0.1935f),
                arrayOf(4.40f, 0.1793f),
                arrayOf(5.00f, 0.1618f)
            )
            // Setting _bC goes through its setter, which also fills the BigDecimal bC that
            // toBuffer writes. Only the first of the five coefficients is non-zero, and all speed
            // bounds stay 0.
            bullet.bC = arrayOf(
                BallisticCoefficient().apply {
                    _bC = 0.364f
                    minMPS = 0
                    maxMPS = 0
                },
                BallisticCoefficient().apply {
                    _bC = 0f
                    minMPS = 0
                    maxMPS = 0
                },
                BallisticCoefficient().apply {
                    _bC = 0f
                    minMPS = 0
                    maxMPS = 0
                },
                BallisticCoefficient().apply {
                    _bC = 0f
                    minMPS = 0
                    maxMPS = 0
                },
                BallisticCoefficient().apply {
                    _bC = 0f
                    minMPS = 0
                    maxMPS = 0
                }
            )
            muzzleVelocity.velocity = BigDecimal(909.828)
            muzzleVelocity.temperature = BigDecimal(15.0)
            muzzleVelocity.dVdT = BigDecimal(0.2776728)
        }
    }

    @Transient
    var _barrelTwistRate: Float = 0.0f
        set(value) {
            barrelTwistRate = BigDecimal(value.toDouble())
            field = value
        }

    // Reads the device's fixed binary cartridge layout; single bytes read and discarded are padding/terminators.
    constructor(buffer: ByteBuffer) : this() {

        // Fields must be read in exactly the order toBuffer writes them. With each string field
        // spanning its stated width, the record totals 492 bytes, read in the buffer's current
        // byte order. If fewer bytes remain, the relative gets throw BufferUnderflowException.
        muzzleVelocity._velocity = buffer.float
        muzzleVelocity._temperature = buffer.float
        muzzleVelocity._dVdT = buffer.float
        muzzleVelocity.velocityUnit = IFSUnit.IFSUnitSerializer.fromByte(buffer.get())
        muzzleVelocity.temperatureUnit = IFSUnit.IFSUnitSerializer.fromByte(buffer.get())
        muzzleVelocity.dVdTUnit = IFSUnit.IFSUnitSerializer.fromByte(buffer.get())
        buffer.get()

        bullet = Bullet()
        // Array initializers run in index order, so the 256 bytes are consumed row by row, first
        // element before second, matching toBuffer's repeat loop.
        bullet.dragModel.drag = Array(32) {
            Array(2) { buffer.float }
        }
        bullet.dragModel.name = buffer.getString(35)
        buffer.get()

        // Each BallisticCoefficient(buffer) consumes 16 bytes, so the five entries take 80 bytes
        // in sequence.
        bullet.bC = Array(5) { BallisticCoefficient(buffer) }
        bullet._weight = buffer.float
        bullet._length = buffer.float
        bullet._caliber = buffer.float
        bullet.bulletName = buffer.getString(16)
        buffer.get()
        bullet.weightUnit = IFSUnit.IFSUnitSerializer.fromByte(buffer.get())
        bullet.lengthUnit = IFSUnit.IFSUnitSerializer.fromByte(buffer.get())
        bullet.caliberUnit = IFSUnit.IFSUnitSerializer.fromByte(buffer.get())
        // Assigned through the setter so that barrelTwistRate, the value toBuffer and
        // serialization read, is updated too.
        _barrelTwistRate = buffer.float
        barrelTwistRateUnit = IFSUnit.IFSUnitSerializer.fromByte(buffer.get())
        buffer.get()
        buffer.get()
        buffer.get()

        elevationOffset = buffer.int
        windageOffset = buffer.int

        // This 6-byte field holds the cartridge's short name.
        name = buffer.getString(6)
        buffer.get()
        nameLong = buffer.getString(15)
        buffer.get()
        description = buffer.getString(32)
        buffer.get()
    }

    // Writes the same fixed binary layout that the ByteBuffer constructor reads.
    fun toBuffer(buffer: ByteBuffer) {

        // Every BigDecimal is narrowed to Float here, so precision beyond a float is lost. A
        // record read back therefore holds the float's exact binary value, not the original
        // decimal.
        buffer.putFloat(muzzleVelocity.velocity.toFloat())
        buffer.putFloat(muzzleVelocity.temperature.toFloat())
        buffer.putFloat(muzzleVelocity.dVdT.toFloat())
        buffer.put(muzzleVelocity.velocityUnit.value.toByte())
        buffer.put(muzzleVelocity.temperatureUnit.value.toByte())
        buffer.put(muzzleVelocity.dVdTUnit.value.toByte())
        buffer.put(0)

        // Indexes rows 0 to 31 and elements 0 and 1 unconditionally, so drag needs at least 32
        // rows of at least two entries or this throws ArrayIndexOutOfBoundsException. Rows beyond
        // the 32nd are not written.
        repeat(32) {
            buffer.putFloat(bullet.dragModel.drag[it][0])
            buffer.putFloat(bullet.dragModel.drag[it][1])
        }

        // toByteArray with US_ASCII turns each character outside ASCII into '?' before fillUp fits
        // the bytes to the 35-byte field.
        buffer.put(bullet.dragModel.name.toByteArray(Charsets.US_ASCII).fillUp(35))
        buffer.put(0)

        // Writes the same 16-byte entry that BallisticCoefficient(buffer) reads: a float, two
        // ints, a unit byte and three zero bytes. bC needs at least five entries.
        repeat(5) {
            buffer.putFloat(bullet.bC[it].bC.toFloat())
            buffer.putInt(bullet.bC[it].minMPS)
            buffer.putInt(bullet.bC[it].maxMPS)
            buffer.put(bullet.bC[it].minMaxUnit.value.toByte())
            buffer.put(0)
            buffer.put(0)
            buffer.put(0)
        }

        buffer.putFloat(bullet.weight.toFloat())
        buffer.putFloat(bullet.length.toFloat())
        buffer.putFloat(bullet.caliber.toFloat())
        buffer.put(bullet.bulletName.toByteArray(Charsets.US_ASCII).fillUp(16))
        buffer.put(0)
        buffer.put(bullet.weightUnit.value.toByte())
        buffer.put(bullet.lengthUnit.value.toByte())
        buffer.put(bullet.caliberUnit.value.toByte())
        // Reads the BigDecimal, not _barrelTwistRate, so direct assignments to barrelTwistRate are
        // still written.
        buffer.putFloat(barrelTwistRate.toFloat())
        buffer.put(barrelTwistRateUnit.value.toByte())
        buffer.put(0)
        buffer.put(0)
        buffer.put(0)

        buffer.putInt(elevationOffset)
        buffer.putInt(windageOffset)


        buffer.put(bullet.bulletName.toByteArray(Charsets.US_ASCII).fillUp(6))
        buffer.put(0)
        buffer.put(nameLong.toByteArray(Charsets.US_ASCII).fillUp(15))
        buffer.put(0)
        buffer.put(description.toByteArray(Charsets.US_ASCII).fillUp(32))
        buffer.put(0)
    }

    /**
     * Maps the twist-rate unit to a MeasurementUnit and pairs it with centimetres. Centimetres or
     * inches allow up to three fraction digits and any other unit one. The cast throws
     * ClassCastException if getFromIfsUnit returns a unit that is not a Distance.
     */
    fun getBarrelTwistRateFormatter(): MeasurementUnitFormatter.Formatter {
        val unitFrom = MeasurementUnit.getFromIfsUnit(barrelTwistRateUnit) as MeasurementUnit.Distance
        val (min, max) = when (unitFrom) {
            is MeasurementUnit.Distance.CentiMeter -> 0 to 3
            is MeasurementUnit.Distance.Inch -> 0 to 3
            else -> 0 to 1
        }
        return MeasurementUnitFormatter.Formatter(unitFrom, MeasurementUnit.Distance.CentiMeter, min, max)
    }

    /**
     * Muzzle velocity, the temperature it applies to and dVdT, each stored next to its own unit.
     * The binary record holds the three floats followed by the three unit bytes.
     */
    @Parcelize
    @Serializable
    data class MuzzleVelocity(

        @Serializable(with = IFSDevice.BigDecimalSerializer::class)
        var velocity: BigDecimal = BigDecimal(0),

        @Serializable(with = IFSDevice.BigDecimalSerializer::class)
        var temperature: BigDecimal = BigDecimal(0),

        @Serializable(with = IFSDevice.BigDecimalSerializer::class)
        var dVdT: BigDecimal = BigDecimal(0),

        @Serializable(with = IFSUnit.IFSUnitSerializer::class)
        var velocityUnit: IFSUnit = IFSUnit.metersPerSecond,

        @Serializable(with = IFSUnit.IFSUnitSerializer::class)
        var temperatureUnit: IFSUnit = IFSUnit.celsius,

        @Serializable(with = IFSUnit.IFSUnitSerializer::class)
        var dVdTUnit: IFSUnit = IFSUnit.meterPerSecondPerCelsius

    ) : Parcelable {

        /**
         * Like Cartridge._barrelTwistRate, these three Float properties serve the binary reader.
         * Each setter mirrors its value into the BigDecimal that toBuffer and serialization use.
         */
        @Transient
        var _velocity: Float = 0.0f
            set(value) {
                velocity = BigDecimal(value.toDouble())
                field = value
            }

        @Transient
        var _temperature: Float = 0.0f
            set(value) {
                temperature = BigDecimal(value.toDouble())
                field = value
            }

        @Transient
        var _dVdT: Float = 0.0f
            set(value) {
                dVdT = BigDecimal(value.toDouble())
                field = value
            }

        /**
         * Feet per second gets up to three fraction digits and every other velocity unit one,
         * paired with metres per second. The cast fails for a unit that getFromIfsUnit does not
         * map to a Velocity.
         */
        fun getMuzzleVelocityFormatter(): MeasurementUnitFormatter.Formatter {
            val velocityFrom = MeasurementUnit.getFromIfsUnit(velocityUnit) as MeasurementUnit.Velocity
            val (min, max) = when {
                velocityFrom is MeasurementUnit.Velocity.FeetPerSecond -> 0 to 3
                else -> 0 to 1
            }
            return MeasurementUnitFormatter.Formatter(velocityFrom, MeasurementUnit.Velocity.MetersPerSecond, min, max)
        }

        /**
         * The only formatter here without a type cast and with caller-chosen fraction bounds,
         * which default to 0 to 1. Whatever unit getFromIfsUnit returns is paired with Celsius.
         */
        fun getTemperatureFormatter(minFractions: Int = 0, maxFractions: Int = 1): MeasurementUnitFormatter.Formatter {
            val temperatureFrom = MeasurementUnit.getFromIfsUnit(temperatureUnit)
            return MeasurementUnitFormatter.Formatter(
                temperatureFrom,
                MeasurementUnit.Temperature.Celsius,
                minFractions,
                maxFractions
            )
        }

        /**
         * Fraction bounds are always 0 to 3, whatever the stored unit.
         */
        fun getDvdtUnitFormatter(): MeasurementUnitFormatter.Formatter {
            val dvdtFrom = MeasurementUnit.getFromIfsUnit(dVdTUnit) as MeasurementUnit.VelocityChangeWithTemperature
            val (min, max) = 0 to 3
            return MeasurementUnitFormatter.Formatter(
                dvdtFrom,
                MeasurementUnit.VelocityChangeWithTemperature.MetersPerSecondWithCelsius,
                min,
                max
            )
        }
    }

    /**
     * Holds bullet dimensions with their units, the drag table and the coefficient list. Because
     * bC is an array, the generated equals and hashCode compare it by reference, so two bullets
     * with equal coefficients in separate arrays are not equal. The same holds for DragModel.drag.
     */
    @Parcelize
    @Serializable
    data class Bullet(
        var dragModel: DragModel = DragModel(),

        var bC: Array<BallisticCoefficient> = emptyArray(),

        @Serializable(with = IFSDevice.BigDecimalSerializer::class)
        var weight: BigDecimal = BigDecimal(0),

        @Serializable(with = IFSDevice.BigDecimalSerializer::class)
        var length: BigDecimal = BigDecimal(0),

        @Serializable(with = IFSDevice.BigDecimalSerializer::class)
        var caliber: BigDecimal = BigDecimal(0),

        var bulletName: String = "",

        @Serializable(with = IFSUnit.IFSUnitSerializer::class)
        var weightUnit: IFSUnit = IFSUnit.gram,

        @Serializable(with = IFSUnit.IFSUnitSerializer::class)
        var lengthUnit: IFSUnit = IFSUnit.millimeter,

        @Serializable(with = IFSUnit.IFSUnitSerializer::class)
        var caliberUnit: IFSUnit = IFSUnit.inch,
    ) : Parcelable {

        /**
         * Float mirrors for the binary reader; each setter copies into the BigDecimal twin. Direct
         * BigDecimal writes leave these Float fields at their previous value.
         */
        @Transient
        var _weight: Float = 0.0f
            set(value) {
                weight = BigDecimal(value.toDouble())
                field = value
            }

        @Transient
        var _length: Float = 0.0f
            set(value) {
                length = BigDecimal(value.toDouble())
                field = value
            }

        @Transient
        var _caliber: Float = 0.0f
            set(value) {
                caliber = BigDecimal(value.toDouble())
                field = value
            }

        /**
         * Kilograms allow six fraction digits, pounds five, grams three and any other weight unit
         * one, all paired with grams. A unit that is not a Weight makes the cast throw.
         */
        fun getWeightFormatter(): MeasurementUnitFormatter.Formatter {
            val weightFrom = MeasurementUnit.getFromIfsUnit(weightUnit) as MeasurementUnit.Weight
            val (min, max) = when (weightFrom) {
                is MeasurementUnit.Weight.Kilograms -> 0 to 6

                is MeasurementUnit.Weight.Gram -> 0 to 3

                is MeasurementUnit.Weight.Pound -> 0 to 5

                else -> 0 to 1
            }
            return MeasurementUnitFormatter.Formatter(weightFrom, MeasurementUnit.Weight.Gram, min, max)
        }

        /**
         * Uses the same digit rule as the twist rate (three for centimetres or inches, one
         * otherwise) but pairs the unit with millimetres.
         */
        fun getLengthFormatter(): MeasurementUnitFormatter.Formatter {
            val lengthFrom = MeasurementUnit.getFromIfsUnit(lengthUnit) as MeasurementUnit.Distance
            val (min, max) = when (lengthFrom) {
                is MeasurementUnit.Distance.CentiMeter -> 0 to 3

                is MeasurementUnit.Distance.Inch -> 0 to 3

                else -> 0 to 1
            }
            return MeasurementUnitFormatter.Formatter(lengthFrom, MeasurementUnit.Distance.MilliMeter, min, max)
        }

        /**
         * Uses the same digit rule as getLengthFormatter, paired with inches instead.
         */
        fun getCaliberFormatter(): MeasurementUnitFormatter.Formatter {
            val caliberFrom = MeasurementUnit.getFromIfsUnit(caliberUnit) as MeasurementUnit.Distance
            val (min, max) = when (caliberFrom) {
                is MeasurementUnit.Distance.CentiMeter -> 0 to 3

                is MeasurementUnit.Distance.Inch -> 0 to 3

                else -> 0 to 1
            }
            return MeasurementUnitFormatter.Formatter(caliberFrom, MeasurementUnit.Distance.Inch, min, max)
        }
    }

    /**
     * Encodes the drag table as an array of float arrays by nesting one ArraySerializer inside
     * another: the inner one handles each row, the outer one the list of rows. Both directions
     * delegate to that nested serializer, so rows of any length round-trip.
     */
    object DragSerializer : KSerializer<Array<Array<Float>>> {
        private val serializer: KSerializer<Array<Float>> = ArraySerializer(Float::class, Float.serializer())
        private val secondOrderSerializer: KSerializer<Array<Array<Float>>> =
            ArraySerializer(Array<Float>::class, serializer)

        override val descriptor: SerialDescriptor
            get() = PrimitiveSerialDescriptor("DragModel", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): Array<Array<Float>> =
            decoder.decodeSerializableValue(secondOrderSerializer)


        override fun serialize(encoder: Encoder, value: Array<Array<Float>>) =
            encoder.encodeSerializableValue(secondOrderSerializer, value)
    }

    /**
     * Only drag and name appear in the binary record, name as a 35-byte field. Caliber, weight,
     * length and bC exist only in JSON and parcels.
     */
    @Parcelize
    @Serializable
    data class DragModel(

        @Serializable(with = DragSerializer::class)
        var drag: Array<Array<Float>> = emptyArray(),

        var name: String = "",

        @Serializable(with = IFSDevice.BigDecimalSerializer::class)
        var caliber: BigDecimal = BigDecimal(0),

        @Serializable(with = IFSDevice.BigDecimalSerializer::class)
        var weight: BigDecimal = BigDecimal(0),

        @Serializable(with = IFSDevice.BigDecimalSerializer::class)
        var length: BigDecimal = BigDecimal(0),

        @Serializable(with = IFSDevice.BigDecimalSerializer::class)
        var bC: BigDecimal = BigDecimal(0)
    ) : Parcelable {

        /**
         * String conversion shows only the name, so two models with the same name print alike even
         * when their tables differ.
         */
        override fun toString(): String {
            return this.name
        }
    }

    /**
     * One coefficient valid for speeds from minMPS to maxMPS, measured in minMaxUnit. In the
     * binary record it takes 16 bytes.
     */
    @Parcelize
    @Serializable
    data class BallisticCoefficient(
        @Serializable(with = IFSDevice.BigDecimalSerializer::class)
        var bC: BigDecimal = BigDecimal(0),
        var minMPS: Int = 0,

        var maxMPS: Int = 0,

        @Serializable(with = IFSUnit.IFSUnitSerializer::class)
        var minMaxUnit: IFSUnit = IFSUnit.metersPerSecond
    ) : Parcelable {
        companion object {
            /**
             * Computes 2.204623 × weight / caliber², rounded half-even to six decimals. With
             * getDefault's weight 0.0149037 and caliber 0.308, that is 0.0328570 / 0.094864, about
             * 0.346359. A zero caliber makes divide throw ArithmeticException, which the catch
             * turns into 0, as it does with any other exception.
             */
            fun calculateBc(
                weight: BigDecimal,
                caliber: BigDecimal
            ) = try {
                BigDecimal(2.204623).multiply(weight).divide(caliber.pow(2), 6, RoundingMode.HALF_EVEN)
            } catch (e: Exception) {
                BigDecimal(0)
            }
        }

        @Transient
        var _bC: Float = 0.0f
            set(value) {
                bC = BigDecimal(value.toDouble())
                field = value
            }

        /**
         * Consumes 16 bytes in the order toBuffer writes an entry. _bC goes through its setter, so
         * bC is filled as well.
         */
        constructor(buffer: ByteBuffer) : this() {
            _bC = buffer.float
            minMPS = buffer.int
            maxMPS = buffer.int
            minMaxUnit = IFSUnit.IFSUnitSerializer.fromByte(buffer.get())
            // alignment padding
            buffer.get()
            buffer.get()
            buffer.get()
        }
    }
}
