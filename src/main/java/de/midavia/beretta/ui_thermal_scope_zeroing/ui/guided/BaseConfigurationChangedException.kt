/*
 * Exception whose localized message is the caller's text, while getMessage keeps the fixed English
 * message.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

class BaseConfigurationChangedException(val text: String) : Exception("Configurations have changed.") {
    override fun getLocalizedMessage(): String = text
}
