/*
 * Sends the serial held by the fragment's view model to the device as its serial name, shows the
 * spinner first, and suspends until the flow finishes. Hiding the spinner is left to other code.
 */
package de.midavia.beretta.ui_veracity

import de.midavia.beretta.user_feedback.UserFeedback
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class VeracityStartFragmentSerialZeroing(
        private val fragment: VeracityStartFragment,
        private val feedback: Ref.ObjectRef<UserFeedback?>
) {
    suspend fun run() {
        try {
            fragment.showLoadingSpinner()
            fragment.args.device.sendDeviceSerialName(fragment.viewModel.deviceSerial)
                    .collect(VeracityStartFragmentSerialCollector)
        } catch (e: Exception) {
            // A failure is logged, then stored as a toast in the shared ref. A later value
            // overwrites any earlier one.
            Timber.e(e)
            feedback.element = UserFeedback.ShowToast(
                    "uploadfailed",
                    fragment.getString(
                            R.string.operation_failed,
                            fragment.getString(R.string.action_debug_device_serial)
                    )
            )
        }
    }
}
