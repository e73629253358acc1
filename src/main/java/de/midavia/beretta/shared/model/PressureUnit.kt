/*
 * Defines the fixed set of pressure units. Each one pairs an IFSUnit with a string resource for
 * its label and a ratio relative to the hectopascal, which is the base unit.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.R

import java.math.BigDecimal

/**
 * Definition for units of pressure
 */
class PressureUnit(ifsUnit: IFSUnit, unit: Int, ratio: BigDecimal) :
    UnitType(ifsUnit, unit, ratio) {

    /**
     * Each ratio is how many of that unit equal one hectopascal. For example, 1013 hPa times
     * 0.0145038 gives about 14.69 psi, and times 0.750062 gives about 759.8 mmHg. Millibar has the
     * same ratio of 1 as the base.
     */
    companion object Factory {

        /**
         * The Hectopascal (Base unit)
         */
        val hectoPascal = PressureUnit(IFSUnit.hectoPascal, R.string.unit_pressure_hPa, BigDecimal(1.0000))

        /**
         * The Kilopascal
         */
        val kiloPascal = PressureUnit(IFSUnit.kiloPascal, R.string.unit_pressure_kPa, BigDecimal(0.1))

        /**
         * The Megapascal
         */
        val megaPascal = PressureUnit(IFSUnit.megaPascal, R.string.unit_pressure_mPa, BigDecimal(0.0001))

        /**
         * The Millibar
         */
        val milliBar = PressureUnit(IFSUnit.milliBar, R.string.unit_pressure_mbar, BigDecimal(1.0))

        /**
         * Pounds per square inch
         */
        val poundsPerSquareInch = PressureUnit(IFSUnit.poundsPerSquareInch, R.string.unit_pressure_psi ,BigDecimal(0.0145038))

        /**
         * Millimeter of mercury
         */
        val millimeterOfMercury = PressureUnit(IFSUnit.millimeterOfMercury, R.string.unit_pressure_mmHg, BigDecimal(0.750062))

        /**
         * Inch of mercury
         */
        val inchOfMercury = PressureUnit(IFSUnit.inchOfMercury, R.string.unit_pressure_inHg, BigDecimal(0.02953))
    }

}
