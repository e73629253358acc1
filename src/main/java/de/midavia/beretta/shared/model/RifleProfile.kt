/*
 * Represents a saved rifle setup as a Device, so it can be serialized or parcelled like one. Every
 * overridden Device member is either derived from the profile's fields or fixed, and its setters
 * ignore writes.
 */
package de.midavia.beretta.shared.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class RifleProfile constructor(
    val id: Int,
    val profileName: String,
    val silhouette: String,
    val rifleName: String,
    val scopeName: String,
    val cartridgeName: String,
    val zeroDistance: String? = null,
    val unitZeroDistance: String? = null
) : Device(), Parcelable {
    override val deviceType: KnownDevices get() = KnownDevices.RIFLE_PROFILE
    override var name: String
        get() = profileName
        set(_) {}
    /**
     * The data class hashCode covers every constructor property, so this address changes whenever
     * any field differs. Writes to it are discarded, as for name and isDemo.
     */
    override var deviceAddress: String
        get() = hashCode().toString()
        set(_) {}
    override val macAddress: String get() = id.toString()
    override val connected: Boolean get() = false
    override var isDemo: Boolean
        get() = false
        set(_) {}
}
