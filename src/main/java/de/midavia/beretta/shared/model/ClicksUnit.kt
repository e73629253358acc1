/*
 * Supplies one shared clicks unit built on the general UnitType.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.R

import java.math.BigDecimal

class ClicksUnit(ifsUnit: IFSUnit, unit: Int, ratio: BigDecimal) : UnitType(ifsUnit, unit, ratio) {
    companion object Factory {
        /**
         * Because 1.0 is exact in binary, this BigDecimal equals exactly 1.
         */
        val clicks = ClicksUnit(IFSUnit.clicks, R.string.unit_clicks_u, BigDecimal(1.0))
    }
}
