/*
 * Passes non-empty input at least min characters long.
 */
package de.midavia.beretta.components.form

class MinLength(inputValue: String, message: String, val min:Int): Validator<String>(inputValue, message) {
    /**
     * Even with min 0, the empty string is rejected.
     */
    override val validatorFunctions get() = hashSetOf<(field: String) -> Boolean>(
        { input -> input.isNotEmpty() && input.length >= min }
    )
}
