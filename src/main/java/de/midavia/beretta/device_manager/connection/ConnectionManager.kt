/*
 * Abstract base for a connection backend that holds an untyped manager and an operation queue.
 * Subclasses supply adapter and permission checks, an event stream and the method that enqueues
 * operations.
 */
package de.midavia.beretta.device_manager.connection

import de.midavia.beretta.core.Queue
import kotlinx.coroutines.flow.StateFlow

abstract class ConnectionManager(
    open val manager: Any,
    open val operationQueue: Queue<*>,
) {

    abstract val adapterEnabled: () -> Boolean
    abstract val permissions: List<String>
    abstract val permissionsGranted: () -> Boolean
    /**
     * Because this is a StateFlow, it always holds a current event that a new collector receives
     * first.
     */
    abstract val managerEvents: StateFlow<ConnectionManagerEvent>

    /**
     * Add operation to queue.
     */
    abstract fun addOperationToQueue(operation: ConnectionManagerOperation): Boolean
}
