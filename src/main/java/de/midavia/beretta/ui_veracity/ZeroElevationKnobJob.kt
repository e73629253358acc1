package de.midavia.beretta.ui_veracity

import de.midavia.beretta.user_feedback.UserFeedback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body of the zero-elevation job: zeroes the knob and leaves any failure toast in the
 * shared ref for [ZeroElevationKnobCompletion].
 */
@Suppress("FunctionName")
internal fun ZeroElevationKnobJob(
        fragment: VeracityStartFragment,
        feedback: Ref.ObjectRef<UserFeedback?>
): suspend CoroutineScope.() -> Unit = {
    VeracityStartFragmentZeroElevationKnob(fragment, feedback).run()
}
