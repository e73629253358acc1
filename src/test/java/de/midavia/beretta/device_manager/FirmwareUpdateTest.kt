package de.midavia.beretta.device_manager

import com.velvevio.connect.MainApplication
import de.midavia.beretta.device_manager.bluetooth.interactors.BleDeviceInteractors
import de.midavia.beretta.shared.bluetooth.cypress.CYUpdateManager
import de.midavia.beretta.shared.bluetooth.cypress.CustomFileReader
import de.midavia.beretta.shared.bluetooth.cypress.InvalidDataError
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.FirmwareFileData
import de.midavia.beretta.shared.model.IFSDevice
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.model.OTABootloader
import de.midavia.beretta.shared.model.UpdateStep
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.toList
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.devices.ble.IfsStandIn
import stubs.devices.ble.OtaBootloaderStandIn
import java.io.File

/**
 * The firmware update interactors, built as BleDeviceInteractors.build joins them, in the started app
 * (the images are the files MainApplication copied at its start), against the stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateTest {
    private val ble by lazy { BleStandIns() }
    private val deviceManager by lazy { ble.newDeviceManager() }
    private val ifsImage = "Firmware/ZF_P218_Tastenboard_1_2.cyacd"
    /**
     * Reads an image from MainApplication's filesOTAFirmware directory. The cast requires the
     * running application to be MainApplication.
     */
    private fun copied(name: String) = File((ble.context as MainApplication).filesOTAFirmware, name).inputStream()

    /**
     * The app image is version 3 to 1 (.bin) and the bootloader image is 2 to 9 (.cyacd2), each
     * with its .crc file. Two CYUpdateManagers read the copied .cyacd files.
     */
    private val interactors by lazy {
        BleDeviceInteractors.build(
            ble.context, ble.bleScanner, deviceManager, ble.context.assets,
            FirmwareFileData("Firmware/IFS_Application_3_1.bin", "IFS_Application_3_1.bin", 3 to 1, null, "Firmware/IFS_Application_3_1.bin.crc", "IFS_Application_3_1.bin.crc"),
            CYUpdateManager(CustomFileReader(copied("ZF_P218_Tastenboard_1_2.cyacd")), null),
            CYUpdateManager(CustomFileReader(copied("BLE_OTA_LRF_Module.cyacd")), null),
            FirmwareFileData("Firmware/IFS_Application_2_9.cyacd2", "IFS_Application_2_9.cyacd2", 2 to 9, null, "Firmware/IFS_Application_2_9.cyacd2.crc", "IFS_Application_2_9.cyacd2.crc"),
        )
    }

    @After
    fun tearDown() = ble.tearDown(deviceManager)

    @Test
    fun appFirmwareGoesToTheScopeAsIfsCommands() {
        val standIn = ble.install(IfsStandIn(address = "AA:BB:CC:00:05:01"))
        val ifs = ble.connect(deviceManager, ble.scan(KnownDevices.IFS).single()) as IFSDevice
        // Reported as 3.0.0, below the 3 to 1 that the app image is labelled with.
        ifs.firmwareVersion = Triple(3, 0, 0)

        // The full image transfer gets 120 s instead of await's default 30 s.
        val steps = ble.await(120_000) { interactors.updateAppFirmwareInteractor.execute(ifs).toList() }

        assertSame(ifs, (steps.last() as UpdateStep.ResultStep<*>).result)
        assertTrue(steps.any { it is UpdateStep.DeterminateStep })
        assertTrue(standIn.firmwareComplete)
        assertArrayEquals(ble.context.assets.open("Firmware/IFS_Application_3_1.bin").readBytes(), standIn.firmware.toByteArray())
    }

    @Test
    fun cyacdImageGoesRowByRowToTheBootloaderAndTheScopeComesBack() {
        val bootloaderStandIn = ble.install(OtaBootloaderStandIn(address = "AA:BB:CC:00:06:0F"))
        ble.install(IfsStandIn(address = "AA:BB:CC:00:06:01"))
        val found = ble.await { interactors.scanForSpecificDeviceAvailable.execute(ble.context, KnownDevices.OTA_BOOTLOADER_ZF, 5000) }
        val bootloader = ble.connect(deviceManager, found) as OTABootloader

        val steps = ble.await(60_000) { interactors.updateBleChipFirmwareInteractor.execute(bootloader).toList() }

        assertTrue(steps.last() is UpdateStep.ResultStep && (steps.last() as UpdateStep.ResultStep<*>).result is IFSDevice)
        val rows = CustomFileReader(ble.context.assets.open(ifsImage)).fileRows
        // Compares the row numbers in the file's order with the second element of each (arrayId,
        // rowNo) key the bootloader stored.
        assertEquals(rows.map { it.rowNo }, bootloaderStandIn.rows.keys.map { it.second })
        rows.forEach { assertArrayEquals(it.data, bootloaderStandIn.rows[it.arrayId to it.rowNo]) }
        assertTrue(bootloaderStandIn.exited)
    }

    @Test
    fun aRowTheBootloaderRefusesEndsInInvalidData() {
        val bootloaderStandIn = ble.install(OtaBootloaderStandIn(address = "AA:BB:CC:00:07:0F"))
        bootloaderStandIn.refuseRow = 0x11
        val found = ble.await { interactors.scanForSpecificDeviceAvailable.execute(ble.context, KnownDevices.OTA_BOOTLOADER_ZF, 5000) }
        val bootloader = ble.connect(deviceManager, found) as OTABootloader

        val steps = mutableListOf<UpdateStep<BLEDevice>>()
        var error: Throwable? = null
        ble.await(60_000) {
            // catch records the error and ends the flow without throwing, so steps keeps
            // everything emitted before and at the failure.
            interactors.updateBleChipFirmwareInteractor.execute(bootloader).catch { error = it }.toList(steps)
        }

        assertSame(InvalidDataError, error)
        // The same InvalidDataError object is both thrown and carried by the last StepFailed step.
        assertSame(InvalidDataError, (steps.last() as UpdateStep.StepFailed<*>).exception)
        assertEquals(listOf(0x10), bootloaderStandIn.rows.keys.map { it.second })
    }
}
