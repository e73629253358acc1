/*
 * Wi-Fi scan result whose name and macAddress repeat ssid and bssid.
 */
package de.midavia.beretta.shared.bluetooth.scanner

data class WifiScanResult(
  val ssid: String,
  val bssid: String,
  val rssi: Int
) : PeripheralScanResult() {
  val name = ssid
  val macAddress = bssid
}
