/*
 * Parses each emitted version string, e.g. "3.12", into the integer pair (3, 12) and forwards it
 * to the wrapped collector.
 */
package de.midavia.beretta.shared.model

import kotlinx.coroutines.flow.FlowCollector

class ReadSoCFirmwareRevisionCollector<T>(val collector: FlowCollector<Pair<Int, Int>>) : FlowCollector<T> {

    override suspend fun emit(value: T) {

        // Parts after the second dot are ignored; a string without a dot, or a part that is not a
        // number, throws.
        val (mayor, minor) = (value as String).split(".")
        val version = Pair(mayor.toInt(), minor.toInt())
        collector.emit(version)

    }

}
