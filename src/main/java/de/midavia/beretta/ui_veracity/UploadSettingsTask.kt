/*
 * Shows the spinner and sends the device's user settings; an ordinary failure is logged and leaves
 * a failure toast in the shared holder, and hiding the spinner is left to the caller.
 */
package de.midavia.beretta.ui_veracity

import de.midavia.beretta.user_feedback.UserFeedback
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import timber.log.Timber

class UploadSettingsTask(
    private val fragment: VeracityStartFragment,
    private val feedback: Ref.ObjectRef<UserFeedback?>
) {
    suspend fun run() {
        try {
            fragment.showLoadingSpinner()

            // An empty collect runs the returned flow to its end and discards its values.
            fragment.args.device
                .sendUserSettings()
                .collect {}
        } catch (e: CancellationException) {
            // Rethrown so cancellation still stops the coroutine instead of being reported as a
            // failed upload.
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            feedback.element = UserFeedback.ShowToast(
                "uploadfailed",
                text = fragment.getString(R.string.operation_failed, fragment.getString(R.string.action_upload))
            )
        }
    }
}
