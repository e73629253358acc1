/*
 * Resumes a suspended caller with the settings triple that its flow emits; a continuation may be
 * resumed only once, so the upstream flow must emit a single value.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.model.VeracityPHDevice.UserSettings1
import de.midavia.beretta.shared.model.VeracityPHDevice.UserSettings2

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.flow.FlowCollector

class ConfigurationResultCollector(
    private val continuation: Continuation<Triple<UserSettings1, UserSettings2, String>>
) : FlowCollector<Triple<UserSettings1, UserSettings2, String>> {
    override suspend fun emit(result: Triple<UserSettings1, UserSettings2, String>) {
        continuation.resume(result)
    }
}
