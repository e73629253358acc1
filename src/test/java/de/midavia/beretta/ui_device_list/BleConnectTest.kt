/*
 * Tests the BLE connect flow from a device's step pager. Before each test, BleScanPage pauses the
 * Choreographer and opens the pager, and scan() swipes to the second page, starts a scan and waits
 * for the host's BLE device to be listed. The three tests cover different paths. A tap connects
 * the device, and confirming the success dialog returns to the list with its card. A device out of
 * range gets the failure dialog after the ten-second wait, and retry connects it once it is back
 * in range. With the adapter off, scanning first asks to enable it.
 */
package de.midavia.beretta.ui_device_list

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Looper
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** BLE connect, from the Veracity PH's scan page (one test per class: a fresh JVM each). */
abstract class BleScanPage : DevicesTabSteps() {
    @Before
    fun openScanPage() {
        // The scan's spinner asks for frames without end; paused, the display draws them as the clock goes.
        ShadowChoreographer.setPaused(true)
        // openPager returns only once the pager destination and its image are shown, so the scan
        // page is ready to be swiped to.
        openPager(s(R.string.device_name_bur_veracity))
    }

    protected fun scan() {
        // Page indices start at 0, so 1 is the second step, the one with the scan button.
        page(1)
        click(s(R.string.scan_btn_text))
        host.idleUntil { host.veracity.name in texts() }
    }
}

/** The scan finds the stand-in Veracity PH, a tap connects it and lists it. */
@RunWith(RobolectricTestRunner::class)
class BleConnectTest : BleScanPage() {
    @Test
    fun aFoundVeracityIsConnectedByATapAndListed() {
        // The first step's button opens the phone's Bluetooth settings.
        click(s(R.string.btn_open_bl_settings))
        // peekNextStartedActivity waits without consuming the intent; nextStartedActivity on the
        // next line consumes it.
        host.idleUntil { shadowOf(host.app).peekNextStartedActivity() != null }
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(host.app).nextStartedActivity.action)
        scan()
        click(host.veracity.name)
        host.idleUntil { deviceManager.connectedDevices.isNotEmpty() }
        // single() also fails if more than one device was connected by the tap.
        assertEquals(host.veracity.address, deviceManager.connectedDevices.single().macAddress)
        // Calling composeNodes() inside the predicate lays out the Compose views on every poll, so
        // the dialog's text can be found.
        host.idleUntil { composeNodes(); s(R.string.at_success_connect) in host.visibleTexts() }
        // click matches text exactly, and the button shows its label in upper case.
        click(s(R.string.pos_btn_success_connect).uppercase())
        host.idleUntil { devicesNav().currentDestination!!.id == R.id.devicesFragment && host.veracity.name in cardTitles() }
    }
}

/**
 * A device that does not answer must give the failure dialog, and retry must connect it.
 */
@RunWith(RobolectricTestRunner::class)
class BleConnectRetryTest : BleScanPage() {
    @Test
    fun aDeviceThatDoesNotAnswerGivesTheFailureDialogAndRetryConnectsIt() {
        scan()
        // The device is taken out of range before the tap, so the connection attempt gets no
        // answer.
        host.veracity.inRange = false
        click(host.veracity.name)
        // The app waits ten seconds for the connection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        host.idleUntil { composeNodes(); s(R.string.at_failed_connect) in host.visibleTexts() }
        assertTrue(deviceManager.connectedDevices.isEmpty())
        // The device is back in range before retry, so the second attempt can succeed.
        host.veracity.inRange = true
        click(s(R.string.pos_btn_failed_connect).uppercase())
        host.idleUntil { deviceManager.connectedDevices.isNotEmpty() }
        host.idleUntil { composeNodes(); s(R.string.at_success_connect) in host.visibleTexts() }
    }
}

/**
 * Scanning with the adapter off is refused once and then granted.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothOffTest : BleScanPage() {
    @Test
    fun withBluetoothOffTheAppAsksToTurnItOn() {
        val adapter = (host.app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(false)
        page(1)
        // In the first pass the enable request is cancelled and the adapter stays off. In the
        // second it is granted. Each pass must raise a new ACTION_REQUEST_ENABLE request.
        for (granted in listOf(false, true)) {
            click(s(R.string.scan_btn_text))
            host.idle()
            // Reading the request consumes it, so the second pass checks a newly raised one.
            val request = shadowOf(host.activity).nextStartedActivityForResult
            assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.action)
            // The adapter's state is set before the result is delivered, so the app sees the
            // adapter on when RESULT_OK arrives.
            shadowOf(adapter).setEnabled(granted)
            shadowOf(host.activity).receiveResult(request.intent, if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
            if (!granted) {
                host.idleUntil { composeNodes(); s(R.string.at_adapter_disabled) in host.visibleTexts() }
                // The dialog is dismissed so the next scan click reaches the page.
                click("OK")
                host.idle()
            }
        }
        // After the grant, the scan runs without another click and finds the device.
        host.idleUntil { host.veracity.name in texts() }
    }
}
