/*
 * Converts a raw short via (raw + 2) / 10.0; raw 38 yields 4.0.
 */
package de.midavia.devices.domain.thermal

internal object BurrisThermalH35MagnificationFactor : (Short) -> Double {
    override fun invoke(raw: Short): Double = (raw + 2)/10.0
}
