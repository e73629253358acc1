/*
 * Converts temperatures with BigDecimal arithmetic. Celsius and Fahrenheit use the offset formulas
 * with decimal precision. Any other pair divides by the source ratio inherited from UnitType and
 * multiplies by the target ratio.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.R
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

class TemperatureUnit(ifsUnit: IFSUnit, unit: Int, ratio: BigDecimal) : UnitType(ifsUnit, unit, ratio) {

    override fun convert(value: BigDecimal, target: UnitType): BigDecimal {

        if (this == target) {
            return value
        }

        if (this == celsius && target == farenheit) {

            // Division uses decimal precision rather than the input's scale, so 37 gives
            // 333 / 5 = 66.6, plus 32 is 98.6.
            return value
                .multiply(BigDecimal(9))
                .divide(BigDecimal(5), MathContext.DECIMAL128)
                .add(BigDecimal(32))
        }

        // This is the inverse formula: 98.6 minus 32 is 66.6, times 5 is 333.0, and divided by 9
        // gives 37.
        if (this == farenheit && target == celsius) {

            return value
                .subtract(BigDecimal(32))
                .multiply(BigDecimal(5))
                .divide(BigDecimal(9), MathContext.DECIMAL128)
        }

        // Dividing with only a rounding mode keeps the scale of value, so an input of scale zero
        // is rounded to a whole number before the multiplication.
        val inBase = value.divide(this.ratio, RoundingMode.HALF_EVEN)
        return inBase.multiply(target.ratio)
    }

    companion object Factory {
        private val celsiusUnit = TemperatureUnit(IFSUnit.celsius, R.string.unit_temp_c, BigDecimal(1.0))
        private val farenheitUnit = TemperatureUnit(IFSUnit.farenheit, R.string.unit_temp_f, BigDecimal(33.8))

        val celsius: TemperatureUnit
            get() = celsiusUnit

        val farenheit: TemperatureUnit
            get() = farenheitUnit
    }
}
