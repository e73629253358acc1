/*
 * Measurement units are singleton objects grouped into families (distance, weight, velocity,
 * angle, adjustment, temperature, velocity change per degree, energy, pressure, time), each family
 * an open subclass of MeasurementUnit carrying a name, a ratio and a unit system. Within a family,
 * ratio is how many of the unit make one of the family's ratio-1 base unit, and conversion divides
 * by the source ratio and multiplies by the target ratio; Temperature and
 * VelocityChangeWithTemperature replace that with formula-based overrides. Most families nest a
 * Value that pairs a BigDecimal amount with its unit and exposes asX helpers that route through
 * convertToTarget. Units travel as Parcelables that write name, ratio and system in that order,
 * and the outer companion gathers every family's list for name lookup and maps IFSUnit constants
 * onto the singletons.
 */
package de.midavia.beretta.shared.units

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.shared.model.IFSUnit
import de.midavia.beretta.shared.model.LengthUnit
import de.midavia.beretta.shared.model.TemperatureUnit
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Base of every unit family; ratio is the count of this unit per one base unit of its family, so a
 * family's base has ratio 1. Nothing here checks that source and target share a family, so callers
 * must keep conversions within one.
 */
open class MeasurementUnit(open val name: String, open val ratio: BigDecimal, open val unitSystem: UnitSystem) : Parcelable {
    /**
     * Divides value by target's ratio, then multiplies by this unit's ratio; the division is
     * rounded HALF_EVEN at the larger of this ratio's scale and value's scale, never below 5
     * places, and the multiply is exact. Example: Meter.convert(2, CentiMeter) gives 2 / 1 =
     * 2.00000, times Meter's ratio, about 0.02. A zero target ratio makes divide throw
     * ArithmeticException.
     */
    open fun convert(value: BigDecimal, target: MeasurementUnit): BigDecimal {
        // Ratios built with BigDecimal(Double) carry the exact binary expansion of the double,
        // often dozens of digits, so that scale usually wins here and keeps the quotient precise.
        val scale = if (this.ratio.scale() > value.scale()) this.ratio.scale() else value.scale()
        val maxScale = if (scale < 5) 5 else scale
        val result = value.divide(target.ratio, maxScale, RoundingMode.HALF_EVEN).multiply(this.ratio)
        return result
    }

    /**
     * Converts value from baseUnit into target as value / baseUnit.ratio * target.ratio; the
     * receiver only contributes its ratio's scale to the rounding scale, and the Value helpers
     * pass their own unit as baseUnit so both agree. Example: 25 mm to meters divides 25 by 10 to
     * 2.50000, then multiplies by Meter's ratio, about 0.025.
     */
    open fun convertToTarget(value: BigDecimal, baseUnit: MeasurementUnit, target: MeasurementUnit): BigDecimal {
        val scale = if (this.ratio.scale() > value.scale()) this.ratio.scale() else value.scale()
        val maxScale = if (scale < 5) 5 else scale
        val result = value.divide(baseUnit.ratio, maxScale, RoundingMode.HALF_EVEN).multiply(target.ratio)
        return result
    }

    /**
     * Returns 0 because nothing written to the parcel holds file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes name, ratio as a Serializable, then the unit system's enum name; every
     * createFromParcel here reads the same three fields in the same order, so any change to this
     * order must be repeated in every CREATOR.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeSerializable(this.ratio)
        out.writeString(this.unitSystem.name)
    }

    /**
     * Lengths relative to the centimeter, whose ratio is 1: for example 10 millimeters or 0.01
     * meters per centimeter.
     */
    open class Distance(override val name: String, override val ratio: BigDecimal, override val unitSystem: UnitSystem) : MeasurementUnit(name, ratio, unitSystem), Parcelable {

        /**
         * Each unit is a singleton object, so the when branches and == checks elsewhere match it
         * by identity; an equal-looking instance built by createFromParcel is a different object
         * and matches none of them.
         */
        object MilliMeter : Distance("millimeter", BigDecimal(10), UnitSystem.METRIC)
        object CentiMeter : Distance("centimeter", BigDecimal(1), UnitSystem.METRIC)
        object Meter : Distance("meter", BigDecimal(0.01), UnitSystem.METRIC)
        object KiloMeter : Distance("kilometer", BigDecimal(0.00001), UnitSystem.METRIC)

