/*
 * Flags null values and blank strings as errors; any other non-null, non-string value passes, and
 * every case returns the message.
 */
package de.midavia.beretta.forms.validator

class InputRequired(errorMessage: String) : InputValidation<Any>(errorMessage) {


    override fun <T> hasError(value: T): Pair<String, Boolean> {

        if (value == null) {
            return Pair(errorMessage, true)
        }

        if (value !is String) {
            return Pair(errorMessage, false)
        }

        return Pair(errorMessage, value.isBlank())

    }

}
