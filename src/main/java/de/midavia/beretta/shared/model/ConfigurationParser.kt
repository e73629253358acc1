/*
 * Decodes a device configuration reply into updated copies of both settings objects plus the table
 * name, and records the firmware version on the device along the way. The first two bytes are
 * skipped, and the rest is read in a fixed order through one ByteBuffer, so reordering any read
 * shifts every later field. Unknown enum codes fall back to a default rather than failing.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.getString
import de.midavia.beretta.shared.model.VeracityPHDevice.DigitalLevel
import de.midavia.beretta.shared.model.VeracityPHDevice.DisplayTimeout
import de.midavia.beretta.shared.model.VeracityPHDevice.ElevationUnit
import de.midavia.beretta.shared.model.VeracityPHDevice.ScopeAutoOff
import de.midavia.beretta.shared.model.VeracityPHDevice.UserSettings1
import de.midavia.beretta.shared.model.VeracityPHDevice.UserSettings2

import java.nio.ByteBuffer
import java.nio.ByteOrder

import timber.log.Timber

import unnamed.Quadruple

class ConfigurationParser(private val device: VeracityPHDevice) : (ByteArray) -> Triple<UserSettings1, UserSettings2, String> {
    override fun invoke(it: ByteArray): Triple<UserSettings1, UserSettings2, String> {
        // Arrays that are too short fail here with IllegalArgumentException rather than partway
        // through the reads.
        require(it.size >= 45)

        val dataSlice = it.slice(2..<it.size).toByteArray()

        // wrap starts in big-endian order, so only the multi-byte timeout read below depends on
        // byte order.
        val configData = ByteBuffer.wrap(dataSlice)

        val tableUnit = ElevationUnit.fromByte(configData.get()) ?: ElevationUnit.YARDS

        val elevationKnobUnit = ElevationUnit.fromByte(configData.get()) ?: ElevationUnit.MOA
        Timber.d("ElevationKnobUnit: $elevationKnobUnit")

        // Any byte other than exactly 1 means off.
        val inclinationCompensation = configData.get().toInt() == 1
        Timber.d("InclinationCompensation: $inclinationCompensation")

        val digitalLevel = DigitalLevel.fromByte(configData.get()) ?: DigitalLevel.OFF
        Timber.d("DigitalLevel: $digitalLevel")

        // the display timeout is the only big endian field
        configData.order(ByteOrder.BIG_ENDIAN)
        val displayTimeout = DisplayTimeout.fromShort(configData.short) ?: DisplayTimeout.NEVER
        configData.order(ByteOrder.LITTLE_ENDIAN)

        Timber.d("displayTimeout: $displayTimeout")

        val scopeAutoOff = ScopeAutoOff.fromByte(configData.get()) ?: ScopeAutoOff.NEVER
        Timber.d("ScopeAutoOff: $scopeAutoOff")
        // skip one unused byte
        configData.get()

        // After the eight fixed-size bytes above, this logs 8.
        Timber.i("Buffer Position: ${configData.position()}")
        val tableName = configData.getString(30).trim()
        Timber.d("TableName: $tableName")

        val version1 = configData.get()
        val version2 = configData.get()
        val version3 = configData.get()
        val version4 = configData.get()

        // Byte.toInt keeps the sign, so a version byte of 200 is stored as -56.
        device.firmwareVersion = Quadruple(
            version1.toInt(),
            version2.toInt(),
            version3.toInt(),
            version4.toInt()
        )

        // copy keeps every other setting at the device's current value.
        return Triple(
            device.settings1.copy(
                tableUnit = tableUnit,
                elevationKnobUnit = elevationKnobUnit,
                inclinationCompensation = inclinationCompensation
            ),
            device.settings2.copy(
                digitalLevel = digitalLevel,
                displayTimeout = displayTimeout,
                scopeAutoOff = scopeAutoOff
            ),
            tableName,
        )
    }
}
