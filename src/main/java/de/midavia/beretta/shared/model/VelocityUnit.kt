/*
 * Velocity units whose ratio is the number of that unit in one meter per second, and which use the
 * inherited ratio-based convert. Example: 10 m/s to km/h is 10 / 1.0 = 10, times 3.6 = 36.
 */
package de.midavia.beretta.shared.model

import androidx.annotation.StringRes
import de.midavia.beretta.shared.R

import java.math.BigDecimal

/**
 * System supported velocity units. Pre stores all system supported units.
 */
class VelocityUnit(ifsUnit: IFSUnit, @StringRes unit: Int, ratio: BigDecimal) :
    UnitType(ifsUnit, unit, ratio) {

    companion object Factory {

        val metersPerSecond =
            VelocityUnit(IFSUnit.metersPerSecond, R.string.unit_velocity_ms, BigDecimal(1.0))
        /**
         * Like the other ratios here it is built from a double, so the stored value is the
         * double's exact binary expansion.
         */
        val feetPerSecond =
            VelocityUnit(IFSUnit.feetPerSecond, R.string.unit_velocity_fts, BigDecimal(3.2808453346457))
        val milesPerHour =
            VelocityUnit(IFSUnit.milesPerHour, R.string.unit_velocity_mih, BigDecimal(2.23694))
        val kilometersPerHour =
            VelocityUnit(IFSUnit.kilometersPerHour, R.string.unit_velocity_kmh, BigDecimal(3.6))
        val knot =
            VelocityUnit(IFSUnit.knot, R.string.unit_velocity_knot, BigDecimal(1.94384))
    }
}
