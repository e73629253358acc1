/*
 * Sealed Wifi branch of ConnectionManagerOperation, and every subclass must supply backChannel.
 */
package de.midavia.beretta.device_manager.connection

import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice

sealed class WifiConnectionManagerOperation : ConnectionManagerOperation() {
    /**
     * Both arguments are nullable, and the callback returns Unit.
     */
    abstract val backChannel: (device: ThermalDevice?, err: Exception?) -> Unit
}
