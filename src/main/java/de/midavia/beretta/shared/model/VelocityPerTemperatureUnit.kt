/*
 * Velocity-per-temperature units: meters or feet per second, each per degree Celsius or per degree
 * Fahrenheit. convert does not read the ratio. It finds the units by identity against the four
 * companion instances, rescales the temperature part and then the length part, and rounds to four
 * places. Any instance that is not one of the meter-based ones counts as feet, and any that is not
 * one of the Celsius-based ones counts as Fahrenheit.
 */
package de.midavia.beretta.shared.model

import androidx.annotation.StringRes
import de.midavia.beretta.shared.R

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * System supported velocity per temperature units. Pre stores all system supported units.
 */
class VelocityPerTemperatureUnit(ifsUnit: IFSUnit, @StringRes unit: Int, ratio: BigDecimal) :
    UnitType(ifsUnit, unit, ratio) {

    companion object Factory {

        val metersPerSecondPerCelsius =
            VelocityPerTemperatureUnit(IFSUnit.meterPerSecondPerCelsius, R.string.unit_velocity_temp_msc, BigDecimal(1.0))
        val feetPerSecondPerCelsius =
            VelocityPerTemperatureUnit(IFSUnit.footPerSecondPerCelsius, R.string.unit_velocity_temp_ftsc, BigDecimal(0.3048))

        val metersPerSecondPerFarenheit =
            VelocityPerTemperatureUnit(IFSUnit.meterPerSecondPerFarenheit, R.string.unit_velocity_temp_msf, BigDecimal(1.0))
        val feetPerSecondPerFarenheit =
            VelocityPerTemperatureUnit(IFSUnit.footPerSecondPerFarenheit, R.string.unit_velocity_temp_ftsf, BigDecimal(1.0))
    }

    override fun convert(value: BigDecimal, target: UnitType): BigDecimal {
        var initial = value
        // The same unit returns the value unrounded; every other path rounds to 4 places.
        if (this == target) return initial
        val from = if (this == metersPerSecondPerCelsius || this == metersPerSecondPerFarenheit) LengthUnit.meter else LengthUnit.feet
        val to = if (target == metersPerSecondPerCelsius || target == metersPerSecondPerFarenheit) LengthUnit.meter else LengthUnit.feet
        val tempFrom = if (this == metersPerSecondPerCelsius || this == feetPerSecondPerCelsius) TemperatureUnit.celsius else TemperatureUnit.farenheit
        val tempTo = if (target == metersPerSecondPerCelsius || target == feetPerSecondPerCelsius) TemperatureUnit.celsius else TemperatureUnit.farenheit

        if (tempFrom != tempTo) {
            // A Fahrenheit degree is 5/9 of a Celsius degree, so per-Celsius to per-Fahrenheit
            // multiplies by 5/9 (6 places). Example: 1.8 m/s per °C gives 9 / 9 = 1.000000 m/s per
            // °F. The reverse multiplies by 1.8.
            initial = if (tempFrom == TemperatureUnit.celsius) (initial * BigDecimal(5)).divide(BigDecimal(9.0), 6, RoundingMode.HALF_EVEN) else initial * BigDecimal(1.8)
        }

        if (from != to) {
            // Meters become feet by multiplying by 3.28084, feet become meters by multiplying by
            // 0.3048. These BigDecimals are built from doubles, so they carry long binary
            // expansions.
            if (from == LengthUnit.meter) initial *= BigDecimal(3.28084) else initial *= BigDecimal(0.3048)
        }

        // Rounding to 4 places trims the long scale that the double-built factors add.
        return initial.setScale(4, RoundingMode.HALF_EVEN)
    }
}
