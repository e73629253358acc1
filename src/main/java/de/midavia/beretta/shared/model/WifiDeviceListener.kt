package de.midavia.beretta.shared.model

/**
 * Both callbacks default to null, so either may be omitted. Each can be assigned as a property or
 * with its setOnX function.
 */
class WifiDeviceListener(
    @set:JvmName("assignOnConnected")
    var onConnected: ((device: WifiDevice) -> Unit)? = null,
    @set:JvmName("assignOnLost")
    var onLost: ((device: WifiDevice) -> Unit)? = null
) {
    fun setOnConnected(callback: (device: WifiDevice) -> Unit) { onConnected = callback }
    fun setOnLost(callback: (device: WifiDevice) -> Unit) { onLost = callback }
}
