package de.midavia.devices.domain

/**
 * This class collects callbacks for wifi network connection states.
 */
class WifiDeviceListener(
    var onConnected: (() -> Unit)? = null,
    var onLost: (() -> Unit)? = null,
)
