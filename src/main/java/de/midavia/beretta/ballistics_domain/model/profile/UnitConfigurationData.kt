/*
 * Holds a profile's chosen display unit for each measured quantity as unit name strings, and can
 * be passed between Android components through the Parcelable implementation that @Parcelize
 * generates. The companion fixes one internal unit per quantity and builds formatters that pair a
 * caller's display unit with that internal unit. getDefault fills every field from either a metric
 * or an imperial unit set.
 */
package de.midavia.beretta.ballistics_domain.model.profile

import android.os.Parcelable
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.shared.units.MeasurementUnitFormatter
import de.midavia.beretta.shared.units.UnitSystem
import kotlinx.parcelize.Parcelize

@Parcelize
data class UnitConfigurationData(
    var unitHeightAboveSeaLevel: String,
    var unitTemperature: String,
    var unitBarometricPressure: String,
    var unitWindAngle: String,
    var unitWindSpeed: String,
    var unitScopeHeightAboveBore: String,
    var unitZeroDistance: String,
    var unitBulletWeight: String
) : Parcelable {
    /**
     * The imperial defaults below match these internal units for every quantity except height
     * above sea level, whose internal unit is Meter while the imperial default is Foot.
     */
    companion object {
        val heightAboveBoreInternalUnit = MeasurementUnit.Distance.Inch
        val temperatureInternalUnit = MeasurementUnit.Temperature.Fahrenheit
        val barometricPressureInternalUnit = MeasurementUnit.Pressure.InchOfMercury
        val windSpeedInternalUnit = MeasurementUnit.Velocity.MilesPerHour
        val windAngleInternalUnit = MeasurementUnit.Angle.Degree
        val heightAboveSeaLevelUnit = MeasurementUnit.Distance.Meter
        val zeroDistanceInternalUnit = MeasurementUnit.Distance.Yard
        val bulletWeightInternalUnit = MeasurementUnit.Weight.Grains

        /**
         * Each factory passes the display unit first and the internal unit second; only the last
         * argument varies, being 4 for pressure, 1 for wind speed, 3 for bullet weight and 2 for
         * the rest.
         */
        fun displayFormatterHeightAboveSeaLevel(displayUnit: MeasurementUnit): MeasurementUnitFormatter.Formatter =
            MeasurementUnitFormatter.Formatter(displayUnit, heightAboveSeaLevelUnit, 0, 2)

        fun displayFormatterTemperature(displayUnit: MeasurementUnit): MeasurementUnitFormatter.Formatter =
            MeasurementUnitFormatter.Formatter(displayUnit, temperatureInternalUnit, 0, 2)

        fun displayFormatterBarometricPressure(displayUnit: MeasurementUnit): MeasurementUnitFormatter.Formatter =
            MeasurementUnitFormatter.Formatter(displayUnit, barometricPressureInternalUnit, 0, 4)

        fun displayFormatterScopeHeightAboveBore(displayUnit: MeasurementUnit): MeasurementUnitFormatter.Formatter =
            MeasurementUnitFormatter.Formatter(displayUnit, heightAboveBoreInternalUnit, 0, 2)

        fun displayFormatterWindSpeed(displayUnit: MeasurementUnit): MeasurementUnitFormatter.Formatter =
            MeasurementUnitFormatter.Formatter(displayUnit, windSpeedInternalUnit, 0, 1)

        fun displayFormatterWindAngle(displayUnit: MeasurementUnit): MeasurementUnitFormatter.Formatter =
            MeasurementUnitFormatter.Formatter(displayUnit, windAngleInternalUnit, 0, 2)

        fun displayFormatterZeroDistance(displayUnit: MeasurementUnit): MeasurementUnitFormatter.Formatter =
            MeasurementUnitFormatter.Formatter(displayUnit, zeroDistanceInternalUnit, 0, 2)

        /**
         * Unlike the other factories, this one accepts only a Weight unit, so passing a unit of
         * another kind fails at compile time.
         */
        fun displayFomatterBulletWeight(displayUnit: MeasurementUnit.Weight): MeasurementUnitFormatter.Formatter =
            MeasurementUnitFormatter.Formatter(displayUnit, bulletWeightInternalUnit, 0, 3)

        /**
         * Each call builds a new instance, so callers may change its var fields without affecting
         * later defaults; because the when is used as an expression, the compiler requires its
         * branches to cover every UnitSystem value.
         */
        fun getDefault(unitSystem: UnitSystem) = when (unitSystem) {
            // Fields hold each unit's name property rather than the unit itself, so the class
            // stays made of plain strings.
            UnitSystem.METRIC -> UnitConfigurationData(
                unitHeightAboveSeaLevel = MeasurementUnit.Distance.Meter.name,
                unitTemperature = MeasurementUnit.Temperature.Celsius.name,
                unitBarometricPressure = MeasurementUnit.Pressure.MillimeterOfMercury.name,
                unitScopeHeightAboveBore = MeasurementUnit.Distance.MilliMeter.name,
                unitZeroDistance = MeasurementUnit.Distance.Meter.name,
                unitWindAngle = MeasurementUnit.Angle.Degree.name,
                unitWindSpeed = MeasurementUnit.Velocity.KilometersPerHour.name,
                unitBulletWeight = MeasurementUnit.Weight.Gram.name
            )
            UnitSystem.IMPERIAL -> UnitConfigurationData(
                unitHeightAboveSeaLevel = MeasurementUnit.Distance.Foot.name,
                unitTemperature = MeasurementUnit.Temperature.Fahrenheit.name,
                unitBarometricPressure = MeasurementUnit.Pressure.InchOfMercury.name,
                unitScopeHeightAboveBore = MeasurementUnit.Distance.Inch.name,
                unitZeroDistance = MeasurementUnit.Distance.Yard.name,
                unitWindAngle = MeasurementUnit.Angle.Degree.name,
                unitWindSpeed = MeasurementUnit.Velocity.MilesPerHour.name,
                unitBulletWeight = MeasurementUnit.Weight.Grains.name
            )
        }
    }
}
