/*
 * Wraps the exception of a failed scan as a scan result.
 */
package de.midavia.beretta.shared.bluetooth.scanner

data class ScanFailed(val exception: Exception) : PeripheralScanResult()
