/*
 * Serializable wrapper that nests one storage record, with volume and free held as strings, under
 * value.
 */
package de.midavia.beretta.shared.model.thermaldevice

import kotlinx.serialization.Serializable

@Serializable
class StorageBody(
    val value: Storage
) {
    @Serializable
    class Storage(
        val volume: String,
        val free: String
    )
}
