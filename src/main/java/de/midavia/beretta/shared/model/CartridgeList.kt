/*
 * Holds a set of cartridge profiles together with zero-range conditions, sight height and click
 * angle. It moves that data between a fixed little-endian binary record, kotlinx.serialization and
 * Parcelable objects, and DTOs. The ByteBuffer constructor and toBuffer mirror each other field
 * for field: the constructor fills values through the Float shadow setters, while toBuffer reads
 * the BigDecimal values directly. The init block, the buffer constructor and withDefaults each
 * flag the first cartridge of the list they see as the reference one. The companion builds preset
 * data, and toDto flattens the whole tree into DTOs with unit codes in the range 0 to 255.
 */
package de.midavia.beretta.shared.model

import android.os.Parcelable
import de.midavia.beretta.shared.fillUp
import de.midavia.beretta.shared.getString
import de.midavia.beretta.shared.ifs.domain.IfsUploadData
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.shared.units.MeasurementUnitFormatter
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Date
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Mutable model whose primary-constructor properties are what Parcelize and kotlinx.serialization
 * carry; the underscore Float properties declared in the body are carried by neither. BigDecimal
 * and Date fields go through IFSDevice's serializers, and the three Date fields from IfsUploadData
 * are not part of the binary record.
 */
@Parcelize
@Serializable
data class CartridgeList(
        var version: Int = 6,
        var name: String = "",
        var zeroRange: ZeroRange = ZeroRange(),
        var cartridges: MutableList<Cartridge> = mutableListOf(),
        @Serializable(with = IFSDevice.BigDecimalSerializer::class)
        var sightHeight: BigDecimal = BigDecimal(0),
        var sightHeightUnit: IFSUnit = IFSUnit.millimeter,

        @Serializable(with = IFSDevice.BigDecimalSerializer::class)
        var degPerClick: BigDecimal = BigDecimal(0),
        var comment: String? = null,
        @Serializable(with = IFSDevice.DateSerializer::class)
        override var lastUpload: Date? = null,
        @Serializable(with = IFSDevice.DateSerializer::class)
        override var lastDownload: Date? = null,
        @Serializable(with = IFSDevice.DateSerializer::class)
        override var lastLocalChange: Date? = null
) : IfsUploadData {

    /**
     * Runs only through the primary constructor, so it sees the list passed in; the ByteBuffer
     * constructor calls this() with an empty list and has to set the flag itself after reading.
     * Later edits to cartridges, such as adding or reordering, are not re-flagged by anything
     * here.
     */
    init {
        // only the first cartridge is the reference cartridge
        cartridges.forEachIndexed { index, cartridge ->
            cartridge.referenceCartridge = (index == 0)
        }
    }

    // float view used by the binary buffer format; setting it also updates sightHeight
    @Transient
    var _sightHeight: Float = 0f
        set(value) {
            // BigDecimal(Double) keeps the exact binary value of the float, so 0.1f becomes
            // 0.100000001490116119384765625, not 0.1. The link is one-way: assigning sightHeight
            // directly leaves this float stale, and toBuffer writes sightHeight, not this field.
            sightHeight = BigDecimal(value.toDouble())
            field = value
        }

    // float view used by the binary buffer format; setting it also updates degPerClick
    @Transient
    var _degPerClick: Float = 0f
        set(value) {
            // Same one-way link as _sightHeight: toBuffer writes degPerClick, so assigning
            // degPerClick directly does not update this float, and changing only this float still
            // changes the written value through the setter.
            degPerClick = BigDecimal(value.toDouble())
            field = value
        }

    /**
     * Reads one record from the buffer's current position, in the order toBuffer writes it. With a
     * 35-byte name the header offsets are: version 0, name 4, terminator 39, four zero-range
     * floats 40 to 55, three unit bytes 56 to 58, pad 59, sight height 60, its unit 64, pad 65 to
     * 67, click angle 68, cartridge count 72, first cartridge 76. Every read advances the caller's
     * buffer, which ends up positioned just after the last cartridge read.
     */
    constructor(buffer: ByteBuffer) : this() {

        // This changes the byte order of the caller's own buffer, and it stays little-endian after
        // the constructor returns.
        buffer.order(ByteOrder.LITTLE_ENDIAN)

        // The version is taken as stored; nothing here compares it with the default of 6.
        version = buffer.int
        name = buffer.getString(35)
        buffer.get() // zero termination

        // Going through the underscore setters stores both the float and its BigDecimal; for
        // example, a stored range of 100.0f gives range BigDecimal 100.
        zeroRange._range = buffer.float
        zeroRange._minRange = buffer.float
        zeroRange._barometricPressure = buffer.float
        zeroRange._temperature = buffer.float
        // Each unit is one byte mapped by IFSUnit.fromByte; the range, temperature, pressure order
        // must match the three puts in toBuffer.
        zeroRange.rangeUnit = IFSUnit.fromByte(buffer.get())
        zeroRange.temperatureUnit = IFSUnit.fromByte(buffer.get())
        zeroRange.pressureUnit = IFSUnit.fromByte(buffer.get())

        // pad byte
        buffer.get()

        _sightHeight = buffer.float
        sightHeightUnit = IFSUnit.fromByte(buffer.get())
        // A meter sight-height unit is read back as millimeter without rescaling the number, so a
        // stored 0.095 stays 0.095 under the new unit.
        if (sightHeightUnit == IFSUnit.meter) {
            sightHeightUnit = IFSUnit.millimeter
        }

        // Three pad bytes, matching the three zeros toBuffer writes, so degPerClick starts at
        // offset 68, a multiple of four like every other float in the header.
        buffer.get()
        buffer.get()
        buffer.get()

        _degPerClick = buffer.float

        // the format holds at most 10 cartridge slots
        val numCartridges = buffer.int.coerceIn(0, 10)

        // The count was clamped to 0..10 just above, so a stored 12 yields ten cartridges and a
        // negative count yields none. Each Cartridge(buffer) consumes its own record from the
        // shared buffer in turn, so list order is slot order, and slots past the count are not
        // read.
        cartridges = MutableList(numCartridges) {
            Cartridge(buffer)
        }

        // Needed because init ran before this list existed; the other cartridges keep whatever
        // flag Cartridge(buffer) gave them. With a count of 0 the list is empty and nothing is
        // flagged.
        cartridges.firstOrNull()?.let { it.referenceCartridge = true }
    }

    /**
     * Produces a fixed 5000-byte record: a 76-byte header, ten 492-byte cartridge slots (76 + 4920
     * = 4996), and a 4-byte CRC at bytes 4996 to 4999. BigDecimals are narrowed with toFloat, so
     * any precision beyond a float is lost. The returned buffer's position is at its end, so a
     * reader must rewind or flip it, or use array().
     */
    fun toBuffer(): ByteBuffer {
        // allocate zero-fills the array, which is what leaves skipped cartridge slots and the pad
        // bytes as zeros.
        val buffer = ByteBuffer.allocate(5000).apply { order(ByteOrder.LITTLE_ENDIAN) }

        buffer.putInt(version)
        // US_ASCII encoding replaces characters outside ASCII with '?'. fillUp(35) sizes the name
        // field so that the offsets read back by the ByteBuffer constructor line up.
        buffer.put(name.toByteArray(Charsets.US_ASCII).fillUp(35))
        buffer.put(0) // zero termination

        // Written from the BigDecimal properties, so a range set directly as a BigDecimal is
        // written correctly even while _range is still 0f.
        buffer.putFloat(zeroRange.range.toFloat())
        buffer.putFloat(zeroRange.minRange.toFloat())
        buffer.putFloat(zeroRange.barometricPressure.toFloat())
        buffer.putFloat(zeroRange.temperature.toFloat())
        // toByte keeps only the low 8 bits of each unit value.
        buffer.put(zeroRange.rangeUnit.value.toByte())
        buffer.put(zeroRange.temperatureUnit.value.toByte())
        buffer.put(zeroRange.pressureUnit.value.toByte())

        buffer.put(0) // pad byte

        // Taken from sightHeight, not _sightHeight, so the float shadow has no effect on the
        // output.
        buffer.putFloat(sightHeight.toFloat())
        buffer.put(sightHeightUnit.value.toByte())

        buffer.put(0)
        buffer.put(0)
        buffer.put(0)

        buffer.putFloat(degPerClick.toFloat())

        // The count is the list size; only the first ten entries get a slot in the loop below.
        buffer.putInt(cartridges.size)

        // always 10 cartridge slots of 492 bytes each
        for (i in 0 until 10) {
            // A present cartridge writes its own record into the slot, while a missing one is
            // skipped by moving the position 492 bytes ahead. With 3 cartridges, for example,
            // slots 3 through 9 stay zero.
            cartridges.getOrNull(i)?.let {
                it.toBuffer(buffer)
            } ?: run {
                buffer.position(buffer.position() + 492)
            }
        }

        // CRC over everything but the last 4 bytes, written into those last 4 bytes
        buffer.array().apply {
            // The CRC covers bytes 0 to 4995 and is computed before the checksum is stored, so the
            // last four bytes, still zero at this point, are excluded. The unsigned seed is passed
            // as its signed Int reinterpretation.
            val crc = Crc32.crc32(0x879585e1u.toInt(), this, size - 4)
            buffer.position()
            // putInt writes at the current position, which after the ten slots is 4996, so the
            // value lands in the final four bytes in little-endian order.
            buffer.putInt(crc.toInt())
        }

        return buffer
    }

    /**
     * The display unit comes from sightHeightUnit, with Meter passed as the second unit. The
     * number of fraction digits is chosen by the caller and defaults to 0 to 1.
     */
    fun getSightHeightFormatter(minFractions: Int = 0, maxFractions: Int = 1): MeasurementUnitFormatter.Formatter {
        return MeasurementUnitFormatter.Formatter(
                MeasurementUnit.getFromIfsUnit(sightHeightUnit),
                MeasurementUnit.Distance.Meter,
                minFractions,
                maxFractions
        )
    }

    /**
     * Zero-range conditions. As in the outer class, only the constructor properties are parceled
     * and serialized, and the Float properties below serve the binary reader.
     */
    @Parcelize
    @Serializable
    data class ZeroRange(
            @Serializable(with = IFSDevice.BigDecimalSerializer::class)
            var range: BigDecimal = BigDecimal(0),

            @Serializable(with = IFSDevice.BigDecimalSerializer::class)
            var minRange: BigDecimal = BigDecimal(0),

            @Serializable(with = IFSDevice.BigDecimalSerializer::class)
            var barometricPressure: BigDecimal = BigDecimal(0),

            @Serializable(with = IFSDevice.BigDecimalSerializer::class)
            var temperature: BigDecimal = BigDecimal(0),

            var rangeUnit: IFSUnit = IFSUnit.meter,
            var temperatureUnit: IFSUnit = IFSUnit.celsius,
            var pressureUnit: IFSUnit = IFSUnit.hectoPascal
    ) : Parcelable {

        /* float views used by the binary buffer format; setting one also updates its BigDecimal value */
        @Transient
        var _range: Float = 0f
            set(value) {
                // BigDecimal(Double) keeps the float's exact binary value. Assigning range
                // directly does not update _range, and toBuffer reads range.
                range = BigDecimal(value.toDouble())
                field = value
            }

        @Transient
        var _minRange: Float = 0f
            set(value) {
                // Same one-way link: toBuffer writes minRange, not this float.
                minRange = BigDecimal(value.toDouble())
                field = value
            }

        @Transient
        var _barometricPressure: Float = 0f
            set(value) {
                // Same one-way link: toBuffer writes barometricPressure, not this float.
                barometricPressure = BigDecimal(value.toDouble())
                field = value
            }

        @Transient
        var _temperature: Float = 0f
            set(value) {
                // Same one-way link: toBuffer writes temperature, not this float.
                temperature = BigDecimal(value.toDouble())
                field = value
            }

        /**
         * Recomputed on every get. The cast throws ClassCastException if rangeUnit maps to a unit
         * that is not a Distance. Meter and KiloMeter allow up to 3 fraction digits, while Foot,
         * Yard and any other distance allow up to 1; a meter range therefore prints with 0 to 3
         * decimals.
         */
        val zeroDistanceFormatter: MeasurementUnitFormatter.Formatter
            get() {
                val mUnit = MeasurementUnit.getFromIfsUnit(rangeUnit) as MeasurementUnit.Distance
                val (minFractions, maxFractions) = when (mUnit) {
                    is MeasurementUnit.Distance.Meter -> 0 to 3
                    is MeasurementUnit.Distance.Foot -> 0 to 1
                    is MeasurementUnit.Distance.Yard -> 0 to 1
                    is MeasurementUnit.Distance.KiloMeter -> 0 to 3
                    else -> 0 to 1
                }
                return MeasurementUnitFormatter.Formatter(mUnit, MeasurementUnit.Distance.Meter, minFractions, maxFractions)
            }

        /**
         * The display unit comes from temperatureUnit, with Celsius passed as the second unit.
         * Unlike the range and pressure formatters, the caller chooses the fraction limits, which
         * default to 0 to 1.
         */
        fun getTemperatureFormatter(minFractions: Int = 0, maxFractions: Int = 1): MeasurementUnitFormatter.Formatter {
            return MeasurementUnitFormatter.Formatter(
                    MeasurementUnit.getFromIfsUnit(temperatureUnit),
                    MeasurementUnit.Temperature.Celsius,
                    minFractions,
                    maxFractions
            )
        }

        /**
         * Same pattern as zeroDistanceFormatter, and the cast requires pressureUnit to map to a
         * Pressure unit. Digits allowed: 0 to 2 for kilopascal and millimeter of mercury, 0 to 4
         * for megapascal, 0 to 3 for psi, and 0 to 1 for the rest, hectopascal included.
         */
        val pressureFormatter: MeasurementUnitFormatter.Formatter
            get() {
                val mUnit = MeasurementUnit.getFromIfsUnit(pressureUnit) as MeasurementUnit.Pressure
                val (minFractions, maxFractions) = when (mUnit) {
                    is MeasurementUnit.Pressure.KiloPascal -> 0 to 2
                    is MeasurementUnit.Pressure.MegaPascal -> 0 to 4
                    is MeasurementUnit.Pressure.PoundsPerSquareInch -> 0 to 3
                    is MeasurementUnit.Pressure.MillimeterOfMercury -> 0 to 2
                    else -> 0 to 1
                }
                return MeasurementUnitFormatter.Formatter(mUnit, MeasurementUnit.Pressure.HectoPascal, minFractions, maxFractions)
            }
    }

    /**
     * Serialized by constant name, not by its Int value; the values 1 and -1 are reached only
     * through fromInt.
     */
    @Parcelize
    @Serializable(with = ClickDirection.ClickDirectionSerializer::class)
    enum class ClickDirection(val value: Int) : Parcelable {
        clockWise(1),
        counterClockWise(-1);

        companion object ClickDirectionSerializer : KSerializer<ClickDirection> {
            /**
             * Declared as a STRING primitive to match the name-based encoding below.
             */
            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor("ClickDirection", PrimitiveKind.STRING)

            override fun deserialize(decoder: Decoder): ClickDirection {
                // enumValueOf throws IllegalArgumentException for any string that is not exactly
                // clockWise or counterClockWise, including a difference in case only.
                return enumValueOf(decoder.decodeString())
            }

            override fun serialize(encoder: Encoder, obj: ClickDirection) {
                encoder.encodeString(obj.name)
            }

            /**
             * first throws NoSuchElementException when no constant matches, for example
             * fromInt(0).
             */
            fun fromInt(value: Int) = values().first { it.value == value }
        }
    }

    companion object {

        /**
         * Builds a three-cartridge preset list. The numbers are Double literals, so
         * BigDecimal(0.095) holds the exact binary expansion of 0.095 rather than 0.095 itself.
         * Each cartridge gets five ballistic coefficient entries, of which only the first is
         * non-zero.
         */
        fun withDefaults(name: String): CartridgeList {
            return CartridgeList().apply {
                version = 6
                this.name = name
                sightHeight = BigDecimal(0.095)
                degPerClick = BigDecimal(0.0057295784)
                with(zeroRange) {
                    // Set on the BigDecimal properties directly, so the float shadows in zeroRange
                    // stay 0f; toBuffer is unaffected because it reads the BigDecimals.
                    range = BigDecimal(119.99963808)
                    minRange = BigDecimal(119.9994552)
                    barometricPressure = BigDecimal(1013.25)
                    temperature = BigDecimal(15.0)
                }
                cartridges.add(Cartridge().apply {
                    nameLong = "Cartridge 1"
                    bullet.bulletName = "300BER"
                    description = "Berger .300 HP, 230gr"
                    barrelTwistRate = BigDecimal(0.2032)
                    bullet.weight = BigDecimal(0.01490370)
                    bullet.length = BigDecimal(0.03937)
                    bullet.caliber = BigDecimal(0.308)
                    elevationOffset = 0
                    windageOffset = 0
                    with(bullet.dragModel) {
                        this.name = "G7 - Long Boattail Cal 10"
                        // The same table literal appears again for cartridge 2 and in
                        // cartridgeWithDefaults, so an edit has to be made in every copy.
                        drag = arrayOf(
                                arrayOf(0.000f, 0.1198f),
                                arrayOf(0.150f, 0.1194f),
                                arrayOf(0.600f, 0.1194f),
                                arrayOf(0.700f, 0.1202f),
                                arrayOf(0.750f, 0.1215f),
                                arrayOf(0.800f, 0.1242f),
                                arrayOf(0.850f, 0.1306f),
                                arrayOf(0.875f, 0.1368f),
                                arrayOf(0.900f, 0.1464f),
                                arrayOf(0.925f, 0.1660f),
                                arrayOf(0.950f, 0.2054f),
                                arrayOf(1.000f, 0.3803f),
                                arrayOf(1.025f, 0.4015f),
                                arrayOf(1.050f, 0.4043f),
                                arrayOf(1.075f, 0.4034f),
                                arrayOf(1.125f, 0.3987f),
                                arrayOf(1.200f, 0.3884f),
                                arrayOf(1.350f, 0.3657f),
                                arrayOf(1.500f, 0.3440f),
                                arrayOf(1.600f, 0.3315f),
                                arrayOf(1.700f, 0.3209f),
                                arrayOf(1.900f, 0.3042f),
                                arrayOf(2.100f, 0.2922f),
                                arrayOf(2.300f, 0.2807f),
                                arrayOf(2.500f, 0.2697f),
                                arrayOf(2.700f, 0.2588f),
                                arrayOf(3.100f, 0.2368f),
                                arrayOf(3.400f, 0.2205f),
                                arrayOf(3.700f, 0.2060f),
                                arrayOf(4.000f, 0.1935f),
                                arrayOf(4.400f, 0.1793f),
                                arrayOf(5.000f, 0.1618f)
                        )
                    }
                    with(bullet) {
                        bC = arrayOf(
                                Cartridge.BallisticCoefficient().apply {
                                    // The coefficient is assigned through _bC here, while toDto
                                    // later reads bC.
                                    _bC = 0.364f
                                    minMPS = 0
                                    maxMPS = 0
                                },
                                Cartridge.BallisticCoefficient().apply {
                                    _bC = 0f
                                    minMPS = 0
                                    maxMPS = 0
                                },
                                Cartridge.BallisticCoefficient().apply {
                                    _bC = 0f
                                    minMPS = 0
                                    maxMPS = 0
                                },
                                Cartridge.BallisticCoefficient().apply {
                                    _bC = 0f
                                    minMPS = 0
                                    maxMPS = 0
                                },
                                Cartridge.BallisticCoefficient().apply {
                                    _bC = 0f
                                    minMPS = 0
                                    maxMPS = 0
                                }
                        )
                    }
                    // muzzleVelocity resolves to this new cartridge's value because the block runs
                    // inside Cartridge().apply.
                    with(muzzleVelocity) {
                        velocity = BigDecimal(909.828)
                        temperature = BigDecimal(15.0)
                        dVdT = BigDecimal(0.2776728)
                    }
                })
                // Has to follow the first add: init ran when the list was still empty, so no
                // cartridge got the flag. Cartridges added after this keep their default flag.
                cartridges.first().referenceCartridge = true
                // Cartridges 2 and 3 share twist rate, weight, length, caliber and muzzle-velocity
                // values. They differ in names, description, drag table and first coefficient.
                cartridges.add(Cartridge().apply {
                    nameLong = "Cartridge 2"
                    bullet.bulletName = "338SRA"
                    description = "Sierra .338 HPBT, 300gr"
                    barrelTwistRate = BigDecimal(0.254)
                    bullet.weight = BigDecimal(0.0194397)
                    bullet.length = BigDecimal(0.04318)
                    bullet.caliber = BigDecimal(0.338)
                    elevationOffset = 0
                    windageOffset = 0
                    with(bullet.dragModel) {
                        this.name = "G7 - Long Boattail Cal 10"
                        drag = arrayOf(
                                arrayOf(0.000f, 0.1198f),
                                arrayOf(0.150f, 0.1194f),
                                arrayOf(0.600f, 0.1194f),
                                arrayOf(0.700f, 0.1202f),
                                arrayOf(0.750f, 0.1215f),
                                arrayOf(0.800f, 0.1242f),
                                arrayOf(0.850f, 0.1306f),
                                arrayOf(0.875f, 0.1368f),
                                arrayOf(0.900f, 0.1464f),
                                arrayOf(0.925f, 0.1660f),
                                arrayOf(0.950f, 0.2054f),
                                arrayOf(1.000f, 0.3803f),
                                arrayOf(1.025f, 0.4015f),
                                arrayOf(1.050f, 0.4043f),
                                arrayOf(1.075f, 0.4034f),
                                arrayOf(1.125f, 0.3987f),
                                arrayOf(1.200f, 0.3884f),
                                arrayOf(1.350f, 0.3657f),
                                arrayOf(1.500f, 0.3440f),
                                arrayOf(1.600f, 0.3315f),
                                arrayOf(1.700f, 0.3209f),
                                arrayOf(1.900f, 0.3042f),
                                arrayOf(2.100f, 0.2922f),
                                arrayOf(2.300f, 0.2807f),
                                arrayOf(2.500f, 0.2697f),
                                arrayOf(2.700f, 0.2588f),
                                arrayOf(3.100f, 0.2368f),
                                arrayOf(3.400f, 0.2205f),
                                arrayOf(3.700f, 0.2060f),
                                arrayOf(4.000f, 0.1935f),
                                arrayOf(4.400f, 0.1793f),
                                arrayOf(5.000f, 0.1618f)
                        )
                    }
                    with(bullet) {
                        bC = arrayOf(
                                Cartridge.BallisticCoefficient().apply {
                                    _bC = 0.381f
                                    minMPS = 0
                                    maxMPS = 0
                                },
                                Cartridge.BallisticCoefficient().apply {
                                    _bC = 0f
                                    minMPS = 0
                                    maxMPS = 0
                                },
                                Cartridge.BallisticCoefficient().apply {
                                    _bC = 0f
                                    minMPS = 0
                                    maxMPS = 0
                                },
                                Cartridge.BallisticCoefficient().apply {
                                    _bC = 0f
                                    minMPS = 0
                                    maxMPS = 0
                                },
                                Cartridge.BallisticCoefficient().apply {
                                    _bC = 0f
                                    minMPS = 0
                                    maxMPS = 0
                                }
                        )
                    }
                    with(muzzleVelocity) {
                        velocity = BigDecimal(899.98296)
                        temperature = BigDecimal(15.0)
                        dVdT = BigDecimal(0.277673)
                    }
                })
                cartridges.add(Cartridge().apply {
                    nameLong = "Cartridge 3"
                    bullet.bulletName = "338LAP"
                    description = "Lapua .338 Scenar, 300gr"
                    barrelTwistRate = BigDecimal(0.254)
                    bullet.weight = BigDecimal(0.0194397)
                    bullet.length = BigDecimal(0.04318)
                    bullet.caliber = BigDecimal(0.338)
                    elevationOffset = 0
                    windageOffset = 0
                    with(bullet.dragModel) {
                        this.name = "338 - Lapua GB528 300gr Scenar"
                        // The third cartridge carries its own table instead of the shared one used
                        // by the first two.
                        drag = arrayOf(
                                arrayOf(0.000f, 0.230f),
                                arrayOf(0.300f, 0.230f),
                                arrayOf(0.400f, 0.229f),
                                arrayOf(0.500f, 0.200f),
                                arrayOf(0.600f, 0.171f),
                                arrayOf(0.700f, 0.164f),
                                arrayOf(0.800f, 0.144f),
                                arrayOf(0.850f, 0.137f),
                                arrayOf(0.875f, 0.137f),
                                arrayOf(0.900f, 0.142f),
                                arrayOf(0.925f, 0.154f),
                                arrayOf(0.950f, 0.177f),
                                arrayOf(0.975f, 0.236f),
                                arrayOf(1.000f, 0.306f),
                                arrayOf(1.025f, 0.334f),
                                arrayOf(1.050f, 0.341f),
                                arrayOf(1.075f, 0.345f),
                                arrayOf(1.100f, 0.347f),
                                arrayOf(1.125f, 0.348f),
                                arrayOf(1.150f, 0.348f),
                                arrayOf(1.200f, 0.348f),
                                arrayOf(1.300f, 0.343f),
                                arrayOf(1.400f, 0.336f),
                                arrayOf(1.500f, 0.328f),
                                arrayOf(1.600f, 0.321f),
                                arrayOf(1.800f, 0.304f),
                                arrayOf(2.000f, 0.292f),
                                arrayOf(2.200f, 0.282f),
                                arrayOf(2.600f, 0.267f),
                                arrayOf(3.000f, 0.257f),
                                arrayOf(4.000f, 0.245f),
                                arrayOf(5.000f, 0.240f)
                        )
                    }
                    with(bullet) {
                        bC = arrayOf(
                                Cartridge.BallisticCoefficient().apply {
                                    _bC = 0.375f
                                    minMPS = 0
                                    maxMPS = 0
                                },
                                Cartridge.BallisticCoefficient().apply {
                                    _bC = 0f
                                    minMPS = 0
                                    maxMPS = 0
                                },
                                Cartridge.BallisticCoefficient().apply {
                                    _bC = 0f
                                    minMPS = 0
                                    maxMPS = 0
                                },
                                Cartridge.BallisticCoefficient().apply {
                                    _bC = 0f
                                    minMPS = 0
                                    maxMPS = 0
                                },
                                Cartridge.BallisticCoefficient().apply {
                                    _bC = 0f
                                    minMPS = 0
                                    maxMPS = 0
                                }
                        )
                    }
                    with(muzzleVelocity) {
                        velocity = BigDecimal(899.98296)
                        temperature = BigDecimal(15.0)
                        dVdT = BigDecimal(0.277673)
                    }
                })
            }
        }

        /**
         * Returns a standalone cartridge with the same values as the first preset in withDefaults,
         * except that elevationOffset and referenceCartridge are left at Cartridge's own defaults.
         * Adding it to an existing list does not flag it, since init only runs at construction.
         */
        fun cartridgeWithDefaults(): Cartridge {
            return Cartridge().apply {
                nameLong = "Cartridge 1"
                bullet.bulletName = "300BER"
                description = "Berger .300 HP, 230gr"
                barrelTwistRate = BigDecimal(0.2032)
                bullet.weight = BigDecimal(0.01490370)
                bullet.length = BigDecimal(0.03937)
                bullet.caliber = BigDecimal(0.308)
                windageOffset = 0
                with(bullet.dragModel) {
                    name = "G7 - Long Boattail Cal 10"
                    drag = arrayOf(
                            arrayOf(0.000f, 0.1198f),
                            arrayOf(0.150f, 0.1194f),
                            arrayOf(0.600f, 0.1194f),
                            arrayOf(0.700f, 0.1202f),
                            arrayOf(0.750f, 0.1215f),
                            arrayOf(0.800f, 0.1242f),
                            arrayOf(0.850f, 0.1306f),
                            arrayOf(0.875f, 0.1368f),
                            arrayOf(0.900f, 0.1464f),
                            arrayOf(0.925f, 0.1660f),
                            arrayOf(0.950f, 0.2054f),
                            arrayOf(1.000f, 0.3803f),
                            arrayOf(1.025f, 0.4015f),
                            arrayOf(1.050f, 0.4043f),
                            arrayOf(1.075f, 0.4034f),
                            arrayOf(1.125f, 0.3987f),
                            arrayOf(1.200f, 0.3884f),
                            arrayOf(1.350f, 0.3657f),
                            arrayOf(1.500f, 0.3440f),
                            arrayOf(1.600f, 0.3315f),
                            arrayOf(1.700f, 0.3209f),
                            arrayOf(1.900f, 0.3042f),
                            arrayOf(2.100f, 0.2922f),
                            arrayOf(2.300f, 0.2807f),
                            arrayOf(2.500f, 0.2697f),
                            arrayOf(2.700f, 0.2588f),
                            arrayOf(3.100f, 0.2368f),
                            arrayOf(3.400f, 0.2205f),
                            arrayOf(3.700f, 0.2060f),
                            arrayOf(4.000f, 0.1935f),
                            arrayOf(4.400f, 0.1793f),
                            arrayOf(5.000f, 0.1618f)
                    )
                }
                with(bullet) {
                    bC = arrayOf(
                            Cartridge.BallisticCoefficient().apply {
                                _bC = 0.364f
                                minMPS = 0
                                maxMPS = 0
                            },
                            Cartridge.BallisticCoefficient().apply {
                                _bC = 0f
                                minMPS = 0
                                maxMPS = 0
                            },
                            Cartridge.BallisticCoefficient().apply {
                                _bC = 0f
                                minMPS = 0
                                maxMPS = 0
                            },
                            Cartridge.BallisticCoefficient().apply {
                                _bC = 0f
                                minMPS = 0
                                maxMPS = 0
                            },
                            Cartridge.BallisticCoefficient().apply {
                                _bC = 0f
                                minMPS = 0
                                maxMPS = 0
                            }
                    )
                }
                with(muzzleVelocity) {
                    velocity = BigDecimal(909.828)
                    temperature = BigDecimal(15.0)
                    dVdT = BigDecimal(0.2776728)
                }
            }
        }

    }
}

