/*
 * Maps each wire-level DeviceType to the matching ConfiguredBLEDevice.DeviceType. The when covers
 * every entry, so a new enum entry needs a new branch here.
 */
package de.midavia.beretta.shared.ifs.datasource.network

import de.midavia.beretta.shared.ifs.domain.ConfiguredBLEDevice

fun DeviceType.toDomainModel(): ConfiguredBLEDevice.DeviceType = when (this) {
    DeviceType.ePERIPHERAL -> ConfiguredBLEDevice.DeviceType.PERIPHERAL
    DeviceType.eCENTRAL -> ConfiguredBLEDevice.DeviceType.CENTRAL
    DeviceType.eAPP -> ConfiguredBLEDevice.DeviceType.APP
}
