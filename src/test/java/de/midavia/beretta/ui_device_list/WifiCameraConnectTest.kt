package de.midavia.beretta.ui_device_list

import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH35
import de.midavia.devices.domain.thermal.guide.EndPoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Wi-Fi camera connect: the granted network, the stand-in camera read and listed. */
@RunWith(RobolectricTestRunner::class)
class WifiCameraConnectTest : DevicesTabSteps() {
    @Test
    fun wifiConnectReadsTheCameraAndListsIt() {
        openPager("Thermals", s(R.string.device_name_bur_h35))
        page(1)
        click(s(R.string.action_scan_wifi))
        host.idle()
        grantCameraNetwork()
        host.idleUntil { deviceManager.connectedDevices.isNotEmpty() }
        // Read from the camera, listed as the model the user picked.
        val camera = deviceManager.connectedDevices.single() as BurrisThermalH35
        assertEquals(host.camera.mac, camera.macAddress)
        assertEquals(host.camera.ssid.replace('-', ' '), camera.name)
        // The success dialog the pager queues.
        host.idleUntil { composeNodes(); s(R.string.at_success_connect) in host.visibleTexts() }
        assertTrue(s(R.string.am_success_connect) in host.visibleTexts())
    }
}

/** A camera that doesn't answer gives the failure dialog; its retry asks again and reads the camera once it answers. */
@RunWith(RobolectricTestRunner::class)
class WifiCameraFailureTest : DevicesTabSteps() {
    @Test
    fun aSilentCameraGivesTheFailureDialogAndRetryConnectsIt() {
        openPager("Thermals", s(R.string.device_name_bur_h35))
        page(1)
        val address = host.camera.address
        host.camera.stop()
        System.setProperty(EndPoints.DEVICE_ADDRESS_PROPERTY, address)
        click(s(R.string.action_scan_wifi))
        host.idle()
        grantCameraNetwork()
        host.idleUntil { composeNodes(); s(R.string.at_failed_connect) in host.visibleTexts() }
        assertTrue(deviceManager.connectedDevices.isEmpty())

        host.camera.start().pointAppHere()
        click(s(R.string.pos_btn_failed_connect).uppercase())
        host.idle()
        grantCameraNetwork()
        host.idleUntil { deviceManager.connectedDevices.isNotEmpty() }
        host.idleUntil { composeNodes(); s(R.string.at_success_connect) in host.visibleTexts() }
    }
}
