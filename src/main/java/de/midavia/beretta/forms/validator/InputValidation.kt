package de.midavia.beretta.forms.validator

/**
 * A check a form row runs on its value. hasError gives the message to show and true when the
 * value fails the check.
 */
abstract class InputValidation<V>(val errorMessage: String) {

    abstract fun <T> hasError(value: T): Pair<String, Boolean>
}
