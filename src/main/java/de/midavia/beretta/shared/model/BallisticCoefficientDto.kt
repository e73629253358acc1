/*
 * Serializable data holder; each field has a default, applied when absent during decoding.
 */
package de.midavia.beretta.shared.model

import kotlinx.serialization.Serializable

@Serializable
data class BallisticCoefficientDto(
    val minMaxUnit: Int = 12,
    val minMPS: Int = 0,
    val maxMPS: Int = 0,
    val bC: Double = 0.0,
)
