/*
 * Abstract base for the ammunition types in this package, giving each a common set of bullet
 * properties and a display hook that subclasses may override.
 */
package de.midavia.beretta.ballistics_domain.model

import android.content.Context
import android.os.Parcelable
import de.midavia.beretta.ballistics_domain.model.profile.UnitConfigurationData

abstract class Ammunition : Parcelable {
    abstract val manufacturer: String
    abstract val style: String
    abstract val weight: Double
    abstract val ballisticCoefficient: Double
    abstract val bulletDiameter: Double
    abstract val cartridgeName: String
    /**
     * Defaults to 0.0 for any subclass that does not supply a velocity.
     */
    open val muzzleVelocity: Double
        get() = 0.0

    /**
     * Without an override the display text is only the manufacturer name.
     */
    open fun displayInfo(
        context: Context,
        unitConfigurationData: UnitConfigurationData,
        getUnitSuffix: (unitName: String, context: Context, isShort: Boolean) -> String
    ): String = manufacturer

    enum class AmmunitionType(val dbName: String) {
        CENTERFIRE("Ammo"),
        HANDLOAD("Bullet"),
        MUZZLELOADER("Muzzload"),
        RIMFIRE("Rimfire"),
        SHOTGUN("Shotgun")
    }
}
