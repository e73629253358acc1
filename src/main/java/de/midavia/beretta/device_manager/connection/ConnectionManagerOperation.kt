/*
 * Sealed root of the operations given to addOperationToQueue, so its subclasses must stay in this
 * package.
 */
package de.midavia.beretta.device_manager.connection

sealed class ConnectionManagerOperation
