/*
 * Holds one configured BLE device that can pass through Android Parcels and kotlinx serialization;
 * only profiles is mutable.
 */
package de.midavia.beretta.shared.ifs.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ConfiguredBLEDevice(
    val deviceId: ByteArray,
    val deviceType: DeviceType,
    val name: String,
    var profiles: Short
) : Parcelable {
    /**
     * Role of the device; kotlinx serialization stores it by constant name.
     */
    enum class DeviceType {
        PERIPHERAL,
        CENTRAL,
        APP
    }
}
