/*
 * Normalizes typed numbers for German-style parsing. Digits before the last comma or dot are kept,
 * that separator becomes a comma, and a leading minus is kept.
 */
@file:JvmName("MeasurementUnitFormatterKt")

package de.midavia.beretta.shared.units

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

val regex = "(?:,|\\.)([^,|\\.]+)$".toRegex()
val parseFormatter =  DecimalFormat("#0.00#####",  DecimalFormatSymbols(Locale.GERMANY))

// Behält vor dem letzten Trennzeichen nur die Ziffern und setzt ein Komma als Dezimaltrennzeichen
val fuzzyStringFromDisplay: (String) -> String = { string: String ->
    if(string.isBlank())
        ""
    else {
        // The match length counts the separator plus its tail. For "1.234,5" it is 2, giving
        // "1234,5"; for "1.23" it is 3, giving "1,23".
        regex.find(string)
            .run {
                (string.trim().elementAt(0) == '-') to
                        (this?.value?.length ?: 0)
            }
            .let { (isNegative,
                    decimalIndentA) ->

                var str = ""

                // Without a match, the whole string is scanned for digits.
                for(char in 0..(string.length - if(decimalIndentA == 0) 1 else decimalIndentA)) {
                    if(string[char].isDigit())
                        str += string[char]
                }

                if(decimalIndentA > 0) {
                    str += ",${string.slice((string.length - decimalIndentA + 1)..(string.length - 1))}"
                }
                if(isNegative) "-" + str else str
            }
    }
}
