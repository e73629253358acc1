/*
 * Bridges a byte-array result callback to a coroutine waiting for configured BLE devices. On
 * success the bytes are decoded into a device list and passed to saveResumeWith. A failed Result,
 * or any decoding exception, goes to saveResumeWithException instead.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.ifs.datasource.network.BleConfiguredDevicesData
import de.midavia.beretta.shared.ifs.domain.ConfiguredBLEDevice
import de.midavia.beretta.shared.saveResumeWith
import de.midavia.beretta.shared.saveResumeWithException
import kotlinx.coroutines.CancellableContinuation

class RequestBLEDevicesCallback(val continuation: CancellableContinuation<List<ConfiguredBLEDevice>>): (Result<ByteArray>) -> Unit {

    override fun invoke(result: Result<ByteArray>) {
        try {
            saveResumeWith(continuation, BleConfiguredDevicesData.decode(result.getOrThrow()))
        } catch (e: Exception) {
            saveResumeWithException(continuation, e)
        }
    }
}
