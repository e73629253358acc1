/*
 * Holds the thermal device shown on the start screen, with its connection flag defaulting to the
 * device's own.
 */
package de.midavia.beretta.ui_thermal.start

import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice

data class ThermalStartFragmentState(
    val device: ThermalDevice,
    val connected: Boolean = device.connected
)
