/*
 * Maps Android Wi-Fi and BLE scan results onto the sealed PeripheralScanResult type, whose
 * subclasses include the Wi-Fi, BLE and scan-failure results.
 */
package de.midavia.beretta.shared.bluetooth.scanner

import android.bluetooth.BluetoothDevice
import android.net.wifi.ScanResult

sealed class PeripheralScanResult

fun ScanResult.toDomainModel(): WifiScanResult {
    val name: String = this.SSID
    val macAddress: String = this.BSSID
    val rssi: Int = this.level

    return WifiScanResult(name, macAddress, rssi)
}

fun android.bluetooth.le.ScanResult.toDomainModel(): BleScanResult {
    // The device name can be null, so BleScanResult keeps it nullable.
    val name: String? = this.device.name
    val macAddress: String = this.device.address
    val rssi: Int = this.rssi
    val device: BluetoothDevice = this.device

    return BleScanResult(name, macAddress, rssi, device)
}
