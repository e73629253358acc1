/*
 * Treats any acknowledgement as success and passes null to the callback.
 */
package de.midavia.beretta.shared.model.thermaldevice

/**
 * Acknowledgement for [ThermalDevice.setPip]
 */
internal class SetPipAckHandler(
    private val callback: (result:Exception?) -> Unit
) : (ByteArray) -> Unit {

    override fun invoke(it: ByteArray) {
        callback(null)
    }
}
