/*
 * Holds optional callbacks, each taking a BLEDevice, for update and connection events.
 */
package de.midavia.beretta.shared.model

class BLEDeviceEventListener
{
	var onUpdate: ((BLEDevice) -> Unit)? = null
	var onDidConnect: ((BLEDevice) -> Unit)? = null
}
