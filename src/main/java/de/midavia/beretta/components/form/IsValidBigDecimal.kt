/*
 * Accepts a string only if it parses as a number that a BigDecimal can hold; any exception along
 * the way counts as invalid input.
 */
package de.midavia.beretta.components.form

import de.midavia.beretta.core.fuzzyStringFromDisplay
import de.midavia.beretta.core.parseFormatter
import java.math.BigDecimal

class IsValidBigDecimal(inputValue: String, message: String): Validator<String>(inputValue, message) {
    override val validatorFunctions get() = hashSetOf<(field: String) -> Boolean>(
        { input ->
            try {
                val fuzzy = fuzzyStringFromDisplay(input)
                val number = parseFormatter.parse(fuzzy)
                // The BigDecimal(Double) constructor throws for NaN or infinite values, so those
                // are rejected too.
                BigDecimal(number.toDouble())
                true
            } catch (e: Exception) {
                false
            }
        }
    )
}
