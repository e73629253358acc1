/*
 * Wraps an upstream flow of notification events as a cold flow of bytes. Each collect call
 * collects the upstream once through a fresh BootloaderNotificationCollector, so every collection
 * starts the IFS update again once notifications are enabled.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.OTABootloader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import kotlin.jvm.internal.Ref

internal class BootloaderNotificationFlow(
    private val upstream: Flow<BLEDevice.ReceiveNotificationEvent<ByteArray>>,
    private val interactor: UpdateBleChipFirmwareInteractor,
    private val bootloaderRef: Ref.ObjectRef<OTABootloader>,
) : Flow<ByteArray> {

    override suspend fun collect(collector: FlowCollector<ByteArray>) {
        upstream.collect(
            BootloaderNotificationCollector(
                collector,
                interactor,
                bootloaderRef
            )
        )
    }
}