        /**
         * The ratio is passed as a double literal, so its BigDecimal is the exact binary value of
         * that double rather than the digits shown; the same holds for every fractional ratio in
         * this file.
         */
        object Thou : Distance("thou", BigDecimal(393.701), UnitSystem.IMPERIAL)
        object Inch : Distance("inch", BigDecimal(0.39370078740157477), UnitSystem.IMPERIAL)
        object Foot : Distance("foot", BigDecimal(0.03280839895013123), UnitSystem.IMPERIAL)
        object Yard : Distance("yard", BigDecimal(0.010936132983377079), UnitSystem.IMPERIAL)
        object Mile : Distance("mile", BigDecimal(6.213727366498068E-6), UnitSystem.IMPERIAL)

        /**
         * Amount paired with its unit; it is itself a Distance carrying the unit's fields, and its
         * helpers call the base convertToTarget with unit as the source. value is var, so a Value
         * stored in a hash-based set or map must not be changed while stored, because hashCode
         * depends on it.
         */
        data class Value(var value: BigDecimal, val unit: Distance) : Distance(unit.name, unit.ratio, unit.unitSystem) {
            /**
             * Example: Value(2.5, Meter).asMillimeter() divides 2.5 by Meter's ratio to about 250
             * and multiplies by 10, about 2500.
             */
            fun asMillimeter(): BigDecimal = super.convertToTarget(value, unit, MilliMeter)
            fun asCentimeter(): BigDecimal = super.convertToTarget(value, unit, CentiMeter)
            fun asMeter(): BigDecimal = super.convertToTarget(value, unit, Meter)
            fun asKilometer(): BigDecimal = super.convertToTarget(value, unit, KiloMeter)
            fun asThou(): BigDecimal = super.convertToTarget(value, unit, Thou)
            fun asInch(): BigDecimal = super.convertToTarget(value, unit, Inch)
            fun asFoot(): BigDecimal = super.convertToTarget(value, unit, Foot)
            fun asYard(): BigDecimal = super.convertToTarget(value, unit, Yard)
            fun asMile(): BigDecimal = super.convertToTarget(value, unit, Mile)

            /**
             * Amounts compare with compareTo, so 1.0 and 1.00 meter are equal; units compare by
             * runtime class, so each singleton matches only itself, while any two plain Distance
             * instances from createFromParcel match whatever their names or ratios.
             */
            override fun equals(other: Any?): Boolean {
                if(other !is Value) return false
                return this.value.compareTo(other.value) == 0 && this.unit::class == other.unit::class
            }

            /**
             * Kept consistent with equals: trailing zeros are stripped so 1.0 and 1.00 hash alike,
             * every zero maps to 0 whatever its scale, and the unit part uses the class hash just
             * as equals compares classes.
             */
            override fun hashCode(): Int {
                val valueHash = if (value.signum() == 0) 0 else value.stripTrailingZeros().hashCode()
                return valueHash * 31 + unit::class.hashCode()
            }

            override fun toString(): String {
                return "Value(value=$value, unit=$unit)"
            }
        }

