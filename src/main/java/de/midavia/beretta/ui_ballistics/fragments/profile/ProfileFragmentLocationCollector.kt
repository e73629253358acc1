/*
 * Turns one map of boolean flags into a retrieval-precondition result and resumes the suspended
 * caller's continuation with it, after toggling the view model's location check. The fragment
 * supplies the view model, and the caller supplies the continuation.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile

import de.midavia.beretta.ui_ballistics.fragments.profile.ProfileFragment.CheckRetrievalPreconditionsResult

import kotlin.coroutines.Continuation

import kotlinx.coroutines.flow.FlowCollector

internal class ProfileFragmentLocationCollector(
    private val fragment: ProfileFragment,
    private val continuation: Continuation<CheckRetrievalPreconditionsResult>
) : FlowCollector<Map<String, Boolean>> {
    override suspend fun emit(value: Map<String, Boolean>) {
        fragment.viewModel.locationPeripheral.toggleCheck()

        // An empty map also counts as all true and gives FULL_GPS; {true, false} gives NO_ALTITUDE
        // and {false, false} gives NO_GPS.
        if (value.values.all { it })
            continuation.resumeWith(Result.success(CheckRetrievalPreconditionsResult.FULL_GPS))
        else if (value.values.any { it })
            continuation.resumeWith(Result.success(CheckRetrievalPreconditionsResult.NO_ALTITUDE))
        else
            continuation.resumeWith(Result.success(CheckRetrievalPreconditionsResult.NO_GPS))
    }

}
