/*
 * Converts a raw short by dividing by 16.0; raw 24 yields 1.5.
 */
package de.midavia.devices.domain.thermal

internal object NighthunterH35Scale : (Short) -> Double {
    override fun invoke(raw: Short): Double = raw / 16.0
}
