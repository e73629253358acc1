/*
 * Closed set of peripheral states, where only PermissionGranted carries whether the feature is
 * enabled.
 */
package de.midavia.beretta.shared.peripheral

sealed class PeripheralState {
    object Undetermined : PeripheralState()

    class PermissionGranted(val peripheralEnabled: Boolean) : PeripheralState()

    object PermissionDenied : PeripheralState()

    object NotSupported : PeripheralState()
}
