/*
 * BLE operation for enabling notifications from characteristic uuid, carrying a bytes-to-T
 * converter.
 */
package de.midavia.beretta.shared.model

import java.util.UUID

class EnableNotificationsFromCharacteristic<T>(
    override val uuid: UUID,
    val converter: (bytes: ByteArray) -> T) :
    BLEOperation()
