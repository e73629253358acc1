/*
 * Holds optional callbacks for device discovery, connection and loss; each stays null until
 * assigned.
 */
package de.midavia.beretta.device_manager

import de.midavia.beretta.shared.model.Device

class DeviceManagerEventListener {
    var onDiscovered: ((Device) -> Unit)? = null
    var onConnected: ((Device) -> Unit)? = null
    var onLost: ((Device) -> Unit)? = null
}
