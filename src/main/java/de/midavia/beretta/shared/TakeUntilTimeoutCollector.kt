/*
 * Forwards each value a flow emits into a producer scope's channel by calling send.
 */
package de.midavia.beretta.shared

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class TakeUntilTimeoutCollector(private val channelFlow: ProducerScope<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = channelFlow.send(value)
}
