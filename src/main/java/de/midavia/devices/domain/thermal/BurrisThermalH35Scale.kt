/*
 * Converts a raw short via (raw + 2) / 10.0; raw 13 yields 1.5.
 */
package de.midavia.devices.domain.thermal

internal object BurrisThermalH35Scale : (Short) -> Double {
    override fun invoke(raw: Short): Double = (raw + 2)/10.0
}
