/*
 * Announces a scan step for the ZF OTA bootloader on the producer channel. It then hands the
 * search to the scan-and-connect interactor and returns that interactor's flow of found devices.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.IFSDevice
import de.midavia.beretta.shared.model.IndeterminateStepType
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.model.UpdateStep
import de.midavia.beretta.shared.model.UpdateType

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

/**
 * Function for scanning for the bootloader device.
 */
internal suspend fun ProducerScope<UpdateStep<IFSDevice>>.scanForBootloaderZf(
    interactor: UpdateBleChipFirmwareInteractor
): Flow<BLEDevice> {
    // trySend does not suspend, so a full or closed channel drops this step rather than holding up
    // the scan.
    this@scanForBootloaderZf.trySend(
        UpdateStep.IndeterminateStep(
            UpdateType.SoCUpdate,
            IndeterminateStepType.ScanForDevice(KnownDevices.OTA_BOOTLOADER_ZF)
        )
    )
    return interactor.scanAndConnectSpecificDeviceInteractor.execute(KnownDevices.OTA_BOOTLOADER_ZF)
}
