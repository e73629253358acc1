/*
 * Unwraps the storage reply and parses its two numeric strings into a Storage.
 */
package de.midavia.devices.domain.thermal.guide.dto

import de.midavia.devices.domain.thermal.guide.model.Storage
import kotlinx.serialization.Serializable

/**
 * Body of GET peripheral/storage: {"value":{"volume":"1000","free":"250"}}, numbers as strings.
 */
@Serializable
data class StorageBodyDto(val value: StorageDto)

@Serializable
data class StorageDto(val volume: String, val free: String)

/**
 * toInt throws NumberFormatException on text that is not a number or exceeds Int, for example
 * "250MB".
 */
fun StorageBodyDto.toDomainModel() = Storage(value.volume.toInt(), value.free.toInt())
