package de.midavia.beretta.shared.model

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that converts to string flow
 */
class SerialNumberFlowCollector<T>(
    private val collector: FlowCollector<String>,
    private val serialNumber: String
) : FlowCollector<T> {
    /**
     * The upstream value is discarded, and every emission forwards the same serial number.
     */
    override suspend fun emit(value: T) = collector.emit(serialNumber)
}
