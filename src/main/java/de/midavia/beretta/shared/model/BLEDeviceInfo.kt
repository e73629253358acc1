/*
 * Defines the Device Information Service UUID and read operations for its text characteristics,
 * each decoding the returned bytes as US-ASCII. Every UUID is built from a short code through
 * uuidFromShortCode, and a name-keyed map collects read operations so callers can iterate over
 * them.
 */
package de.midavia.beretta.shared.model

import java.util.UUID

object BLEDeviceInfo {
    // Expands a 16-bit Bluetooth short code to a full UUID using the Bluetooth base UUID
    fun uuidFromShortCode(code: String): UUID {
        // Four-character codes get "0000" prefixed to fill the first block, so "180A" yields
        // 0000180A-0000-1000-8000-00805F9B34FB; codes of other lengths are used as given.
        val padded = if (code.length == 4) "0000$code" else code
        return UUID.fromString("$padded-0000-1000-8000-00805F9B34FB")
    }

    val deviceInformationServiceUUID: UUID = uuidFromShortCode("180A")

    val manufacturerNameCharacteristic = BLEReadCharacteristicValue<String>(
        uuid = uuidFromShortCode("2A29"),
        converter = { bytes -> String(bytes, Charsets.US_ASCII) }
    )

    val modelNumberCharacteristic = BLEReadCharacteristicValue<String>(
        uuid = uuidFromShortCode("2A24"),
        converter = { bytes -> String(bytes, Charsets.US_ASCII) }
    )

    val serialNumberCharacteristic = BLEReadCharacteristicValue<String>(
        uuid = uuidFromShortCode("2A25"),
        converter = { bytes -> String(bytes, Charsets.US_ASCII) }
    )

    val hardwareRevisionCharacteristic = BLEReadCharacteristicValue<String>(
        uuid = uuidFromShortCode("2A27"),
        converter = { bytes -> String(bytes, Charsets.US_ASCII) }
    )

    val firmwareRevisionCharacteristic = BLEReadCharacteristicValue<String>(
        uuid = uuidFromShortCode("2A26"),
        converter = { bytes -> String(bytes, Charsets.US_ASCII) }
    )

    /**
     * Keys are plain names that callers can use to label each decoded string.
     */
    val deviceInformationServiceAssociatedCharacteristics: Map<String, BLEReadCharacteristicValue<String>> =
        mapOf(
            "manufacturerName" to manufacturerNameCharacteristic,
            "modelNumber" to modelNumberCharacteristic,
            "hardwareRevision" to hardwareRevisionCharacteristic,
            "firmwareRevision" to firmwareRevisionCharacteristic,
        )
}
