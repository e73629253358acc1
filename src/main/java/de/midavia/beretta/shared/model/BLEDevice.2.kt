package de.midavia.beretta.shared.model

/**
 * Uses the same key names as deviceInformationServiceAssociatedCharacteristics, plus serialNumber.
 */
fun DeviceInfo.toMap() = mapOf<String, String>(
    "manufacturerName" to manufacturerName,
    "modelNumber" to modelNumber,
    "serialNumber" to serialNumber,
    "hardwareRevision" to hardwareRevision,
    "firmwareRevision" to firmwareRevision,
)
