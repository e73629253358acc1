/*
 * Parses "major.minor" strings, e.g. "1.4" into (1, 4); a missing dot or a non-numeric part throws
 * to the collecting flow.
 */
package de.midavia.beretta.shared.model

import kotlinx.coroutines.flow.FlowCollector

class HardwareRevisionMapper(private val collector: FlowCollector<Pair<Int, Int>>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val split = value.split(".")
        collector.emit(Pair(split[0].toInt(), split[1].toInt()))
    }
}
