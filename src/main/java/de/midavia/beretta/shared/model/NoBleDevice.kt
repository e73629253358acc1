/*
 * Single shared exception instance whose message reports that no BLE device was found.
 */
package de.midavia.beretta.shared.model

object NoBleDevice: Exception("No ble device found.")
