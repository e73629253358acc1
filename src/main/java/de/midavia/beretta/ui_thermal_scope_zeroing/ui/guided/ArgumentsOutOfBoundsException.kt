/*
 * Exception that takes no parameters and always carries the fixed message "Arguments are out of
 * Bounds".
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

class ArgumentsOutOfBoundsException : Exception("Arguments are out of Bounds")