/**
 * Builds the DTOs by position, so each argument order must match the DTO constructors;
 * ZeroRangeDto, for example, takes minRange first and range fourth, unlike ZeroRange's own order.
 * BigDecimals become Doubles, and every unit value is widened to Int and masked with 0xFF, so a
 * code of -1 becomes 255. Drag rows are copied into new arrays typed as nullable Float. The Float
 * shadow properties are not read.
 */
fun CartridgeList.toDto(): CartridgeListDto =
    CartridgeListDto(
        version,
        name,
        ZeroRangeDto(zeroRange.minRange.toDouble(),
            zeroRange.barometricPressure.toDouble(),
            zeroRange.rangeUnit.value.toInt() and 0xFF,
            zeroRange.range.toDouble(),
            zeroRange.temperature.toDouble(),
            zeroRange.temperatureUnit.value.toInt() and 0xFF,
            zeroRange.pressureUnit.value.toInt() and 0xFF),
        cartridges.map {cartridge ->
            CartridgeDto(
                BulletDto(
                    cartridge.bullet.length.toDouble(),
                    cartridge.bullet.weight.toDouble(),
                    cartridge.bullet.caliber.toDouble(),
                    cartridge.bullet.caliberUnit.value.toInt() and 0xFF,
                    cartridge.bullet.lengthUnit.value.toInt() and 0xFF,
                    cartridge.bullet.weightUnit.value.toInt() and 0xFF,
                    cartridge.bullet.bulletName,
                    cartridge.bullet.bC.map { bc ->
                        BallisticCoefficientDto(
                            bc.minMaxUnit.value.toInt() and 0xFF,
                            bc.minMPS,
                            bc.maxMPS,
                            bc.bC.toDouble()
                        )
                    },
                    DragModelDto(
                        cartridge.bullet.dragModel.name,
                        cartridge.bullet.dragModel.drag.map { row -> row.map<Float, Float?> { it }.toTypedArray() }.toTypedArray()
                    )
                ),
                cartridge.nameLong,
                cartridge.windageOffset,
                cartridge.elevationOffset,
                MuzzleVelocityDto(
                    cartridge.muzzleVelocity.temperature.toDouble(),
                    cartridge.muzzleVelocity.temperatureUnit.value.toInt() and 0xFF,
                    cartridge.muzzleVelocity.dVdTUnit.value.toInt() and 0xFF,
                    cartridge.muzzleVelocity.dVdT.toDouble(),
                    cartridge.muzzleVelocity.velocity.toDouble(),
                    cartridge.muzzleVelocity.velocityUnit.value.toInt() and 0xFF
                ),
                cartridge.barrelTwistRate.toDouble(),
                cartridge.description,
                cartridge.barrelTwistRateUnit.value.toInt() and 0xFF,
                cartridge.name
            )
        },
        sightHeight.toDouble(),
        sightHeightUnit.value.toInt() and 0xFF,
        degPerClick.toDouble(),
        1
    )
