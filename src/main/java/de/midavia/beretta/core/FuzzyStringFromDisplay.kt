/*
 * Turns a displayed amount into a plain numeric string. Digits before the last comma or dot form
 * the whole part, the text after that separator follows a comma, and a leading minus is kept.
 */
package de.midavia.beretta.core

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

val regex = Regex("(?:,|\\.)([^,|\\.]+)\$")
val parseFormatter = DecimalFormat(
    "#0.00#####",
    DecimalFormatSymbols(Locale.GERMANY)
)


/**
 * For "-1.234,56" the match is ",56", so lastIndex is 6 and the whole part collects "1234". The
 * slice 7..8 gives "56", and the result is "-1234,56".
 */
val fuzzyStringFromDisplay: (String) -> String = { currencyString: String ->
    val decimalNumbers = regex.find(currencyString)
    val isNegative = currencyString.trim()[0] == '-'

    val decimalNumbersLength = decimalNumbers?.value?.length ?: 0
    val lastIndex = if (decimalNumbersLength == 0) {
        currencyString.length - 1
    } else {
        currencyString.length - decimalNumbersLength
    }
    val wholeNumbers = (0..lastIndex).fold(initial = "") { acc, i: Int ->
        if (currencyString[i].isDigit()) {
            return@fold acc + currencyString[i]
        }
        return@fold acc
    }
    val centNumbers = if (decimalNumbersLength > 0) {
        "," + currencyString.slice(currencyString.length - decimalNumbersLength + 1..currencyString.length - 1)
    } else {
        ""
    }
    val parsedString = "$wholeNumbers$centNumbers"
    if (isNegative) "-$parsedString" else parsedString
}
