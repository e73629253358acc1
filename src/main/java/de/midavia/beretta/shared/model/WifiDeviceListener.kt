package de.midavia.beretta.shared.model

/**
 * Both callbacks default to null, so either may be omitted.
 */
class WifiDeviceListener(
    var onConnected: ((device: WifiDevice) -> Unit)? = null,
    var onLost: ((device: WifiDevice) -> Unit)? = null
)
