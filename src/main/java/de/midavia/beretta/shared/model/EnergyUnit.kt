/*
 * Energy unit type whose factory provides joule, with ratio 1 and the unit_energy_j string
 * resource.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.R
import java.math.BigDecimal

class EnergyUnit(ifsUnit: IFSUnit, unit: Int, ratio: BigDecimal) : UnitType(ifsUnit, unit, ratio) {
    companion object Factory {
        val jule = EnergyUnit(IFSUnit.joule, R.string.unit_energy_j, BigDecimal(1.0))
    }
}
