/*
 * Converts angle values between units, with shared unit instances exposed through the Factory
 * companion; convert picks its branch by comparing the source ifsUnit with the target.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.R
import java.math.BigDecimal
import java.math.MathContext

class AngleUnit(ifsUnit: IFSUnit, unit: Int, ratio: BigDecimal): UnitType(ifsUnit, unit, ratio) {
	companion object Factory {
		val milliRadian 	= DirectionUnit(IFSUnit.milliRadian, R.string.unit_direction_mil, BigDecimal(1.0))
		val minuteOfAngle 	= DirectionUnit(IFSUnit.minuteOfAngle, R.string.unit_direction_moa, BigDecimal(3.43775))
		val mRad 			= DirectionUnit(IFSUnit.mRad, R.string.unit_direction_mrad, BigDecimal(0.98175))
		val click 			= DirectionUnit(IFSUnit.click, R.string.unit_clicks_u, BigDecimal(1))
	}

	// Only conversions between milliradian and minute of angle are handled; any other pair yields zero.
	override fun convert(value: BigDecimal, target: UnitType): BigDecimal {
		return when {
			// If the target is this unit, or the unit fromIFSUnit returns for this ifsUnit, the
			// value comes back unchanged.
			this == target || target == fromIFSUnit(ifsUnit) -> value
			// Milliradian to MOA multiplies by 10800 and divides by about 1000π at 34 significant
			// digits, so 1 gives about 3.4377.
			ifsUnit == IFSUnit.milliRadian && target == fromIFSUnit(IFSUnit.minuteOfAngle) ->
				(value * BigDecimal(60) * BigDecimal(180)).divide(BigDecimal(3141.592653589793), MathContext.DECIMAL128)
			// MOA to milliradian computes π/10800 first, then multiplies by value × 1000, so 1
			// gives about 0.2909.
			ifsUnit == IFSUnit.minuteOfAngle && target == fromIFSUnit(IFSUnit.milliRadian) ->
				value * BigDecimal(1000) * BigDecimal(Math.PI).divide(BigDecimal(60 * 180.0), MathContext.DECIMAL128)
			else -> BigDecimal(0.0)
		}
	}
}
