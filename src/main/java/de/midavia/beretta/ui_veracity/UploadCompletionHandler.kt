/*
 * Used as a job completion callback: hides the spinner, clears the fragment's job reference, then
 * enqueues the stored feedback or, if none was stored, a generic upload success toast.
 */
package de.midavia.beretta.ui_veracity

import de.midavia.beretta.user_feedback.UserFeedback
import kotlin.jvm.internal.Ref

class UploadCompletionHandler(
    private val fragment: VeracityStartFragment,
    private val feedback: Ref.ObjectRef<UserFeedback?>
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        fragment.hideLoadingSpinner()
        fragment.uploadSettingsJob = null

        // The cause argument is never read; only a null holder decides that the upload succeeded.
        if (feedback.element != null) {
            fragment.userFeedbackHandler.enqueueFeedback(feedback.element!!)
        } else {
            fragment.userFeedbackHandler.enqueueFeedback(
                UserFeedback.ShowToast(
                    "uploadSucceeded",
                    text = fragment.getString(R.string.operation_succeeded, fragment.getString(R.string.action_upload))
                )
            )
        }
    }
}
