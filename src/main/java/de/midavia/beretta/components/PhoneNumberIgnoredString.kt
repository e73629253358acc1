package de.midavia.beretta.components

/**
 * A shared no-op for callers that require a String listener but have no use for the value.
 */
object PhoneNumberIgnoredString : (String) -> Unit {
    override fun invoke(it: String) {
        //ignore string, we don't need it here
    }
}
