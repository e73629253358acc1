/*
 * Starts roll zeroing of the device's digital level in the fragment's lifecycle scope, then on
 * completion hides the spinner, clears the stored job and shows any recorded toast.
 */
package de.midavia.beretta.ui_veracity

import androidx.lifecycle.lifecycleScope
import de.midavia.beretta.shared.model.VeracityPHDevice
import de.midavia.beretta.user_feedback.UserFeedback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import timber.log.Timber

class ZeroBubbleAction(private val fragment: VeracityStartFragment) : () -> Unit {
    override fun invoke() {
        // Shared by the coroutine that fills it and the completion callback that reads it.
        val feedback = Ref.ObjectRef<UserFeedback?>()

        fragment.uploadSettingsJob = fragment.lifecycleScope.launch {
            try {
                fragment.showLoadingSpinner()

                fragment.args.device
                    .sendDigitalLevelZeroing(VeracityPHDevice.DigitalLevelZeroingType.ROLL)
                    .collect {
                        feedback.element = UserFeedback.ShowToast(
                            "success",
                            text = fragment.getString(R.string.success_zero_bubble)
                        )
                    }
            } catch (e: Exception) {
                // Any exception from sending or collecting is logged and replaces the holder with
                // the failure toast.
                Timber.e(e)
                feedback.element = UserFeedback.ShowToast(
                    "uploadfailed",
                    text = fragment.getString(R.string.failed_zero_bubble)
                )
            }
        }

        fragment.uploadSettingsJob?.invokeOnCompletion {
            fragment.hideLoadingSpinner()
            fragment.uploadSettingsJob = null

            if (feedback.element != null) {
                fragment.userFeedbackHandler.enqueueFeedbackShowImmediately(feedback.element!!)
            }
        }
    }
}
