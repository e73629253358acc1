package de.midavia.beretta.shared

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

// leitet alle Werte des Flows an den Channel weiter
// und schließt den Channel, sobald der Flow endet

suspend fun forwardUntilTimeout(flow: Flow<Any?>, channelFlow: ProducerScope<Any?>){
    flow.collect(TakeUntilTimeoutCollector(channelFlow))
    // If collect throws, this close is skipped and the exception propagates.
    channelFlow.close()
}
