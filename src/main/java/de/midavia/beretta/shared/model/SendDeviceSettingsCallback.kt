/*
 * Completion callback for sending device settings. A non-null error goes to
 * saveResumeWithException, and null resumes the continuation with Unit. No model state is touched.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.saveResumeWith
import de.midavia.beretta.shared.saveResumeWithException
import kotlinx.coroutines.CancellableContinuation

class SendDeviceSettingsCallback(val continuation: CancellableContinuation<Unit>): (Exception?) -> Unit {

    override fun invoke(error: Exception?) {
        if (error != null) {
            saveResumeWithException(continuation, error)
        } else {
            saveResumeWith(continuation, Unit)
        }
    }
}
