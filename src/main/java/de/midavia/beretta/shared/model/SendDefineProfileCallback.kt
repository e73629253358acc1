/*
 * Completion callback for defining a CombatProfile. With no error, lastUpload is set to the
 * current time and the continuation resumes with Unit. An error goes to saveResumeWithException
 * and leaves lastUpload unchanged.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.ifs.domain.CombatProfile
import de.midavia.beretta.shared.saveResumeWith
import de.midavia.beretta.shared.saveResumeWithException
import java.util.Date
import kotlinx.coroutines.CancellableContinuation

class SendDefineProfileCallback(val combatProfile: CombatProfile, val continuation: CancellableContinuation<Unit>): (Exception?) -> Unit {

    override fun invoke(error: Exception?) {
        if (error == null) {
            combatProfile.lastUpload = Date()
            saveResumeWith(continuation, Unit)
        } else {
            saveResumeWithException(continuation, error)
        }
    }
}
