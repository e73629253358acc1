/*
 * Converts values in a unit to display text and parses display text back.
 */
package de.midavia.beretta.shared.model

import android.content.res.Resources
import java.math.BigDecimal

interface IFormatter {
    fun toDisplay(value: BigDecimal, unit: IFSUnit, withUnit: Boolean = true, resources: Resources): String
    fun fromDisplay(string: String, unit: IFSUnit): BigDecimal
}
