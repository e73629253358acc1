/*
 * Defines length units for UnitType, each pairing an IFSUnit, a label string resource and a
 * BigDecimal ratio; the companion holds the fixed instances.
 */
package de.midavia.beretta.shared.model

import androidx.annotation.StringRes
import de.midavia.beretta.shared.R
import java.math.BigDecimal

class LengthUnit constructor(
    ifsUnit: IFSUnit,
    @StringRes unit: Int,
    ratio: BigDecimal
) : UnitType(ifsUnit, unit, ratio) {

    companion object Factory {

        /**
         * Centimeter has ratio 1 and the others count units per centimeter: 10 mm, 0.01 m, so 254
         * cm is about 100 in.
         */
        val centimeter = LengthUnit(
            IFSUnit.centimeter,
            R.string.unit_length_cm,
            BigDecimal(1)
        )
        /**
         * BigDecimal(Double) keeps the double's exact binary value, so these ratios carry more
         * digits than the literals show.
         */
        val inch = LengthUnit(
            IFSUnit.inch,
            R.string.unit_length_in,
            BigDecimal(0.393701)
        )
        val meter = LengthUnit(
            IFSUnit.meter,
            R.string.unit_length_meter,
            BigDecimal(0.01)
        )

        val millimeter = LengthUnit(
            IFSUnit.millimeter,
            R.string.unit_length_mm,
            BigDecimal(10)
        )

        val feet = LengthUnit(
            IFSUnit.foot,
            R.string.unit_length_ft,
            BigDecimal(0.0328084)
        )

        val mile = LengthUnit(
            IFSUnit.mile,
            R.string.unit_length_mil,
            BigDecimal(0.00000621371)
        )

        val yard = LengthUnit(
            IFSUnit.yard,
            R.string.unit_length_yard,
            BigDecimal(0.0109361)
        )

    }

}
