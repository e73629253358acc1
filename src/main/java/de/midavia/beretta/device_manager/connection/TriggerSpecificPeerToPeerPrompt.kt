/*
 * Same shape as TriggerPeerToPeerPrompt, but it targets one given ThermalDevice instead.
 */
package de.midavia.beretta.device_manager.connection

import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice

class TriggerSpecificPeerToPeerPrompt(
    val device: ThermalDevice,
    override val backChannel: (device: ThermalDevice?, err: Exception?) -> Unit,
    val timeInMillis: Long,
) : WifiConnectionManagerOperation()