        /**
         * Named CREATOR so the class exposes the static CREATOR field that Parcel looks up. It
         * rebuilds a plain Distance, never a singleton or Value, from the three fields in write
         * order; a null string fails the !! and an unknown system name makes valueOf throw
         * IllegalArgumentException.
         */
        companion object CREATOR : Parcelable.Creator<Distance> {
            override fun createFromParcel(parcel: Parcel): Distance {
                return Distance(
                    parcel.readString()!!,
                    parcel.readSerializable() as BigDecimal,
                    UnitSystem.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Distance?> {
                return arrayOfNulls(size)
            }

            /**
             * Built anew on each read; lists the nine distance singletons in the order the outer
             * values list and getByName search them.
             */
            val values get() = listOf(
                MilliMeter, CentiMeter, Meter, KiloMeter, Thou, Inch, Foot, Yard, Mile
            )
        }

        /**
         * Same three fields as the base; Distance.Value inherits this, so its amount is not
         * written, and reading it back yields a plain Distance.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            out.writeSerializable(ratio)
            out.writeString(unitSystem.name)
        }
    }

    /**
     * Masses relative to the gram (ratio 1). Example: Value(1, Pound).asGram() divides 1 by
     * Pound's ratio, about 453.59, and multiplies by 1.
     */
    open class Weight(override val name: String, override val ratio: BigDecimal, override val unitSystem: UnitSystem) : MeasurementUnit(name, ratio, unitSystem), Parcelable {

        object Gram : Weight("gram", BigDecimal(1), UnitSystem.METRIC)
        object Grains : Weight("grains", BigDecimal(15.4324), UnitSystem.IMPERIAL)
        object Kilograms : Weight("kilogram", BigDecimal(0.001), UnitSystem.METRIC)
        object Pound : Weight("pound", BigDecimal(0.0022046244201837776), UnitSystem.IMPERIAL)

        /**
         * Uses the generated data-class equals and hashCode, which compare value with
         * BigDecimal.equals, so unlike Distance.Value, 1.0 and 1.00 gram are not equal; the unit
         * compares by equals, which for the singletons is identity.
         */
        data class Value(var value: BigDecimal, val unit: Weight) : Weight(unit.name, unit.ratio, unit.unitSystem) {
            fun asGram(): BigDecimal = super.convertToTarget(value, unit, Gram)
            fun asGrains(): BigDecimal = super.convertToTarget(value, unit, Grains)
            fun asKilograms(): BigDecimal = super.convertToTarget(value, unit, Kilograms)
            fun asPound(): BigDecimal = super.convertToTarget(value, unit, Pound)
        }

        companion object CREATOR : Parcelable.Creator<Weight> {
            override fun createFromParcel(parcel: Parcel): Weight {
                return Weight(
                    parcel.readString()!!,
                    parcel.readSerializable() as BigDecimal,
                    UnitSystem.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Weight?> {
                return arrayOfNulls(size)
            }

            val values get() = listOf(Gram, Grains, Kilograms, Pound)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            out.writeSerializable(ratio)
            out.writeString(unitSystem.name)
        }
    }

    /**
     * Speeds relative to meters per second (ratio 1); each ratio is how many of that unit make one
     * meter per second, for example 3.6 km/h.
     */
    open class Velocity(override val name: String, override val ratio: BigDecimal, override val unitSystem: UnitSystem) : MeasurementUnit(name, ratio, unitSystem), Parcelable {
        object MetersPerSecond : Velocity("metersPerSecond", BigDecimal(1), UnitSystem.METRIC)
        object FeetPerSecond : Velocity("feetPerSecond", BigDecimal(3.2808453346457), UnitSystem.IMPERIAL)
        object MilesPerHour : Velocity("milesPerHour", BigDecimal(2.23694), UnitSystem.IMPERIAL)
        object KilometersPerHour : Velocity("kilometerPerHour", BigDecimal(3.6), UnitSystem.METRIC)
        object Knot : Velocity("Knots", BigDecimal(1.94384), UnitSystem.IMPERIAL)

        /**
         * Example: Value(10, MetersPerSecond).asKilometersPerHour() gives 10.00000 times 3.6's
         * expansion, about 36.
         */
        data class Value(var value: BigDecimal, val unit: Velocity) : Velocity(unit.name, unit.ratio, unit.unitSystem) {
            fun asMetersPerSecond(): BigDecimal = super.convertToTarget(value, unit, MetersPerSecond)
            fun asFeetPerSecond(): BigDecimal = super.convertToTarget(value, unit, FeetPerSecond)
            fun asMilesPerHour(): BigDecimal = super.convertToTarget(value, unit, MilesPerHour)
            fun asKilometersPerHour(): BigDecimal = super.convertToTarget(value, unit, KilometersPerHour)
            fun asKnot(): BigDecimal = super.convertToTarget(value, unit, Knot)

            /**
             * Picks the helper by equality with a singleton; any other Velocity, such as one
             * rebuilt by createFromParcel or a Value passed in, falls through to miles per hour.
             * The parameter shadows the unit property only for the match; the helpers still
             * convert from the stored unit.
             */
            fun convertTo(unit: Velocity): BigDecimal = when(unit) {
                MetersPerSecond -> asMetersPerSecond()
                FeetPerSecond -> asFeetPerSecond()
                MilesPerHour -> asMilesPerHour()
                KilometersPerHour -> asKilometersPerHour()
                Knot -> asKnot()
                else -> asMilesPerHour()
            }
        }

        /**
         * Rebuilds a plain Velocity from name, ratio and system in write order; the result is none
         * of the singletons, so convertTo sends it to the else branch.
         */
        companion object CREATOR : Parcelable.Creator<Velocity> {
            override fun createFromParcel(parcel: Parcel): Velocity {
                return Velocity(
                    parcel.readString()!!,
                    parcel.readSerializable() as BigDecimal,
                    UnitSystem.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Velocity?> {
                return arrayOfNulls(size)
            }

            val values get() = listOf(MetersPerSecond, FeetPerSecond, MilesPerHour, KilometersPerHour, Knot)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            out.writeSerializable(ratio)
            out.writeString(unitSystem.name)
        }
    }

    /**
     * Angles relative to the milliradian (ratio 1); Degree's 0.0573 is degrees per milliradian,
     * and the other ratios likewise count their unit per milliradian.
     */
    open class Angle(override val name: String, override val ratio: BigDecimal, override val unitSystem: UnitSystem) : MeasurementUnit(name, ratio, unitSystem), Parcelable {
        object MilliRadian : Angle("Milliradian", BigDecimal(1), UnitSystem.METRIC)
        object MinuteOfAngle : Angle("MinuteOfAngle", BigDecimal(3.437746771), UnitSystem.IMPERIAL)
        object Degree : Angle("degree", BigDecimal(0.0573), UnitSystem.METRIC)
        object Clock : Angle("clock", BigDecimal(0.00190989), UnitSystem.IMPERIAL)
        object MRad : Angle("mRad", BigDecimal(1.02), UnitSystem.IMPERIAL)

        /**
         * unit defaults to MilliRadian, so Value(x) reads x as milliradians. Example:
         * Value(10).asDegree() gives 10.00000 times 0.0573's expansion, about 0.573.
         */
        data class Value(var value: BigDecimal, val unit: Angle = MilliRadian) : Angle(unit.name, unit.ratio, unit.unitSystem) {
            fun asMilliRadian(): BigDecimal = super.convertToTarget(value, unit, MilliRadian)
            fun asMinuteOfAngle(): BigDecimal = super.convertToTarget(value, unit, MinuteOfAngle)
            fun asDegree(): BigDecimal = super.convertToTarget(value, unit, Degree)
            fun asClock(): BigDecimal = super.convertToTarget(value, unit, Clock)

            /**
             * Matches four of the singletons by equality; MRad and any non-singleton Angle take
             * the else branch and get milliradians.
             */
            fun convertTo(unit: Angle): BigDecimal = when(unit) {
                MilliRadian -> asMilliRadian()
                MinuteOfAngle -> asMinuteOfAngle()
                Degree -> asDegree()
                Clock -> asClock()
                else -> asMilliRadian()
            }
        }

        companion object CREATOR : Parcelable.Creator<Angle> {
            override fun createFromParcel(parcel: Parcel): Angle {
                return Angle(
                    parcel.readString()!!,
                    parcel.readSerializable() as BigDecimal,
                    UnitSystem.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Angle?> {
                return arrayOfNulls(size)
            }

            /**
             * MRad is not in this list, so getByName cannot find it by name although
             * getFromIfsUnit returns it.
             */
            val values get() = listOf(MilliRadian, MinuteOfAngle, Degree, Clock)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            out.writeSerializable(ratio)
            out.writeString(unitSystem.name)
        }
    }

    /**
     * Single unit, Clicks, with ratio 1, so asClicks returns the amount at no fewer than 5 places:
     * 3 becomes 3.00000.
     */
    open class Adjustment(override val name: String, override val ratio: BigDecimal, override val unitSystem: UnitSystem) : MeasurementUnit(name, ratio, unitSystem), Parcelable {
        object Clicks : Adjustment("clicks", BigDecimal(1), UnitSystem.METRIC)

        data class Value(var value: BigDecimal, val unit: Adjustment) : Adjustment(unit.name, unit.ratio, unit.unitSystem) {
            fun asClicks(): BigDecimal = super.convertToTarget(value, unit, Clicks)
        }

        companion object CREATOR : Parcelable.Creator<Adjustment> {
            override fun createFromParcel(parcel: Parcel): Adjustment {
                return Adjustment(
                    parcel.readString()!!,
                    parcel.readSerializable() as BigDecimal,
                    UnitSystem.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Adjustment?> {
                return arrayOfNulls(size)
            }

            val values get() = listOf(Clicks)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            out.writeSerializable(ratio)
            out.writeString(unitSystem.name)
        }
    }
    /**
     * Temperatures use offset formulas, so both conversion methods are overridden and neither one
     * reads ratio.
     */
    open class Temperature(override val name: String, override val ratio: BigDecimal, override val unitSystem: UnitSystem) : MeasurementUnit(name, ratio, unitSystem), Parcelable {
        object Celsius : Temperature("celsius", BigDecimal(1), UnitSystem.METRIC)
        object Fahrenheit : Temperature("fahrenheit", BigDecimal(33.8), UnitSystem.IMPERIAL)

        /**
         * Matches receiver and target by type: same-unit pairs return value unchanged, a mixed
         * pair applies one of the two formulas, and any other pairing, such as a Temperature
         * rebuilt by createFromParcel, prints and returns zero.
         */
        override fun convert(value: BigDecimal, target: MeasurementUnit): BigDecimal {
            // To convert from Fahrenheit to Celsius
            // 1) take the fahrenheit temperature and subtract 32.
            // 2) multiply the result by 5/9.
            // 3) the result is the temperature in Celsius.
            // To convert from Celsius to Fahrenheit
            // 1) take the Celsius temperature and multiply it by 9/5
            // 2) add 32
            // 3) the result is the temperature in Degrees Fahreinheit.
            if(this is Celsius && target is Celsius) {
                println("No conversion needed")
                return value
            }
            if(this is Fahrenheit && target is Fahrenheit) {
                println("No conversion needed")
                return value
            }
            if(this is Celsius && target is Fahrenheit) {
                println("From Fahrenheit to Celsius, $value")
                val one = value.minus(32.toBigDecimal())
                val two = BigDecimal(5).divide(BigDecimal(9), 5, RoundingMode.HALF_EVEN)
                println("$one, times: $two")
                return one.times(two)

            } else if(this is Fahrenheit && target is Celsius) {
                println("From Celsius to Fahrenheit")
                val one = BigDecimal(9).divide(BigDecimal(5), 5, RoundingMode.HALF_EVEN) // 1.8 times multiplied
                val two = value.times(one)
                val three = two.plus(32.toBigDecimal())
                println("$three, divided: $one")
                return three
            }
            /**
             * Reached only when receiver or target is not one of the two singleton types.
             */
            println("Not allowed")
            return BigDecimal.ZERO
        }

        /**
         * Converts by unit equality: the same unit returns value as is, Celsius to Fahrenheit
         * multiplies by 1.8 and adds 32, Fahrenheit to Celsius subtracts 32 and multiplies by 5/9,
         * and any other pair returns value unchanged. Temperature.Value's helpers reach this
         * override through super.
         */
        override fun convertToTarget(value: BigDecimal, baseUnit: MeasurementUnit, target: MeasurementUnit): BigDecimal {
            if(baseUnit == target) return value
            if(baseUnit == Celsius && target == Fahrenheit) {
                println("From Celsius to Fahrenheit")
                // 9/5 is exactly 1.80000 at scale 5; example: 20 gives 36.00000 plus 32, that is
                // 68.00000.
                val one = BigDecimal(9).divide(BigDecimal(5), 5, RoundingMode.HALF_EVEN) // 1.8 times multiplied
                val two = value.times(one)
                val three = two.plus(32.toBigDecimal())
                println("$three, divided: $one")
                return three
            } else if(baseUnit == Fahrenheit && target == Celsius) {
                println("From Fahrenheit to Celsius, $value")
                val one = value.minus(32.toBigDecimal())
                // 5/9 is rounded to 0.55556 before multiplying, so 212 gives 180 times 0.55556,
                // that is 100.00080, not exactly 100.
                val two = BigDecimal(5).divide(BigDecimal(9), 5, RoundingMode.HALF_EVEN)
                println("$one, times: $two")
                return one.times(two)
            }
            // Unknown pairs, including a base or target that is not a singleton, pass through
            // unconverted rather than failing.
            return value
        }

        /**
         * super here is Temperature, so asCelsius and asFahrenheit use the formula override above,
         * with unit as the source.
         */
        data class Value(var value: BigDecimal, val unit: Temperature) : Temperature(unit.name, unit.ratio, unit.unitSystem) {
            fun asCelsius(): BigDecimal = super.convertToTarget(value, unit, Celsius)
            fun asFahrenheit(): BigDecimal = super.convertToTarget(value, unit, Fahrenheit)
        }

        /**
         * Rebuilds a plain Temperature; since convertToTarget compares with the singletons by
         * equality, such an instance as source passes values through unchanged.
         */
        companion object CREATOR : Parcelable.Creator<Temperature> {
            override fun createFromParcel(parcel: Parcel): Temperature {
                return Temperature(
                    parcel.readString()!!,
                    parcel.readSerializable() as BigDecimal,
                    UnitSystem.valueOf(parcel.readString()!!)
                )
            }
            override fun newArray(size: Int): Array<Temperature?> {
                return arrayOfNulls(size)
            }

            val values get() = listOf(Celsius, Fahrenheit)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            out.writeSerializable(ratio)
            out.writeString(unitSystem.name)
        }
    }

    // Change of velocity per degree of temperature.
    open class VelocityChangeWithTemperature(override val name: String, override val ratio: BigDecimal, override val unitSystem: UnitSystem) : MeasurementUnit(name, ratio, unitSystem), Parcelable {

        /**
         * All four ratios are 1 and the convert override ignores them; only meters per second per
         * Celsius is marked METRIC.
         */
        object MetersPerSecondWithCelsius : VelocityChangeWithTemperature("metersPerSecondWithCelsius", BigDecimal.ONE, UnitSystem.METRIC)
        object FeetPerSecondWithCelsius : VelocityChangeWithTemperature("feetPerSecondPerCelsius", BigDecimal.ONE, UnitSystem.IMPERIAL)
        object MetersPerSecondWithFahrenheit : VelocityChangeWithTemperature("metersPerSecondPerFarenheit", BigDecimal.ONE, UnitSystem.IMPERIAL)
        object FeetPerSecondWithFahrenheit : VelocityChangeWithTemperature("feetPerSecondPerFarenheit", BigDecimal.ONE, UnitSystem.IMPERIAL)

        /**
         * Converts a rate of speed change per degree in two independent steps, temperature then
         * length, and rounds to 4 places; the LengthUnit and TemperatureUnit factory values serve
         * only as markers compared with == and !=. Example: 1 m/s per °C to ft/s per °F gives 1 ×
         * 5 / 9 = 0.555556, times 3.28084 about 1.82269, rounded to 1.8227.
         */
        override fun convert(value: BigDecimal, target: MeasurementUnit): BigDecimal {
            if(this == target) return value

            /**
             * Only the two meter objects count as metric; any other instance, including one
             * rebuilt from a parcel, is treated as feet, and by the same tests below as
             * Fahrenheit.
             */
            val inputIsMetric = this is MetersPerSecondWithCelsius || this is MetersPerSecondWithFahrenheit
            val targetIsMetric = target is MetersPerSecondWithCelsius || target is MetersPerSecondWithFahrenheit

            val inputLength = if(inputIsMetric) LengthUnit.Factory.meter else LengthUnit.Factory.feet
            val targetLength = if(targetIsMetric) LengthUnit.Factory.meter else LengthUnit.Factory.feet

            val inputTemperature = if(this is MetersPerSecondWithCelsius || this == FeetPerSecondWithCelsius) TemperatureUnit.Factory.celsius else TemperatureUnit.Factory.farenheit
            val targetTemperature = if(target is MetersPerSecondWithCelsius || target == FeetPerSecondWithCelsius) TemperatureUnit.Factory.celsius else TemperatureUnit.Factory.farenheit

            var convertedValue = value
            /**
             * A per-degree rate gets smaller when moving from the Celsius degree to the smaller
             * Fahrenheit degree, hence multiply by 5/9 (kept to 6 places) one way and by 1.8 the
             * other.
             */
            if(inputTemperature != targetTemperature) {
                if(inputTemperature == TemperatureUnit.Factory.celsius) {
                    convertedValue = convertedValue.times(5.toBigDecimal()).divide(BigDecimal(9.0), 6, RoundingMode.HALF_EVEN)
                } else {
                    // BigDecimal(1.8) and the length factors are built from doubles, so these
                    // products carry long exact binary expansions until setScale trims them.
                    convertedValue *= BigDecimal(1.8)
                }
            }
            if(inputLength != targetLength) {
                if(inputLength == LengthUnit.Factory.meter) {
                    convertedValue *= BigDecimal(3.28084)
                } else {
                    convertedValue *= BigDecimal(0.3048)
                }
            }
            /**
             * Every converted result leaves with exactly 4 decimal places, HALF_EVEN; the
             * same-unit shortcut at the top returns value with its own scale.
             */
            convertedValue = convertedValue.setScale(4, RoundingMode.HALF_EVEN)
            return convertedValue
        }

        /**
         * Ignores the receiver and dispatches to baseUnit's convert, so the source must be one of
         * these four singletons for the rate logic to run; a unit of another family would run its
         * own convert.
         */
        override fun convertToTarget(value: BigDecimal, baseUnit: MeasurementUnit, target: MeasurementUnit): BigDecimal {
            return baseUnit.convert(value, target)
        }

        companion object CREATOR : Parcelable.Creator<VelocityChangeWithTemperature> {
            override fun createFromParcel(parcel: Parcel): VelocityChangeWithTemperature {
                return VelocityChangeWithTemperature(
                    parcel.readString()!!,
                    parcel.readSerializable() as BigDecimal,
                    UnitSystem.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<VelocityChangeWithTemperature?> {
                return arrayOfNulls(size)
            }

            val values get() = listOf(
                MetersPerSecondWithCelsius, MetersPerSecondWithFahrenheit,
                FeetPerSecondWithCelsius, FeetPerSecondWithFahrenheit
            )
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            out.writeSerializable(ratio)
            out.writeString(unitSystem.name)
        }
    }

    /**
     * Energies relative to the joule (ratio 1); FootPound's ratio is foot-pounds per joule.
     * Example: Value(100, Jule).asFootPound() gives 100.00000 times that ratio, about 73.76.
     */
    open class Energy(override val name: String, override val ratio: BigDecimal, override val unitSystem: UnitSystem) : MeasurementUnit(name, ratio, unitSystem), Parcelable {
        object Jule : Energy("jule", BigDecimal(1), UnitSystem.METRIC)
        object FootPound : Energy("footPound", BigDecimal(0.7375621492772654), UnitSystem.IMPERIAL)

        data class Value(var value: BigDecimal, val unit: Energy) : Energy(unit.name, unit.ratio, unit.unitSystem) {
            fun asJule(): BigDecimal = super.convertToTarget(value, unit, Jule)
            fun asFootPound(): BigDecimal = super.convertToTarget(value, unit, FootPound)
        }

        companion object CREATOR : Parcelable.Creator<Energy> {
            override fun createFromParcel(parcel: Parcel): Energy {
                return Energy(
                    parcel.readString()!!,
                    parcel.readSerializable() as BigDecimal,
                    UnitSystem.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Energy?> {
                return arrayOfNulls(size)
            }

            val values get() = listOf(Jule, FootPound)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            out.writeSerializable(ratio)
            out.writeString(unitSystem.name)
        }
    }

    /**
     * Pressures relative to the hectopascal (ratio 1); MilliBar also has ratio 1, so converting
     * between those two only rescales, while Pascal is 100 and KiloPascal 0.1 per hectopascal.
     */
    open class Pressure(override val name: String, override val ratio: BigDecimal, override val unitSystem: UnitSystem) : MeasurementUnit(name, ratio, unitSystem), Parcelable {
        object Pascal : Pressure("Pascal", BigDecimal(100), UnitSystem.METRIC)
        object HectoPascal : Pressure("HectoPascal", BigDecimal(1), UnitSystem.METRIC)
        object KiloPascal : Pressure("KiloPascal", BigDecimal(0.1), UnitSystem.METRIC)
        object MegaPascal : Pressure("MegaPascal", BigDecimal(0.0001), UnitSystem.METRIC)
        object MilliBar : Pressure("MilliBar", BigDecimal(1), UnitSystem.METRIC)
        /**
         * The quotient is computed as a Double first, so the ratio is that double's exact
         * expansion, roughly 0.0145 psi per hectopascal.
         */
        object PoundsPerSquareInch : Pressure("PoundsPerSquareInch", BigDecimal(1 / 68.9475729318), UnitSystem.IMPERIAL)
        object MillimeterOfMercury : Pressure("MillimeterOfMercury", BigDecimal(0.75006150504341), UnitSystem.METRIC)
        object InchOfMercury : Pressure("InchOfMercury", BigDecimal(0.02952998307144475), UnitSystem.IMPERIAL)

        /**
         * Example: Value(1013.25, HectoPascal).asKiloPascal() divides by 1 at 5 places and
         * multiplies by 0.1's double expansion, about 101.325.
         */
        data class Value(var value: BigDecimal, val unit: Pressure) : Pressure(unit.name, unit.ratio, unit.unitSystem) {
            fun asPascal(): BigDecimal = super.convertToTarget(value, unit, Pascal)
            fun asHectoPascal(): BigDecimal = super.convertToTarget(value, unit, HectoPascal)
            fun asKiloPascal(): BigDecimal = super.convertToTarget(value, unit, KiloPascal)
            fun asMegaPascal(): BigDecimal = super.convertToTarget(value, unit, MegaPascal)
            fun asMilliBar(): BigDecimal = super.convertToTarget(value, unit, MilliBar)
            fun asPoundsPerSquareInch(): BigDecimal = super.convertToTarget(value, unit, PoundsPerSquareInch)
            fun asMillimeterOfMercury(): BigDecimal = super.convertToTarget(value, unit, MillimeterOfMercury)
            fun asInchOfMercury(): BigDecimal = super.convertToTarget(value, unit, InchOfMercury)
        }

        companion object CREATOR : Parcelable.Creator<Pressure> {
            override fun createFromParcel(parcel: Parcel): Pressure {
                return Pressure(
                    parcel.readString()!!,
                    parcel.readSerializable() as BigDecimal,
                    UnitSystem.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Pressure?> {
                return arrayOfNulls(size)
            }

            /**
             * Pascal is absent from this list, so getByName cannot return it even though the
             * object exists.
             */
            val values get() = listOf(
                HectoPascal, KiloPascal, MegaPascal, MilliBar,
                PoundsPerSquareInch, MillimeterOfMercury, InchOfMercury
            )
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            out.writeSerializable(ratio)
            out.writeString(unitSystem.name)
        }
    }

    /**
     * One unit, seconds, with ratio 1 and no Value class; getFromIfsUnit maps IFSUnit.second to
     * it.
     */
    open class Time(override val name: String, override val ratio: BigDecimal, override val unitSystem: UnitSystem) : MeasurementUnit(name, ratio, unitSystem), Parcelable {
        object Seconds : Time("seconds", BigDecimal.ONE, UnitSystem.METRIC)

        companion object CREATOR : Parcelable.Creator<Time> {
            override fun createFromParcel(parcel: Parcel): Time {
                return Time(
                    parcel.readString()!!,
                    parcel.readSerializable() as BigDecimal,
                    UnitSystem.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Time?> {
                return arrayOfNulls(size)
            }

            val values get() = listOf(Seconds)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            out.writeSerializable(ratio)
            out.writeString(unitSystem.name)
        }
    }


    /**
     * Rebuilds a plain MeasurementUnit from parcels written by the base writeToParcel; each family
     * reads its own instances through its own CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<MeasurementUnit> {
        override fun createFromParcel(parcel: Parcel): MeasurementUnit {
            return MeasurementUnit(
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                UnitSystem.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<MeasurementUnit?> {
            return arrayOfNulls(size)
        }

        /**
         * Concatenates the family lists in this order, computed again on each read; it is the
         * search space for getByName.
         */
        val values get() = listOf(
            Distance.values,
            Temperature.values,
            Velocity.values,
            Weight.values,
            Energy.values,
            Pressure.values,
            Angle.values,
            Adjustment.values,
            VelocityChangeWithTemperature.values,
            Time.values
        ).flatten()

        /**
         * Case-sensitive match on name that returns the first hit in values order, or null when
         * nothing matches, as with a null argument; stored names mix case, such as "Knots" and
         * "HectoPascal" beside "meter".
         */
        fun getByName(name: String?) = values.filterNotNull().find { it.name == name }

        /**
         * Maps each IFSUnit constant to a singleton; the when has no else, so it compiles only
         * while every IFSUnit case is covered. Both clicks and click map to Adjustment.Clicks.
         */
        fun getFromIfsUnit(ifsUnit: IFSUnit): MeasurementUnit {
            return when (ifsUnit) {
                IFSUnit.celsius -> Temperature.Celsius
                IFSUnit.meter -> Distance.Meter
                IFSUnit.centimeter -> Distance.CentiMeter
                IFSUnit.millimeter -> Distance.MilliMeter
                IFSUnit.mile -> Distance.Mile
                IFSUnit.yard -> Distance.Yard
                IFSUnit.inch -> Distance.Inch
                IFSUnit.foot -> Distance.Foot
                IFSUnit.kilogram -> Weight.Kilograms
                IFSUnit.pound -> Weight.Pound
                IFSUnit.gram -> Weight.Gram
                IFSUnit.grain -> Weight.Grains
                IFSUnit.metersPerSecond -> Velocity.MetersPerSecond
                IFSUnit.kilometersPerHour -> Velocity.KilometersPerHour
                IFSUnit.feetPerSecond -> Velocity.FeetPerSecond
                IFSUnit.milesPerHour -> Velocity.MilesPerHour
                IFSUnit.knot -> Velocity.Knot
                IFSUnit.farenheit -> Temperature.Fahrenheit
                IFSUnit.megaPascal -> Pressure.MegaPascal
                IFSUnit.kiloPascal -> Pressure.KiloPascal
                IFSUnit.hectoPascal -> Pressure.HectoPascal
                IFSUnit.milliBar -> Pressure.MilliBar
                IFSUnit.inchOfMercury -> Pressure.InchOfMercury
                IFSUnit.millimeterOfMercury -> Pressure.MillimeterOfMercury
                IFSUnit.poundsPerSquareInch -> Pressure.PoundsPerSquareInch
                IFSUnit.degree -> Angle.Degree
                IFSUnit.clock -> Angle.Clock
                IFSUnit.milliRadian -> Angle.MilliRadian
                IFSUnit.minuteOfAngle -> Angle.MinuteOfAngle
                IFSUnit.joule -> Energy.Jule
                IFSUnit.second -> Time.Seconds
                IFSUnit.meterPerSecondPerCelsius -> VelocityChangeWithTemperature.MetersPerSecondWithCelsius
                IFSUnit.meterPerSecondPerFarenheit -> VelocityChangeWithTemperature.MetersPerSecondWithFahrenheit
                IFSUnit.footPerSecondPerCelsius -> VelocityChangeWithTemperature.FeetPerSecondWithCelsius
                IFSUnit.footPerSecondPerFarenheit -> VelocityChangeWithTemperature.FeetPerSecondWithFahrenheit
                IFSUnit.clicks -> Adjustment.Clicks
                IFSUnit.click -> Adjustment.Clicks
                IFSUnit.mRad -> Angle.MRad
            }
        }
    }
}
