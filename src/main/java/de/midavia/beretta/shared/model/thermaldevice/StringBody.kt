/*
 * Serializable holder of one string value, readable as a boolean.
 */
package de.midavia.beretta.shared.model.thermaldevice

import kotlinx.serialization.Serializable

@Serializable
class StringBody(
    val value: String
) {
    /**
     * Case-sensitive: only exactly "true" gives true; "True" or "1" give false.
     */
    fun booleanValue() = value == "true"
}
