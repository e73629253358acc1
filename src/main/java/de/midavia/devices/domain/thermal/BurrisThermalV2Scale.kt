/*
 * Converts a raw short via (raw + 2) / 10.0; raw 8 yields 1.0.
 */
package de.midavia.devices.domain.thermal

internal object BurrisThermalV2Scale : (Short) -> Double {
    override fun invoke(raw: Short): Double = (raw + 2)/10.0
}
