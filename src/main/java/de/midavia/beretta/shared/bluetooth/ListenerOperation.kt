/*
 * Three message kinds, each wrapping a result or a listener to add or remove; compared by
 * identity.
 */
package de.midavia.beretta.shared.bluetooth

sealed class ListenerOperation {
    class ReportResult(val result: BleOperationResult): ListenerOperation()
    class RemoveListener(val listener: BleOperationEventListener): ListenerOperation()
    class AddListener(val listener: BleOperationEventListener): ListenerOperation()

}
