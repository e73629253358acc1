/*
 * Presents a string flow as a flow of integer version pairs by collecting it through
 * ReadSoCFirmwareRevisionCollector.
 */
package de.midavia.beretta.shared.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadSoCFirmwareRevisionFlow(val upstream: Flow<String>) : Flow<Pair<Int, Int>> {

    override suspend fun collect(collector: FlowCollector<Pair<Int, Int>>) {

        upstream.collect(ReadSoCFirmwareRevisionCollector<String>(collector))

    }

}
