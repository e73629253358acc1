package de.midavia.beretta.shared.bluetooth.scanner

import android.bluetooth.BluetoothDevice

/**
 * Represents Bluetooth LE scan results.
 *
 * Contains the following properties:
 * - name: Name of the scanned peripheral, when available
 * - macAddress: MAC Address of the scanned peripheral
 * - rssi: Received Signal Strength of the scanned peripheral
 */
data class BleScanResult(
  val name: String?,
  val macAddress: String,
  val rssi: Int,
  val bluetoothDeviceHandle: BluetoothDevice
) : PeripheralScanResult()
