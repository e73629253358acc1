/*
 * Turns profile and bullet data into localized multi-line text for display, and assembles the
 * input bundle for the ballistic engine. The description functions read each stored unit name and
 * fall back to a fixed default unit when MeasurementUnit.getByName finds none. They then format
 * values through UnitConfigurationData formatters, labelled with a localized short unit name.
 * getBallisticEngineData chooses a bullet and derives a unit system from the zero-distance unit.
 * It then fills in or creates dope card settings, which can change the settings stored on the
 * rifle profile, and packages everything into BallisticEngineData.
 */
package de.midavia.beretta.components.extension

import android.content.Context

import de.midavia.beretta.ballistics_domain.engine.DragFunction
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.engine.Environment
import de.midavia.beretta.ballistics_domain.model.profile.AmmunitionData
import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile
import de.midavia.beretta.ballistics_domain.model.profile.Profile
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.ballistics_domain.model.profile.UnitConfigurationData
import de.midavia.beretta.components.R
import de.midavia.beretta.shared.getUnitShortName
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.shared.units.MeasurementUnitFormatter
import de.midavia.beretta.shared.units.UnitSystem

import java.math.BigDecimal

import kotlin.math.roundToInt

/**
 * Produces four lines: scope family, scope name, sight height and scope precision. If the
 * sight-height unit name is not recognised, the formatter falls back to inches, while the unit
 * label still comes from the stored name. A null scopePrecision leaves the precision line with
 * only its label and ": ".
 */
fun Profile.getOpticsDescription(context: Context): String = "${this.scopeFamily}\n" +
        "${this.scopeName}\n" +
        "${context.getString(R.string.hint_sight_height)}: ${UnitConfigurationData.displayFormatterScopeHeightAboveBore(MeasurementUnit.getByName(this.unitConfigurationData.unitScopeHeightAboveBore)?: MeasurementUnit.Distance.Inch).toDisplayWithUnit(this.scopeHeightAboveBore, getUnitShortName(this.unitConfigurationData.unitScopeHeightAboveBore, context))}\n" +
        "${context.getString(R.string.unit_select_scope_precision)}: ${this.scopePrecision?.let{ScopeData.ScopePrecision.Factory.fromString(it).value}?:""}"



/**
 * Temperature always comes first. With density altitude on, only a flag line and the density
 * altitude, read from heightAboveSeaLevel, follow. Otherwise elevation, barometric pressure and
 * relative humidity follow, with humidity printed raw plus " %". Neither branch ends in a newline,
 * so the optional wind block starts with its own "\n". Unrecognised unit names fall back to
 * Fahrenheit, feet, hectopascal, miles per hour and degrees.
 */
