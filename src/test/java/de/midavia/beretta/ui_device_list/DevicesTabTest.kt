/*
 * Starts the app with no devices, then adds two devices straight to the device manager and checks
 * the card list the Devices tab draws from them. The test covers connection icons by device kind,
 * move up and delete with undo through the context menu, and a tap that opens the start screen.
 * Pausing the activity must write the devices in their list order.
 */
package de.midavia.beretta.ui_device_list

import de.midavia.beretta.shared.model.VeracityPHDevice
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH35
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * My devices: cards with status icons, move, delete with undo, open the start screen,
 * saved on pause. The other device-list jobs have a class each (AssistantListTest, StepPagerTest, WifiCameraConnectTest):
 * one app start with Compose per JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class DevicesTabTest : DevicesTabSteps() {
    @Test
    fun myDevicesShowsCardsReordersDeletesWithUndoOpensStartScreenAndSaves() {
        host.start()
        // With no devices, the info text and the add button are shown.
        assertTrue(texts().containsAll(listOf(s(R.string.title_devices_info), s(R.string.add_device))))

        deviceManager.addDevice(VeracityPHDevice(host.veracity.name, host.veracity.address))
        deviceManager.addDevice(BurrisThermalH35("Burris BTH 1122", "AA:BB:CC:DD:11:22"))
        host.idle()
        // The second device added is shown first.
        assertEquals(listOf("Burris BTH 1122", host.veracity.name), cardTitles())
        assertFalse(texts().contains(s(R.string.title_devices_info)))
        // The icon depends on the device's connection kind: a Bluetooth icon for one and a Wi-Fi
        // icon for the other, both showing disconnected.
        assertEquals(R.drawable.ic_baseline_bluetooth_disconnected, connectionIcon(host.veracity.name))
        assertEquals(R.drawable.ic_baseline_wifi_off_24, connectionIcon("Burris BTH 1122"))

        contextMenu(host.veracity.name, s(R.string.action_move_up))
        assertEquals(listOf(host.veracity.name, "Burris BTH 1122"), cardTitles())

        // The delete string takes an argument, so it is formatted with an empty one to match the
        // menu entry's text exactly.
        contextMenu("Burris BTH 1122", s(R.string.action_delete, ""))
        assertEquals(listOf(host.veracity.name), cardTitles())
        click(s(R.string.sn_undo_delete_action))
        host.idle()
        assertEquals(listOf(host.veracity.name, "Burris BTH 1122"), cardTitles())

        click(host.veracity.name)
        host.idle()
        assertEquals(R.id.veracityStartFragment, devicesNav().currentDestination!!.id)

        host.controller.pause()
        val saved = File(app.filesDir, "devices.json").readText()
        // If the first address is at 10 and the second at 80, 10 lies in 0 until 80 and the test
        // passes. A missing first address (-1) fails, and so does a missing second one, because 0
        // until -1 is empty.
        assertTrue(saved.indexOf(host.veracity.address) in 0 until saved.indexOf("AA:BB:CC:DD:11:22"))
    }
}
