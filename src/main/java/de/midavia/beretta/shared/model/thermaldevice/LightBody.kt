/*
 * Serializable body with optional work and charge strings, both null by default.
 */
package de.midavia.beretta.shared.model.thermaldevice

import kotlinx.serialization.Serializable

@Serializable
class LightBody(
    val work: String? = null,
    val charge: String? = null,
)
