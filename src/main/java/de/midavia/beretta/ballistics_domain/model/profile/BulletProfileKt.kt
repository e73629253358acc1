/*
 * Copies a profile's load fields into a new AmmunitionData.
 */
package de.midavia.beretta.ballistics_domain.model.profile

fun BulletProfile.toAmmunitionData() = AmmunitionData(style, manufacturer, weight, ballisticCoefficient, muzzleVelocity)
