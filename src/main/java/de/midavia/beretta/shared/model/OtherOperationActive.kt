/*
 * Singleton error signalling that another BLE operation is already running.
 */
package de.midavia.beretta.shared.model

object OtherOperationActive : Exception("Other ble operation is active")
