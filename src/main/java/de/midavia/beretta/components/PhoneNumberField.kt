/*
 * Form widget for a phone number; changes report country code and number together.
 */
package de.midavia.beretta.components

data class PhoneNumberField(
    val countryCode: Int,
    val phoneNumber: String,
    val onValueChanged: (countryCode: Int, phoneNumber: String) -> Unit,
    val enabled: Boolean
) : FormWidget()
