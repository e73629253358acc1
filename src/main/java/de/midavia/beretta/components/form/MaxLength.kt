/*
 * Passes non-empty input no longer than max characters.
 */
package de.midavia.beretta.components.form

class MaxLength(inputValue: String, message: String, val max:Int): Validator<String>(inputValue, message) {
    /**
     * With max 3, "abc" passes, but "" fails despite length 0.
     */
    override val validatorFunctions get() = hashSetOf<(field: String) -> Boolean>(
        { input -> input.isNotEmpty() && input.length <= max }
    )
}
