/*
 * A flow collector that discards every value, so collecting with it only drains the flow.
 */
package de.midavia.beretta.ui_veracity

import kotlinx.coroutines.flow.FlowCollector

internal object DisplayMoveSentCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
    }
}
