/*
 * Drives the add-device assistant from the app's start. The list shows groups and single devices.
 * Five toolbar taps reveal an extra entry, and tapping it adds a sample device to the device
 * manager. Opening a group and then one of its models navigates to the step pager. Each click only
 * posts work, so the host is idled before texts or state are read.
 */
package de.midavia.beretta.ui_device_list

import de.midavia.beretta.shared.model.thermaldevice.NighthunterH35
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Pick a device: groups and devices, the hidden feature adds a sample, a device opens the pager. */
@RunWith(RobolectricTestRunner::class)
class AssistantListTest : DevicesTabSteps() {
    @Test
    fun assistantListsGroupsAndDevicesAndHiddenFeatureAddsSamples() {
        host.start()
        click(s(R.string.add_device))
        host.idle()
        assertTrue(texts().containsAll(listOf("Thermals", s(R.string.device_name_bur_veracity), "Velvevio Connect 2.2.1 (63)")))
        // The extra entry must be absent here, which proves that the toolbar taps are what reveal
        // it.
        assertFalse(texts().contains(s(R.string.device_name_ste_h35)))

        repeat(5) { tapToolbar() }
        host.idle()
        assertEquals(s(R.string.hidden_feature_enabled), ShadowToast.getTextOfLatestToast())
        scrollTo(s(R.string.device_name_ste_h35))
        click(s(R.string.device_name_ste_h35))
        // The sample is added asynchronously, so the test waits for its toast instead of idling
        // for a fixed time.
        host.idleUntil { ShadowToast.getTextOfLatestToast() == "Sample device added" }
        assertTrue(deviceManager.connectedDevices.single() is NighthunterH35)

        // After the group opens, only rows starting with the group's prefix are compared, so its
        // three models must appear in this order.
        click("Thermals")
        host.idleUntil { s(R.string.device_name_bur_h25) in texts() }
        assertEquals(listOf(s(R.string.device_name_bur_h25), s(R.string.device_name_bur_h35), s(R.string.device_name_bur_h50)),
            texts().filter { it.startsWith("Burris Thermal") })
        click(s(R.string.device_name_bur_h35))
        // The extra idle gives navigation time to reach the pager before its destination id is
        // read.
        host.idle(1500)
        assertEquals(R.id.pagerFragment, devicesNav().currentDestination!!.id)
        assertTrue(texts().contains("Burris Thermal H35"))
    }
}
