package de.midavia.beretta.shared.model.thermaldevice

import kotlinx.serialization.Serializable

/**
 * Time body sent to the thermal device
 *
 * @property value Time value
 */
@Serializable
class TimeBody(val value: Long) {
}
