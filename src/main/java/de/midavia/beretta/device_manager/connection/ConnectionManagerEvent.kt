/*
 * Sealed root of the events a ConnectionManager publishes through managerEvents.
 */
package de.midavia.beretta.device_manager.connection

sealed class ConnectionManagerEvent
