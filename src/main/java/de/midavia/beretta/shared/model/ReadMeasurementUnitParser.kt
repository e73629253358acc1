/*
 * Interprets the UTF-8 bytes read from the device as unit text and resolves it with
 * MeasurementUnit.fromString.
 */
package de.midavia.beretta.shared.model

import kotlin.text.Charsets

object ReadMeasurementUnitParser : (ByteArray) -> LRFDevice.MeasurementUnit {
    override fun invoke(bytes: ByteArray): LRFDevice.MeasurementUnit {
        val newUnit = String(bytes, Charsets.UTF_8)
        return LRFDevice.MeasurementUnit.fromString(newUnit)
    }
}
