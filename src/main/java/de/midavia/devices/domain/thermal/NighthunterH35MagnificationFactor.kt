/*
 * Converts a raw short by dividing by 16.0; raw 40 yields 2.5.
 */
package de.midavia.devices.domain.thermal

internal object NighthunterH35MagnificationFactor : (Short) -> Double {
    override fun invoke(raw: Short): Double = raw / 16.0
}
