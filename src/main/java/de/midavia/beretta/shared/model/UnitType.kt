/*
 * Units of measure that each pair an IFSUnit with a string resource for display and a ratio to the
 * base unit of their kind. A ratio is how many of the unit make up one base unit; metersPerSecond
 * has 1.0 and kilometersPerHour has 3.6. The default convert goes through the base unit: it
 * divides by the source ratio, then multiplies by the target ratio. fromIFSUnit maps an IFSUnit to
 * one of the prebuilt instances held in the subclasses' companion objects.
 */
package de.midavia.beretta.shared.model

import androidx.annotation.StringRes
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Base class for all units. Holds unit to IFSUnit type reference and referenceResourceID for UI presentation.
 * Both Conversion ways are held with this. sub classes can use this for operational
 * conversion with exact conversion ratio.
 */
open class UnitType
/**
 * The internal constructor lets only code in this module create units, so the subclass companions
 * are where instances come from.
 */
internal constructor(
    val ifsUnit: IFSUnit,
    @StringRes
    val unit: Int,
    val ratio: BigDecimal
) {
    /** converts the given value from [UnitType] to [UnitType] */
    @Suppress("MemberVisibilityCanBePrivate")
    open fun convert(value: BigDecimal, target: UnitType): BigDecimal {
        // The division keeps as many decimal places as the larger of the value's and the ratio's
        // scales.
        val decimalPlaces = if (ratio.scale() > value.scale()) ratio.scale() else value.scale()
        // With both scales at zero, 5 places are used so the division does not round to a whole
        // number. Example: 36 km/h to m/s is 36 / 3.6 = 10, times 1.0 = 10. The product with
        // target.ratio is not rounded, so its scale grows by the target ratio's scale.
        return value.divide(ratio, if (decimalPlaces == 0) 5 else decimalPlaces, RoundingMode.HALF_EVEN) * target.ratio
    }

    companion object {
        /**
         * The when is an expression and so must cover every IFSUnit value. Each branch returns a
         * shared instance, which matters because VelocityPerTemperatureUnit.convert compares units
         * with ==.
         */
        fun fromIFSUnit(unit: IFSUnit): UnitType = when (unit) {
            IFSUnit.clicks -> ClicksUnit.clicks

            IFSUnit.meter -> LengthUnit.meter
            IFSUnit.centimeter -> LengthUnit.centimeter
            IFSUnit.millimeter -> LengthUnit.millimeter
            IFSUnit.mile -> LengthUnit.mile
            IFSUnit.yard -> LengthUnit.yard
            IFSUnit.inch -> LengthUnit.inch
            IFSUnit.foot -> LengthUnit.feet

            IFSUnit.kilogram -> WeightUnit.kiloGramm
            IFSUnit.pound -> WeightUnit.pound
            IFSUnit.gram -> WeightUnit.gramm
            IFSUnit.grain -> WeightUnit.grains

            IFSUnit.metersPerSecond -> VelocityUnit.metersPerSecond
            IFSUnit.kilometersPerHour -> VelocityUnit.kilometersPerHour
            IFSUnit.feetPerSecond -> VelocityUnit.feetPerSecond
            IFSUnit.milesPerHour -> VelocityUnit.milesPerHour
            IFSUnit.knot -> VelocityUnit.knot

            IFSUnit.celsius -> TemperatureUnit.celsius
            IFSUnit.farenheit -> TemperatureUnit.farenheit

            IFSUnit.megaPascal -> PressureUnit.megaPascal
            IFSUnit.kiloPascal -> PressureUnit.kiloPascal
            IFSUnit.hectoPascal -> PressureUnit.hectoPascal
            IFSUnit.milliBar -> PressureUnit.milliBar
            IFSUnit.inchOfMercury -> PressureUnit.inchOfMercury
            IFSUnit.millimeterOfMercury -> PressureUnit.millimeterOfMercury
            IFSUnit.poundsPerSquareInch -> PressureUnit.poundsPerSquareInch

            IFSUnit.degree -> DirectionUnit.degree
            IFSUnit.clock -> DirectionUnit.clock

            IFSUnit.mRad -> AngleUnit.mRad
            IFSUnit.click -> AngleUnit.click
            IFSUnit.milliRadian -> AngleUnit.milliRadian
            IFSUnit.minuteOfAngle -> AngleUnit.minuteOfAngle

            IFSUnit.joule -> EnergyUnit.jule

            IFSUnit.second -> TimeUnit.second

            // These four units use the overridden convert, not the ratio-based one.
            IFSUnit.meterPerSecondPerCelsius -> VelocityPerTemperatureUnit.metersPerSecondPerCelsius
            IFSUnit.meterPerSecondPerFarenheit -> VelocityPerTemperatureUnit.metersPerSecondPerFarenheit
            IFSUnit.footPerSecondPerCelsius -> VelocityPerTemperatureUnit.feetPerSecondPerCelsius
            IFSUnit.footPerSecondPerFarenheit -> VelocityPerTemperatureUnit.feetPerSecondPerFarenheit
        }
    }
}
