/*
 * Re-emits the fixed serial number once for each upstream Unit by collecting upstream through
 * SerialNumberFlowCollector.
 */
package de.midavia.beretta.shared.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SerialNumberFlow(private val upstream: Flow<Unit>, private val serialNumber: String) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) = upstream.collect(
        SerialNumberFlowCollector(collector, serialNumber)
    )
}
