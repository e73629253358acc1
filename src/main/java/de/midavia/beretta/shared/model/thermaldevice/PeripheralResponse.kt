/*
 * Wraps a single PeripheralInfo so it can travel in Android Parcels and through
 * kotlinx.serialization.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PeripheralResponse(val value: PeripheralInfo) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
}
