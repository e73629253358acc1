/*
 * Bridges a byte-array result callback to a coroutine waiting for a SystemStatus, which is built
 * from a ByteBuffer over the received bytes. getOrThrow rethrows a failed Result's exception, so
 * transport and parsing failures both reach saveResumeWithException.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.saveResumeWith
import de.midavia.beretta.shared.saveResumeWithException
import java.nio.ByteBuffer
import kotlinx.coroutines.CancellableContinuation

class RequestDeviceSettingsCallback(val continuation: CancellableContinuation<SystemStatus>): (Result<ByteArray>) -> Unit {

    override fun invoke(result: Result<ByteArray>) {
        try {
            val bb = ByteBuffer.wrap(result.getOrThrow())
            val status = SystemStatus(bb)
            saveResumeWith(continuation, status)
        } catch (e: Exception) {
            saveResumeWithException(continuation, e)
        }
    }
}
