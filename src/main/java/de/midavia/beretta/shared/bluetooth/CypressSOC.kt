/*
 * Contract for starting BLE update mode with a callback, and for holding an optional bootloader
 * MAC address.
 */
package de.midavia.beretta.shared.bluetooth

interface CypressSOC {
    fun enableBLEUpdate(writeCallback: () -> Unit)
    var bootloaderMacAddress: String?
}
