/*
 * Decodes the bytes as UTF-8 text and maps it to a unit with MeasurementUnit.fromString.
 */
package de.midavia.beretta.shared.model

import kotlin.text.Charsets

object NotificationUnitsParser : (ByteArray) -> LRFDevice.MeasurementUnit {
    override fun invoke(bytes: ByteArray): LRFDevice.MeasurementUnit {
        val text = String(bytes, Charsets.UTF_8)
        return LRFDevice.MeasurementUnit.fromString(text)
    }
}
