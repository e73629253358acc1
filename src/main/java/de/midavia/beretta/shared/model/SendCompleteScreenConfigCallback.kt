/*
 * Completion callback for sending a GuiScreen configuration. A null error resumes the continuation
 * with Unit, and any error is passed to saveResumeWithException.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.ifs.domain.GuiScreen
import de.midavia.beretta.shared.saveResumeWith
import de.midavia.beretta.shared.saveResumeWithException
import java.util.Date
import kotlinx.coroutines.CancellableContinuation

class SendCompleteScreenConfigCallback(val guiScreen: GuiScreen, val continuation: CancellableContinuation<Unit>): (Exception?) -> Unit {

    override fun invoke(error: Exception?) {
        if (error == null) {
            // Only Ballistics screens have lastUpload stamped here; other screen types succeed
            // without a timestamp.
            if (guiScreen is GuiScreen.Ballistics) {
                guiScreen.lastUpload = Date()
            }
            saveResumeWith(continuation, Unit)
        } else {
            saveResumeWithException(continuation, error)
        }
    }
}
