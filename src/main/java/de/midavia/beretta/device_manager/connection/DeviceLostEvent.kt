/*
 * Event that carries the lost Device, and equality compares the wrapped device.
 */
package de.midavia.beretta.device_manager.connection

import de.midavia.beretta.shared.model.Device

data class DeviceLostEvent(val device: Device) : ConnectionManagerEvent()