fun Profile.getEnvironmentDescription(context: Context, withWind: Boolean = false): String = "${context.getString(R.string.temperature)}: ${UnitConfigurationData.displayFormatterTemperature(MeasurementUnit.getByName(this.unitConfigurationData.unitTemperature)?: MeasurementUnit.Temperature.Fahrenheit).toDisplayWithUnit(this.environmentConditions.temperature, getUnitShortName(this.unitConfigurationData.unitTemperature, context))}\n" +
        (if(this.useDensityAltitude)"${context.getString(R.string.using_density_altitude)}\n" +
                "${context.getString(R.string.density_altitude_short)}: ${UnitConfigurationData.displayFormatterHeightAboveSeaLevel(MeasurementUnit.getByName(this.unitConfigurationData.unitHeightAboveSeaLevel)?: MeasurementUnit.Distance.Foot).toDisplayWithUnit(this.environmentConditions.heightAboveSeaLevel, getUnitShortName(this.unitConfigurationData.unitHeightAboveSeaLevel, context))}"
        else "${context.getString(R.string.elevation_above_sea_level)}: ${if(this.useDensityAltitude)context.getString(R.string.density_altitude)
        else UnitConfigurationData.displayFormatterHeightAboveSeaLevel(MeasurementUnit.getByName(this.unitConfigurationData.unitHeightAboveSeaLevel)?: MeasurementUnit.Distance.Foot).toDisplayWithUnit(this.environmentConditions.heightAboveSeaLevel, getUnitShortName(this.unitConfigurationData.unitHeightAboveSeaLevel, context))}\n" +
                "${context.getString(R.string.barometric_pressure)}: ${UnitConfigurationData.displayFormatterBarometricPressure(MeasurementUnit.getByName(this.unitConfigurationData.unitBarometricPressure)?: MeasurementUnit.Pressure.HectoPascal).toDisplayWithUnit(this.environmentConditions.barometricPressure, getUnitShortName(this.unitConfigurationData.unitBarometricPressure, context))}\n" +
                "${context.getString(R.string.relative_humidity)}: ${this.environmentConditions.relativeHumidity} %") +
        if(withWind) "\n${context.getString(R.string.title_wind_speed)}: ${UnitConfigurationData.displayFormatterWindSpeed(MeasurementUnit.getByName(this.unitConfigurationData.unitWindSpeed)?: MeasurementUnit.Velocity.MilesPerHour).toDisplayWithUnit(this.environmentConditions.windSpeed, getUnitShortName(this.unitConfigurationData.unitWindSpeed, context))}\n" +
                "${context.getString(R.string.title_wind_angle)}: ${UnitConfigurationData.displayFormatterWindAngle(MeasurementUnit.getByName(this.unitConfigurationData.unitWindAngle)?: MeasurementUnit.Angle.Degree).toDisplayWithUnit(this.environmentConditions.windAngle, getUnitShortName(this.unitConfigurationData.unitWindAngle, context))}"
        else ""

/**
 * Muzzle velocity is rounded to a whole number and always labelled fps, with no unit conversion.
 * Bullet weight is taken as grains and converted to the configured weight unit, or to grains when
 * no configuration is passed; an unrecognised unit name makes the !! throw. BC goes through
 * String.format with the default locale, so 0.4567 prints as 0.457 with that locale's decimal
 * separator.
 */
fun BulletProfile.getAmmoDescription(context: Context, unitConfigurationData: UnitConfigurationData? = null): String = "${this.cartridgeName} - ${this.style}\n" +
        "${context.getString(R.string.cartridge_details_muzzle_velocity)}: ${this.muzzleVelocity.roundToInt()} fps\n" +
        "${context.getString(R.string.dope_info_bullet_weight, getUnitShortName(unitConfigurationData?.unitBulletWeight?: MeasurementUnit.Weight.Grains.name, context))}: ${
            MeasurementUnitFormatter.Formatter(
                MeasurementUnit.getByName(unitConfigurationData?.unitBulletWeight?: MeasurementUnit.Weight.Grains.name)!!,
                MeasurementUnit.Weight.Grains,
                0,
                2
            ).toDisplay(BigDecimal(this.weight))
        }\n" +
        "BC: ${String.format("%.3f", this.ballisticCoefficient)}"

/**
 * Returns null only when neither the rifle profile nor the argument supplies a bullet profile.
 */
