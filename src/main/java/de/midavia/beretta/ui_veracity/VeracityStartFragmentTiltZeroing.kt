/*
 * Sends the tilt digital-level zeroing command, shows the spinner first, and collects the reply
 * with InclinationZeroCollector. That collector is handed the same feedback ref and fragment as
 * this class.
 */
package de.midavia.beretta.ui_veracity

import de.midavia.beretta.shared.model.VeracityPHDevice
import de.midavia.beretta.user_feedback.UserFeedback
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class VeracityStartFragmentTiltZeroing(
        private val fragment: VeracityStartFragment,
        private val feedback: Ref.ObjectRef<UserFeedback?>
) {
    suspend fun run() {
        try {
            fragment.showLoadingSpinner()
            fragment.args.device.sendDigitalLevelZeroing(VeracityPHDevice.DigitalLevelZeroingType.TILT)
                    .collect(InclinationZeroCollector(feedback, fragment))
        } catch (e: Exception) {
            // Any exception is logged and replaced by a failure toast. This toast overwrites
            // whatever the collector may already have put in the ref.
            Timber.e(e)
            feedback.element = UserFeedback.ShowToast(
                    "uploadfailed",
                    fragment.getString(
                            R.string.operation_failed,
                            fragment.getString(R.string.inclination_zero)
                    )
            )
        }
    }
}
