/*
 * Feeds each emitted revision pair into a waiting coroutine through continuation.saveResumeWith,
 * turning a flow value into a suspend result.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.saveResumeWith

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.FlowCollector

internal class HardwareRevisionCollector(private val continuation: CancellableContinuation<Pair<Int, Int>>) :
    FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        continuation.saveResumeWith(value)
    }
}
