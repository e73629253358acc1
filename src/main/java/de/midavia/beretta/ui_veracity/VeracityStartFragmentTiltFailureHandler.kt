package de.midavia.beretta.ui_veracity

import de.midavia.beretta.user_feedback.UserFeedback
import kotlin.jvm.internal.Ref

// Runs when the job completes: hides the spinner and shows any feedback left by the job.
internal class VeracityStartFragmentTiltFailureHandler(
        private val fragment: VeracityStartFragment,
        private val feedback: Ref.ObjectRef<UserFeedback?>
) : (Throwable?) -> Unit {
    /**
     * The throwable is ignored. Only the shared feedback ref decides what, if anything, is shown.
     */
    override fun invoke(it: Throwable?) {
        fragment.hideLoadingSpinner()
        fragment.uploadSettingsJob = null

        // If no feedback was left, nothing is shown.
        feedback.element?.let(fragment.userFeedbackHandler::enqueueFeedbackShowImmediately)
    }
}
