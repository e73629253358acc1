/*
 * Resumes a waiting coroutine with whether newestVersion is strictly newer than the emitted
 * (major, minor) version.
 */
package de.midavia.beretta.shared.model

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.flow.FlowCollector

internal class VersionCollector(
    private val continuation: Continuation<Boolean>,
    private val newestVersion: Pair<Int, Int>
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        // Major is compared first, and minor only when the majors are equal. Newest (2,0) against
        // (1,9) gives true; (1,3) against (1,3) gives false.
        continuation.resume(
            newestVersion.first > value.first ||
            (newestVersion.first == value.first && newestVersion.second > value.second)
        )
    }
}
