/*
 * Sends the reset digital-level zeroing command to the device and suspends until the returned flow
 * finishes. The fragment's spinner is shown first and is never hidden here.
 */
package de.midavia.beretta.ui_veracity

import de.midavia.beretta.shared.model.VeracityPHDevice
import de.midavia.beretta.user_feedback.UserFeedback
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class VeracityStartFragmentResetZeroing(
        private val fragment: VeracityStartFragment,
        private val feedback: Ref.ObjectRef<UserFeedback?>
) {
    suspend fun run() {
        try {
            fragment.showLoadingSpinner()
            fragment.args.device.sendDigitalLevelZeroing(VeracityPHDevice.DigitalLevelZeroingType.RESET)
                    .collect(VeracityStartFragmentResetCollector)
        } catch (e: Exception) {
            Timber.e(e)
            // Failure is reported by writing a toast into the shared ref instead of returning it.
            // On success the ref is left untouched, so it may still be null.
            feedback.element = UserFeedback.ShowToast(
                    "uploadfailed",
                    fragment.getString(
                            R.string.operation_failed,
                            fragment.getString(R.string.action_debug_digital_zeroing)
                    )
            )
        }
    }
}
