/*
 * Wifi operation built from a KnownDevices value and a duration in milliseconds.
 */
package de.midavia.beretta.device_manager.connection

import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice

class TriggerPeerToPeerPrompt(
    val knownDevice: KnownDevices,
    override val backChannel: (device: ThermalDevice?, err: Exception?) -> Unit,
    val timeInMillis: Long,
) : WifiConnectionManagerOperation()
