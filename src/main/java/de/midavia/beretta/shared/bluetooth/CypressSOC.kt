package de.midavia.beretta.shared.bluetooth

/**
 * Update operations for the SoC, including the bootloader MAC address.
 */
interface CypressSOC {
    fun enableBLEUpdate(writeCallback: () -> Unit)
    fun getBootloaderMacAddress(): String
    fun setBootloaderMacAddress(macAddress: String)
}
