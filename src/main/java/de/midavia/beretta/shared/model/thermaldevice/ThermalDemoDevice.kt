package de.midavia.beretta.shared.model.thermaldevice

import android.os.Parcelable
import de.midavia.beretta.shared.model.KnownDevices
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

// Only name and model are parcelled; the remaining demo properties fall back to their defaults.
@Parcelize
@Serializable
class ThermalDemoDevice(
    override var name: String,
    override var model: String,
) : ThermalDevice(), Parcelable {
    override val deviceType = KnownDevices.GUIDE_DEVICE
    override var deviceAddress = "127.0.0.2"
    /**
     * Set on every construction, including after unparcelling.
     */
    override var isDemo = true
    override var macAddress = "1b.6f.26.af.bc"
    override var deviceInfo = "N/A"
}
