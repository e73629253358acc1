/*
 * Bundles a cartridge's bullet, muzzle velocity, barrel twist and aim offsets into one
 * serializable value.
 */
package de.midavia.beretta.shared.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx decoding can omit any key; barrelTwistRateUnit alone
 * defaults to 3.
 */
@Serializable
data class CartridgeDto(
    val bullet: BulletDto = BulletDto(),
    val nameLong: String = "",
    val windageOffset: Int = 0,
    val elevationOffset: Int = 0,
    val muzzleVelocity: MuzzleVelocityDto = MuzzleVelocityDto(),
    val barrelTwistRate: Double = 0.0,
    val description: String = "",
    val barrelTwistRateUnit: Int = 3,
    val name: String = "",
)
