/*
 * Defines weight units for UnitType, where each ratio is how many of that unit make one gram: 1 g
 * is 15.4324 grains, 0.001 kg or 1/453.592 lb.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.R

import java.math.BigDecimal

class WeightUnit(ifsUnit: IFSUnit, unit: Int, ratio: BigDecimal)
    : UnitType(ifsUnit, unit, ratio) {

    companion object Factory {
        val gramm = WeightUnit(IFSUnit.gram, R.string.unit_weight_gram, BigDecimal(1.0))
        val grains = WeightUnit(IFSUnit.grain, R.string.unit_weight_grain, BigDecimal(15.4324))
        val kiloGramm = WeightUnit(IFSUnit.kilogram, R.string.unit_weight_kg, BigDecimal(0.001))
        val pound = WeightUnit(IFSUnit.pound, R.string.unit_weight_lb, BigDecimal(1.0 / 453.592))
    }

}
