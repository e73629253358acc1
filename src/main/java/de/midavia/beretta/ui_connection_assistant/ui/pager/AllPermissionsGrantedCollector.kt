/*
 * Reduces a map of permission results to one Boolean and resumes a waiting coroutine with it; an
 * empty map counts as granted.
 */
package de.midavia.beretta.ui_connection_assistant.ui.pager

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class AllPermissionsGrantedCollector(val continuation: Continuation<Boolean>) :
                FlowCollector<Map<String, Boolean>> {

	override suspend fun emit(value: Map<String, Boolean>) {
		val granted = value.values.all { it }
		continuation.resume(granted)
	}
}