fun RifleProfile.getBallisticEngineData(bulletProfile: BulletProfile? = null): BallisticEngineData? {
    // An unknown zero-distance unit name yields IMPERIAL, so every default below becomes yards,
    // feet per second, foot-pounds and inches.
    val unitSystem = MeasurementUnit.getByName(this.profile.unitConfigurationData.unitZeroDistance)?.unitSystem ?: UnitSystem.IMPERIAL
    // The stored currentBulletProfile wins over the argument. The early return happens before the
    // stored dope card settings are touched, so a null result leaves them unchanged.
    val bullet = this.currentBulletProfile ?: bulletProfile ?: return null
    // apply mutates the stored dopeCardSettings object itself, so these unit changes persist on
    // this profile's settings. Whichever branch runs, the engine gets a copy whose endRange is
    // 100; the stored end range is left as it is.
    val dopeSettings = (this.dopeCardSettings?.apply {
        // align existing settings with the profile's unit system
        lengthUnit = when (unitSystem) {
            // The length unit is overwritten on every call, while the four units below are filled
            // in only when null. A velocity, energy, path or drop unit already chosen therefore
            // survives a switch of unit system.
            UnitSystem.IMPERIAL -> DopeCardSettings.LengthUnit.YARD
            UnitSystem.METRIC -> DopeCardSettings.LengthUnit.METERS
        }
        if(velocityUnit == null) velocityUnit = when (unitSystem) {
            UnitSystem.IMPERIAL -> MeasurementUnit.Velocity.FeetPerSecond.name
            UnitSystem.METRIC -> MeasurementUnit.Velocity.MetersPerSecond.name
        }
        if(energyUnit == null) energyUnit = when (unitSystem) {
            UnitSystem.IMPERIAL -> MeasurementUnit.Energy.FootPound.name
            UnitSystem.METRIC -> MeasurementUnit.Energy.Jule.name
        }
        if(pathUnit == null) pathUnit = when (unitSystem) {
            UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
            UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
        }
        if(dropUnit == null) dropUnit = when (unitSystem) {
            UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
            UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
        }
    } ?: DopeCardSettings(
        profileId = this.profile.id,
        lengthUnit = when (MeasurementUnit.getByName(this.profile.unitConfigurationData.unitZeroDistance)?.unitSystem) {
            // This when falls back to YARD when the unit lookup fails, which matches the IMPERIAL
            // default of unitSystem, so both paths pick the same length unit.
            UnitSystem.IMPERIAL -> DopeCardSettings.LengthUnit.YARD
            UnitSystem.METRIC -> DopeCardSettings.LengthUnit.METERS
            else -> DopeCardSettings.LengthUnit.YARD
        },
        startRange = 25,
        endRange = 200,
        increment= 25,
        velocityUnit = when (unitSystem) {
            // A profile without saved settings gets ranges from 25 to 200 in steps of 25, with
            // clicks for zero adjustment and wind drift. The copy below then replaces the 200 with
            // 100.
            UnitSystem.IMPERIAL -> MeasurementUnit.Velocity.FeetPerSecond.name
            UnitSystem.METRIC -> MeasurementUnit.Velocity.MetersPerSecond.name
        },
        energyUnit = when (unitSystem) {
            UnitSystem.IMPERIAL -> MeasurementUnit.Energy.FootPound.name
            UnitSystem.METRIC -> MeasurementUnit.Energy.Jule.name
        },
        pathUnit = when (unitSystem) {
            UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
            UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
        },
        dropUnit = when (unitSystem) {
            UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
            UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
        },
        zeroAdjustUnit = DopeCardSettings.ResultUnit.CLICKS,
        windDriftUnit = DopeCardSettings.ResultUnit.CLICKS,
        null,
        false,
        false
    )).copy(endRange = 100)

    // The engine receives the profile's saved environmentConditions. Whether they are read as
    // density altitude is passed separately as useDensityAltitude below.
    val environment = Environment(this.profile.environmentConditions)

    // The arguments are positional in the order style, manufacturer, weight, BC and muzzle
    // velocity, so a change to AmmunitionData's parameter order must be mirrored here.
    val ammunitionData = AmmunitionData(bullet.style, bullet.manufacturer, bullet.weight, bullet.ballisticCoefficient, bullet.muzzleVelocity)

    // The drag function is built from the bullet's own drag table. Sight height and zero distance
    // come from the profile's helper methods, independent of the units chosen in dopeSettings.
    return BallisticEngineData(
        ammunition = ammunitionData,
        dopeCardSettings = dopeSettings,
        environment = environment,
        dragFunction = DragFunction.fromDragTable(bullet.dragTable),
        useDensityAltitude = this.profile.useDensityAltitude,
        sightHeight = this.profile.scopeHeightAboveBoreMeasurementUnitValue(),
        zeroDistance = this.profile.zeroDistanceMeasurementValue(),
        truedForEliminator = bullet.truedForEliminator
    )
}
