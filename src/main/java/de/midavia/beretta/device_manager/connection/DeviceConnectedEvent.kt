/*
 * Event that carries the connected Device, with value-based equality from the data class.
 */
package de.midavia.beretta.device_manager.connection

import de.midavia.beretta.shared.model.Device

data class DeviceConnectedEvent(val device: Device) : ConnectionManagerEvent()
