/*
 * Passes when the input length lies inside the given range, ends included.
 */
package de.midavia.beretta.components.form

class LengthBetween(inputValue: String, message: String, val range: IntRange): Validator<String>(inputValue, message) {
    /**
     * With range 2..4, "ab" and "abcd" pass and "abcde" fails.
     */
    override val validatorFunctions get() = hashSetOf<(field: String) -> Boolean>(
        { input -> input.length in range }
    )
}
