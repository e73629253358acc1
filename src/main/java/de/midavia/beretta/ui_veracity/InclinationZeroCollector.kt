/*
 * Stores a success toast for inclination zeroing in a shared holder whenever the collected flow
 * emits, but does not show it.
 */
package de.midavia.beretta.ui_veracity

import de.midavia.beretta.user_feedback.UserFeedback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class InclinationZeroCollector(
    private val feedback: Ref.ObjectRef<UserFeedback?>,
    private val fragment: VeracityStartFragment
) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Each emission overwrites the holder, so only the last toast is kept.
        feedback.element = UserFeedback.ShowToast(
            "success",
            text = fragment.getString(R.string.operation_succeeded, fragment.getString(R.string.inclination_zero))
        )
    }
}
