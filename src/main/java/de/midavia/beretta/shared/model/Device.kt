/*
 * Declares the polymorphic, serializable base for devices, each supplying its type, address, name,
 * connection state, MAC address and demo flag. A derived property maps the runtime subclass back
 * to a KnownDevices constant.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH25
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH35
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH50
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalHandheldV2
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalScopeV2
import de.midavia.beretta.shared.model.thermaldevice.NighthunterC35
import de.midavia.beretta.shared.model.thermaldevice.NighthunterH35
import de.midavia.beretta.shared.model.thermaldevice.NighthunterS35

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

/**
 * With polymorphic serialization, concrete subclasses must be registered in a serializers module
 * before they can be encoded or decoded.
 */
@Polymorphic
@Serializable
abstract class Device() {
    abstract val deviceType: KnownDevices
    abstract var deviceAddress: String
    abstract var name: String
    abstract val connected: Boolean
    abstract val macAddress: String
    abstract var isDemo: Boolean

    /**
     * Checks run top to bottom and the first match wins, so a subclass of an earlier type maps to
     * that type. Unlisted classes give null, whatever deviceType holds.
     */
    val knownDeviceType: KnownDevices? get() =
        when (this) {
            is NighthunterH35 -> KnownDevices.NIGHTHUNTER_H35
            is NighthunterC35 -> KnownDevices.NIGHTHUNTER_C35
            is NighthunterS35 -> KnownDevices.NIGHTHUNTER_S35
            is BurrisThermalH25 -> KnownDevices.BURRIS_THERMAL_H25
            is BurrisThermalH35 -> KnownDevices.BURRIS_THERMAL_H35
            is BurrisThermalH50 -> KnownDevices.BURRIS_THERMAL_H50
            is IFSDevice -> KnownDevices.IFS
            is LRFDevice -> KnownDevices.LRF
            is BurrisThermalHandheldV2 -> KnownDevices.BURRIS_THERMAL_H_V2
            is BurrisThermalScopeV2 -> KnownDevices.BURRIS_THERMAL_S_V2
            else -> null
        }
}
