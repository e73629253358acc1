/*
 * Resumes a suspended coroutine from an error-or-null callback: an error resumes it with that
 * exception, and null resumes it normally with Unit.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.saveResumeWith
import de.midavia.beretta.shared.saveResumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class SendSingleGuiWidgetConfigCallback(private val continuation: CancellableContinuation<Unit>): (Exception?) -> Unit {
    override operator fun invoke(error: Exception?) {
        return error?.let { ex -> saveResumeWithException(continuation, ex) } ?: saveResumeWith(continuation, Unit)
    }
}
