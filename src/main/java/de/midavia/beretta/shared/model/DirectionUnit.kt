/*
 * Defines direction units as UnitType instances.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.R
import java.math.BigDecimal

class DirectionUnit(ifsUnit: IFSUnit, unit: Int, ratio: BigDecimal) : UnitType(ifsUnit, unit, ratio) {
    companion object Factory {
        val degree = DirectionUnit(IFSUnit.degree, R.string.unit_direction_deg, BigDecimal(1.0))
        /**
         * 1/30 matches 30 degrees per clock hour (360 / 12).
         */
        val clock = DirectionUnit(IFSUnit.clock, R.string.unit_direction_clock, BigDecimal(1 / 30.0))
    }
}
