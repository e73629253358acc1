/*
 * Opens the step pager of a thermal model through its group and walks its pages in order. The
 * first page's manual button must send a PDF view intent through the FileProvider authority, with
 * the manual copied into the files directory. The last page's finish button returns to the device
 * list.
 */
package de.midavia.beretta.ui_device_list

import android.content.Intent
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Step pager: the steps in order, the manual through the FileProvider, finish back to the list. */
@RunWith(RobolectricTestRunner::class)
class StepPagerTest : DevicesTabSteps() {
    @Test
    fun stepPagerShowsTheStepsInOrderOpensTheManualAndFinishesToTheList() {
        openPager("Thermals", s(R.string.device_name_bur_h35))
        assertTrue(texts().containsAll(listOf("Switch on the Wi-Fi of your camera", s(R.string.btn_open_manual))))
        assertTrue(hasImage())
        click(s(R.string.btn_open_manual))
        // The tap only posts work, so the test waits for the started activity.
        host.idleUntil { shadowOf(host.app).peekNextStartedActivity() != null }
        val intent = shadowOf(host.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/pdf", intent.type)
        assertEquals(s(R.string.authority), intent.data!!.authority)
        // File.length returns 0 for a missing file, so this check fails both when the copy is
        // absent and when it is empty.
        assertTrue(File(app.filesDir, "manuals/burris_bth_usermanual_EN.pdf").length() > 0)

        // Page indices start at 0: 1 and 2 are the second and third steps.
        page(1)
        assertTrue(texts().containsAll(listOf("Connect to the camera", s(R.string.action_scan_wifi))))
        page(2)
        assertTrue(texts().contains("Done"))
        click(s(R.string.btn_open_discovered_devices))
        host.idle()
        assertEquals(R.id.devicesFragment, devicesNav().currentDestination!!.id)
        assertTrue(texts().contains(s(R.string.title_devices_info)))
    }
}
