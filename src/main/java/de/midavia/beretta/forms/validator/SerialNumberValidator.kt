package de.midavia.beretta.forms.validator

import timber.log.Timber

/**
 * hasError is true if validation fails. It is false if validation was successful.
 */
class SerialNumberValidator(errorMessage: String) : InputValidation<String>(errorMessage) {


    override fun <T> hasError(value: T): Pair<String, Boolean> {
        // Exactly ten digits with a non-zero first, e.g. 1234567890 passes, while 0123456789 and
        // 123456789 fail.
        val regex = Regex("^([1-9]{1})\\d{9}$")
        Timber.i("Check valid serial: $value, ${(value as? String)?.matches(regex)}")
        return if (value != null && regex.matches(value as String)) {
            Pair(errorMessage, false)
        } else {
            Pair(errorMessage, true)
        }

    }

}
