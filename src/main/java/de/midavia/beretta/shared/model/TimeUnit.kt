/*
 * Defines time units, and the companion exposes the second, with ratio 1, through a getter over
 * one shared private instance.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.R
import java.math.BigDecimal

class TimeUnit(ifsUnit: IFSUnit, unit: Int, ratio: BigDecimal) : UnitType(ifsUnit, unit, ratio) {
    companion object Factory {
        private val secondUnit = TimeUnit(IFSUnit.second, R.string.unit_time_sec, BigDecimal(1.0))

        val second: TimeUnit
            get() = secondUnit
    }
}
