/*
 * Plain serializable record of range, pressure and temperature readings with integer unit codes.
 */
package de.midavia.beretta.shared.model

import kotlinx.serialization.Serializable

/**
 * Encoded keys come from property names, so renaming a property breaks existing data.
 */
@Serializable
data class ZeroRangeDto(
    val minRange: Double,
    val barometricPressure: Double,
    val rangeUnit: Int,
    val range: Double,
    val temperature: Double,
    val temperatureUnit: Int,
    val pressureUnit: Int
)
