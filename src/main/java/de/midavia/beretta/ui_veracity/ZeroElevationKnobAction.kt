/*
 * Launches the zero-elevation-knob job in the fragment's lifecycle scope and attaches a completion
 * handler. The job and the handler share one mutable feedback holder, so the job can leave
 * feedback for the handler to show.
 */
package de.midavia.beretta.ui_veracity

import androidx.lifecycle.lifecycleScope
import de.midavia.beretta.user_feedback.UserFeedback
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class ZeroElevationKnobAction(private val fragment: VeracityStartFragment) : () -> Unit {
    override fun invoke() {
        // A shared box: the job may set element, and the completion handler reads it.
        val feedback = Ref.ObjectRef<UserFeedback?>()
        fragment.zeroElevationKnobJob = fragment.lifecycleScope.launch(block = ZeroElevationKnobJob(fragment, feedback))
        // Attached after the field is assigned, so the handler can clear that field. If the job
        // has already finished, the handler runs at once.
        fragment.zeroElevationKnobJob?.invokeOnCompletion(ZeroElevationKnobCompletion(fragment, feedback))
    }
}
