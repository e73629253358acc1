/*
 * Serializable muzzle velocity with temperature and dVdT values, each tagged by an integer unit
 * code.
 */
package de.midavia.beretta.shared.model

import kotlinx.serialization.Serializable

@Serializable
data class MuzzleVelocityDto (
    val temperature: Double = 0.0,
    val temperatureUnit: Int = 17,
    val dVdTUnit: Int = 32,
    val dVdT: Double = 0.0,
    val velocity: Double = 0.0,
    val velocityUnit: Int = 12,
)
