/*
 * Bridges a Flow<String> to a suspended coroutine by resuming it with whether an emitted string
 * starts with "0001".
 */
package de.midavia.beretta.shared.model

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.flow.FlowCollector

internal class SerialUpdateCollector(private val continuation: Continuation<Boolean>): FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A Continuation can be resumed only once, so a second emission would throw
        // IllegalStateException.
        continuation.resume(value.startsWith("0001"))
    }
}
