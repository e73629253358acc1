package de.midavia.beretta.shared.bluetooth.scanner

/**
 * Represents the internal states of the scanner
 * - a generic parameter is used for type-safety reasons
 */
sealed class ScannerState<out T : PeripheralScanResult> {
  /**
   * These are plain classes, so compare them with 'is' rather than '=='.
   */
  class Initializing<T : PeripheralScanResult> : ScannerState<T>()
  class Scanning<T : PeripheralScanResult> : ScannerState<T>()
  data class ResultAvailable<out T : PeripheralScanResult>(val results: List<T>) : ScannerState<T>()
}
