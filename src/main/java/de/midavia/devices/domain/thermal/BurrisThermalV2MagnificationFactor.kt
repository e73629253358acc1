/*
 * Converts a raw short via (raw + 2) / 10.0; raw 28 yields 3.0.
 */
package de.midavia.devices.domain.thermal

internal object BurrisThermalV2MagnificationFactor : (Short) -> Double {
    override fun invoke(raw: Short): Double = (raw + 2)/10.0
}
