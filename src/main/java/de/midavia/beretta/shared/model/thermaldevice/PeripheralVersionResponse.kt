/*
 * Wraps a single DeviceVersionResponse so it can travel in Android Parcels and through
 * kotlinx.serialization.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PeripheralVersionResponse(val value: DeviceVersionResponse) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }
}
