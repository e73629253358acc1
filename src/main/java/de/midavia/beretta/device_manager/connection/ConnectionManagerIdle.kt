/*
 * Singleton ConnectionManagerEvent with no payload, so every use shares one instance.
 */
package de.midavia.beretta.device_manager.connection

object ConnectionManagerIdle : ConnectionManagerEvent()
