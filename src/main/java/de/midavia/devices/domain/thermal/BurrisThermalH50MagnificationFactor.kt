/*
 * Converts a raw short via (raw + 2) / 10.0; raw 48 yields 5.0.
 */
package de.midavia.devices.domain.thermal

internal object BurrisThermalH50MagnificationFactor : (Short) -> Double {
    override fun invoke(raw: Short): Double = (raw + 2)/10.0
}
