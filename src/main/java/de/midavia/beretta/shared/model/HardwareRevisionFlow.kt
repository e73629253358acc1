/*
 * Turns a flow of revision strings into (major, minor) pairs by collecting upstream through
 * HardwareRevisionMapper.
 */
package de.midavia.beretta.shared.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HardwareRevisionFlow(private val upstream: Flow<String>) : Flow<Pair<Int, Int>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int, Int>>) {
        upstream.collect(HardwareRevisionMapper(collector))
    }
}
