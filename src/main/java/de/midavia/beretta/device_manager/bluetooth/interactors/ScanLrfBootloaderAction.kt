/*
 * Suspending step of the LRF bootloader update: it announces a scan for the OTA bootloader LRF
 * device on the update step channel. It then returns the interactor's scan-and-connect flow for
 * that device, for the caller to use.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.IndeterminateStepType
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.model.LRFDevice
import de.midavia.beretta.shared.model.UpdateStep
import de.midavia.beretta.shared.model.UpdateType

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

internal class ScanLrfBootloaderAction(
    private val scope: ProducerScope<UpdateStep<LRFDevice>>,
    private val interactor: UpdateBleChipFirmwareInteractor
) : suspend (Unit) -> Flow<out BLEDevice> {
    /**
     * The Unit argument carries no data; it only fits the suspend (Unit) function type this class
     * implements.
     */
    override suspend fun invoke(unit: Unit): Flow<BLEDevice> {
        // The scan step is sent before the flow is returned, so collectors of the channel see it
        // ahead of any result from that flow.
        scope.trySend(
            UpdateStep.IndeterminateStep(
                UpdateType.SoCUpdate,
                IndeterminateStepType.ScanForDevice(KnownDevices.OTA_BOOTLOADER_LRF)
            )
        )

        return interactor.scanAndConnectSpecificDeviceInteractor.execute(KnownDevices.OTA_BOOTLOADER_LRF)
    }
}
