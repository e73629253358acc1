/*
 * The completion handler for the zero-elevation-knob job: it clears the fragment's job reference,
 * then enqueues the feedback the job left, or a success toast when the job left none.
 */
package de.midavia.beretta.ui_veracity

import de.midavia.beretta.user_feedback.UserFeedback
import kotlin.jvm.internal.Ref

internal class ZeroElevationKnobCompletion(private val fragment: VeracityStartFragment, private val feedback: Ref.ObjectRef<UserFeedback?>) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        // Cleared first, so the fragment sees no running job once this handler has run.
        fragment.zeroElevationKnobJob = null
        // Feedback left by the job takes precedence; when element is null, a success toast is
        // enqueued instead.
        feedback.element?.let { fragment.userFeedbackHandler.enqueueFeedback(it) } ?: fragment.userFeedbackHandler.enqueueFeedback(UserFeedback.ShowToast("success", fragment.getString(R.string.zero_elevation_knob_succeeded)))
    }
}
