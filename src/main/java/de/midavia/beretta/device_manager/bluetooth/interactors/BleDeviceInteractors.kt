/*
 * Bundles four Bluetooth device interactors into one value and wires them together in the factory.
 * build first makes the app firmware interactor from the asset manager and two firmware file
 * descriptions. It then makes the scan-and-connect interactor. That same instance goes into the
 * BLE chip firmware interactor along with the two CYUpdateManager instances, so chip updates reuse
 * its scan and connect path. The availability scanner shares one BleScanner with the
 * scan-and-connect interactor.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import android.content.Context
import android.content.res.AssetManager

import de.midavia.beretta.device_manager.DeviceManager
import de.midavia.beretta.shared.bluetooth.cypress.CYUpdateManager
import de.midavia.beretta.shared.bluetooth.scanner.BleScanner
import de.midavia.beretta.shared.model.FirmwareFileData

import java.io.IOException

data class BleDeviceInteractors(
    val updateAppFirmwareInteractor: UpdateAppFirmwareInteractor,
    val updateBleChipFirmwareInteractor: UpdateBleChipFirmwareInteractor,
    val scanAndConnectSpecificDeviceInteractor: ScanAndConnectSpecificDeviceInteractor,
    val scanForSpecificDeviceAvailable: ScanForSpecificDeviceAvailable
) {

    companion object Factory {
        /**
         * Makes IOException a checked exception for Java callers; build catches nothing, so any
         * IOException raised while building propagates unchanged.
         */
        @Throws(IOException::class)
        fun build(
            context: Context,
            bleScanner: BleScanner,
            deviceManager: DeviceManager,
            assetManager: AssetManager,
            appFirmwareFileData: FirmwareFileData,
            cyUpdateManagerIFS: CYUpdateManager,
            cyUpdateManagerLRF: CYUpdateManager,
            appFirmwareFileDataCyacd2: FirmwareFileData,
        ): BleDeviceInteractors {

            val updateAppFirmwareInteractor =
                UpdateAppFirmwareInteractor(assetManager, appFirmwareFileData, appFirmwareFileDataCyacd2)

            val scanAndConnectSpecificDeviceInteractor =
                ScanAndConnectSpecificDeviceInteractor(context, bleScanner, deviceManager)

            // Must come after the scan-and-connect interactor because it takes that exact instance
            // as a constructor argument.
            val updateBleChipFirmwareInteractor =
                UpdateBleChipFirmwareInteractor(
                    scanAndConnectSpecificDeviceInteractor,
                    cyUpdateManagerIFS,
                    cyUpdateManagerLRF
                )
            // Gets the same bleScanner object as the scan-and-connect interactor.
            val scanForSpecificDeviceAvailable = ScanForSpecificDeviceAvailable(bleScanner)

            // Argument order must match the primary constructor, which lists the BLE chip
            // interactor before the scan-and-connect interactor.
            return BleDeviceInteractors(
                updateAppFirmwareInteractor,
                updateBleChipFirmwareInteractor,
                scanAndConnectSpecificDeviceInteractor,
                scanForSpecificDeviceAvailable
            )
        }
    }
}
