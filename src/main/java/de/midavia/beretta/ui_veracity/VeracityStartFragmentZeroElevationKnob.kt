/*
 * Sends the zero-elevation-knob command and drains its flow. Unlike the other runners, it shows no
 * spinner and logs nothing. Any exception only leaves a zeroFailed toast in the shared ref.
 */
package de.midavia.beretta.ui_veracity

import de.midavia.beretta.user_feedback.UserFeedback
import kotlin.jvm.internal.Ref

internal class VeracityStartFragmentZeroElevationKnob(
        private val fragment: VeracityStartFragment,
        private val feedback: Ref.ObjectRef<UserFeedback?>
) {
    suspend fun run() {
        try {
            fragment.args.device
                    .sendZeroElevationKnob()
                    .collect(VeracityStartFragmentKnobCollector)
        } catch (e: Exception) {
            feedback.element = UserFeedback.ShowToast(
                    "zeroFailed",
                    fragment.getString(R.string.zero_elevation_knob_failed)
            )
        }
    }
}
