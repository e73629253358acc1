/*
 * Converts a raw short via (raw + 2) / 10.0; raw 18 yields 2.0.
 */
package de.midavia.devices.domain.thermal

internal object BurrisThermalH50Scale : (Short) -> Double {
    override fun invoke(raw: Short): Double = (raw + 2)/10.0
}
