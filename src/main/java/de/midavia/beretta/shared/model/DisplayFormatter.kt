/*
 * Converts stored BigDecimal values into display strings and parses user input back, moving
 * between each field's internal unit and the display unit picked through IFSUnit. Each Formatter
 * pairs a fixed internal unit with fraction-digit limits. All parsing goes through the shared
 * parceFormatter, and input that fails to parse gives zero. BCFormatter rounds without converting
 * units.
 */
package de.midavia.beretta.shared.model

import android.content.res.Resources
import de.midavia.beretta.core.fuzzyStringFromDisplay
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object DisplayFormatter {
    class Formatter(
        val internal: UnitType,
        val minFractionDigits: Int,
        val maxFractionDigits: Int,
    ) : IFormatter {

        /**
         * Prints up to seven fraction digits, drops trailing zeros and uses the default locale's
         * separators, so 2.500 prints as 2.5 in an English locale.
         */
        val formatter = DecimalFormat("#0.#######")

        override fun toDisplay(
            value: BigDecimal,
            unit: IFSUnit,
            withUnit: Boolean,
            resources: Resources
        ): String {
            val displayUnit = UnitType.fromIFSUnit(unit)
            // Converts from the internal unit into the display unit, then rounds to
            // maxFractionDigits; with 3 under HALF_EVEN, 1.23456 becomes 1.235 and 0.0125 becomes
            // 0.012.
            val convertedValue = internal.convert(
                value,
                displayUnit
            ).setScale(maxFractionDigits, RoundingMode.HALF_EVEN)

            val valueWithScale = if (convertedValue.scale() < minFractionDigits) {
                convertedValue.setScale(minFractionDigits, RoundingMode.HALF_EVEN)
            } else {
                convertedValue
            }

            var asString = formatter.format(valueWithScale)

            if (withUnit) {
                // The unit label comes from a string resource and follows a single space.
                asString += " " + resources.getString(displayUnit.unit)
            }

            return asString
        }

        override fun fromDisplay(string: String, unit: IFSUnit): BigDecimal {
            return try {
                val normalized = fuzzyStringFromDisplay(string)
                // The parsed number is read as being in the display unit and converted into the
                // internal unit for storage.
                UnitType.fromIFSUnit(unit).convert(
                    BigDecimal(
                        parceFormatter.parse(normalized).toDouble()
                    ), internal
                )
            } catch (e: Exception) {
                // Any exception from parsing or conversion gives zero instead of propagating.
                BigDecimal(0.0)
            }
        }
    }

    class BCFormatter : IFormatter {
        val formatter = DecimalFormat("#0.#######")

        override fun toDisplay(
            value: BigDecimal,
            unit: IFSUnit,
            withUnit: Boolean,
            resources: Resources
        ): String {
            // Always rounds to three places with HALF_EVEN, so 0.4655 becomes 0.466 and 0.4645
            // becomes 0.464; no unit conversion or suffix is applied.
            val valueWithScale =
                value.setScale(3, RoundingMode.HALF_EVEN)
            val asString = formatter.format(valueWithScale)
            return asString
        }

        override fun fromDisplay(string: String, unit: IFSUnit): BigDecimal {
            return try {
                val normalized = fuzzyStringFromDisplay(string)
                // The number is kept as parsed, with no unit conversion.
                BigDecimal(
                    parceFormatter.parse(
                        normalized

                    ).toDouble()
                )
            } catch (e: Exception) {
                BigDecimal(0)
            }

        }
    }

    /**
     * Returns only the display unit's label, with no value.
     */
    fun getDisplayUnit(unit: IFSUnit, resources: Resources): String {
        val displayUnit = UnitType.fromIFSUnit(unit)
        return resources.getString(displayUnit.unit)
    }

    val regex = "(?:,|\\.)([^,|\\.]+)\$".toRegex()
    /**
     * German symbols make the comma the decimal separator, so "0,308" parses as 0.308.
     */
    val parceFormatter = DecimalFormat("#0.00#####", DecimalFormatSymbols(Locale.GERMANY))

    /**
     * One shared Formatter per input field; the arguments are the storage unit, then the minimum
     * and maximum fraction digits.
     */
    val zeroRangeRange = Formatter(LengthUnit.Factory.meter, 0, 3)
    val zeroRangeTemperature = Formatter(TemperatureUnit.Factory.celsius, 0, 3)
    val zeroRangeBarometricPressure = Formatter(PressureUnit.Factory.hectoPascal, 0, 3)

    val sightHeight = Formatter(LengthUnit.Factory.meter, 0, 3)
    val barrelTwistRate = Formatter(LengthUnit.Factory.meter, 0, 3)

    val muzzleVelocityVelocity = Formatter(VelocityUnit.Factory.metersPerSecond, 0, 3)
    val muzzleVelocityTemperature = Formatter(TemperatureUnit.Factory.celsius, 0, 3)
    val muzzleVelocityTemperatureCoefficient = Formatter(VelocityPerTemperatureUnit.Factory.metersPerSecondPerCelsius, 0, 3)

    /**
     * These three use three fraction digits for both limits.
     */
    val bulletCaliber = Formatter(LengthUnit.Factory.inch, 3, 3)
    val bulletLength = Formatter(LengthUnit.Factory.meter, 3, 3)
    val bulletWeight = Formatter(WeightUnit.Factory.kiloGramm, 3, 3)

    val bC = BCFormatter()

    val temperatureSensor = Formatter(TemperatureUnit.Factory.celsius, 0, 3)
}
