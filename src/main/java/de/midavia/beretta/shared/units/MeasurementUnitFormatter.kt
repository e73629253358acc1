/*
 * Converts measurement values between an internal unit and a display unit and turns them to and
 * from text. Formatter holds the unit pair and the fraction-digit limits. toDisplay converts the
 * value, rounds it and formats it. fromDisplay normalizes user text with fuzzyStringFromDisplay,
 * parses it with German separators and converts it back to the internal unit. Formatter is
 * Parcelable, so it can be passed inside a Bundle.
 */
package de.midavia.beretta.shared.units

import android.os.Parcelable

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlinx.parcelize.Parcelize

object MeasurementUnitFormatter {
    val regex = "(?:,|\\.)([^,|\\.]+)$".toRegex()
    /**
     * The comma is the decimal separator here, which matches the text that fuzzyStringFromDisplay
     * produces.
     */
    val parceFormatter =  DecimalFormat("#0.00#####",  DecimalFormatSymbols(Locale.GERMANY))
    val formatter =  DecimalFormat("#0.#######")

    @Parcelize
    class Formatter(
        val dispUnit: MeasurementUnit,
        val internalUnit: MeasurementUnit,
        val minFractionDigits: Int = 2,
        val maxFractionDigits: Int = 2
    ) : Parcelable {

        /**
         * Formats a value given in the internal unit as a String in the display unit
         */
        fun toDisplay(value: BigDecimal): String = formatter.format(value.run {
                    return@run dispUnit.convert(this, internalUnit)
                }.setScale(
                    maxFractionDigits,
                    RoundingMode.HALF_EVEN
                ).let {
            // After the first setScale the scale equals maxFractionDigits, so this only widens it
            // when minFractionDigits is larger; with the defaults, 2.345 rounds half-even to 2.34.
            return@let if(it.scale() < minFractionDigits)
                       it.setScale(minFractionDigits, RoundingMode.HALF_EVEN)
                else it
            })

        fun toDisplayWithUnit(value: BigDecimal, unitString: String):String {
            return toDisplay(value) + " $unitString"
        }

        fun fromDisplay(string: String): BigDecimal {
            return try {
                internalUnit.convert( //Interne Einheit
                    BigDecimal.valueOf(
                        parceFormatter.parse(
                            fuzzyStringFromDisplay(string)// zB 1.23 -> 1,23
                                .also { println("DEBUG: $it") }
                        ).also { println("DEBUG: $it") }
                            .toDouble()
                    ),
                    dispUnit
                )
            } catch (exception: Exception) {
                // Any failure, such as blank input that leaves an empty string to parse, yields
                // zero instead of throwing.
                BigDecimal(0.0)
            }
        }

        fun toDisplayUnitValue(value: BigDecimal)= dispUnit.convert(value, internalUnit)
    }
}
