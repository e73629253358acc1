package de.midavia.beretta.ballistics_domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * On every emission of any flow, emits the latest values of all flows that have emitted at least once
 */
inline fun <reified T> instantCombine(vararg flows: Flow<T>): Flow<List<T>> = channelFlow {
    val size = flows.size
    // Use false as "not yet emitted" marker
    val lastValues = Array<Pair<Boolean, T?>>(size) { Pair(false, null as T?) }

    // Each flow is collected in its own child coroutine, so a flow that has not emitted yet does
    // not hold back the others; the result completes only after every flow completes.
    flows.forEachIndexed { index, flow ->
        launch {
            flow.collect { value ->
                lastValues[index] = Pair(true, value)

                // Only values of flows that have already emitted are sent
                @Suppress("UNCHECKED_CAST")
                val numbers = lastValues.filter { it.first }.map { it.second } as List<T>
                // List positions do not match flow indices until all flows have emitted: with
                // three flows where only the third has emitted, the list is just [third].
                send(numbers)
            }
        }
    }
}
