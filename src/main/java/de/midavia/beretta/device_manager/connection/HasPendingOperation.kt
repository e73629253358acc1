/*
 * Event that wraps a ConnectionManagerOperation so that collectors of managerEvents receive it.
 */
package de.midavia.beretta.device_manager.connection

data class HasPendingOperation(val operation: ConnectionManagerOperation) : ConnectionManagerEvent()
