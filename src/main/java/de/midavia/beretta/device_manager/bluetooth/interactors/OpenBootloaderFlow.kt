/*
 * Prepares an IFS bootloader for notification-driven updating. The scanned device is stored in the
 * shared Ref and its MAC address is recorded on the IFS device. An EnableTX step is offered to the
 * producer channel, and the returned flow subscribes to the bootloader's notifications, starting
 * the IFS update once they are enabled.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.IFSDevice
import de.midavia.beretta.shared.model.IndeterminateStepType
import de.midavia.beretta.shared.model.OTABootloader
import de.midavia.beretta.shared.model.UpdateStep
import de.midavia.beretta.shared.model.UpdateType

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

import kotlin.jvm.internal.Ref

internal suspend fun ProducerScope<UpdateStep<IFSDevice>>.openBootloaderFlow(
    bootloader: BLEDevice,
    bootloaderRef: Ref.ObjectRef<OTABootloader>,
    ifs: IFSDevice,
    interactor: UpdateBleChipFirmwareInteractor
): Flow<ByteArray> {
    // The cast throws ClassCastException if the scanned device is not an OTABootloader.
    bootloaderRef.element = bootloader as OTABootloader
    ifs.bootloaderMacAddress = (bootloaderRef.element as OTABootloader).macAddress
    this@openBootloaderFlow.trySend(
        UpdateStep.IndeterminateStep(
            UpdateType.SoCUpdate,
            IndeterminateStepType.EnableTX
        )
    )
    return BootloaderNotificationFlow(
        bootloaderRef.element!!.receiveNotificationsFromCharacteristic(
            interactor.enableNotificationsFromCharacteristic
        ), interactor, bootloaderRef
    )
}
