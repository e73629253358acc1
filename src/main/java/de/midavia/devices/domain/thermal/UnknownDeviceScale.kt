/*
 * Converts a raw short via (raw + 2) / 10.0; raw 23 yields 2.5.
 */
package de.midavia.devices.domain.thermal

internal object UnknownDeviceScale : (Short) -> Double {
    override fun invoke(raw: Short): Double = (raw + 2)/10.0
}
