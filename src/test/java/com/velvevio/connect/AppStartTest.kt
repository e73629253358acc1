/*
 * Robolectric tests that drive the app through an AppHost. They cover directory and firmware
 * preparation at start-up, and a second MainApplication instance reloading a saved device and
 * clearing old logs. They also cover the four-tab shell with back navigation inside a tab,
 * app-wide broadcasts shown as dialogs, snackbar, toast and loading overlay, and a dashboard card
 * that opens a web page. Each test calls host.start() itself, and tearDown closes the host after
 * every test.
 */
package com.velvevio.connect

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import de.midavia.beretta.shared.ActivityViewModel
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.shared.model.VeracityPHDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubs.devices.host.AppHost
import java.io.File

/** The app's start and shell, through MainActivity as the manifest starts it. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own host.
     */
    private val host = AppHost()

    /**
     * Runs after every test, passed or failed, so no host stays open into the next one.
     */
    @After
    fun tearDown() = host.close()

    /**
     * A getter rather than a stored value: each access looks the TabLayout up again on the host's
     * current activity, so it is read after start() instead of when the test object is built.
     */
    private val tabs get() = host.activity.findViewById<TabLayout>(R.id.tab_layout)

    @Test
    fun appStartPreparesFilesLoadsDevicesAndKeepsThemForTheNextStart() {
        // The cast is needed because the directories and deviceManager read below are members of
        // MainApplication.
        val app = host.app as MainApplication
        // A log that exists before start-up; the final assertion expects it gone after the second
        // application's onCreate.
        val oldLog = File(app.filesLogging, "old.log").apply { writeText("x") }
        app.filesLogging.listFiles()
        host.start()
        listOf(app.filesCollectionLocal, app.filesCollectionTmp, app.filesLogging, app.filesOTAFirmware).forEach { assertTrue(it.isDirectory) }
        // File.length() is 0 for a missing file, so each check proves that the firmware image
        // exists and that it is not empty.
        assertTrue(File(app.filesOTAFirmware, "BLE_OTA_LRF_Module.cyacd").length() > 0)
        assertTrue(File(app.filesOTAFirmware, "ZF_P218_Tastenboard_1_2.cyacd").length() > 0)
        assertTrue(app.deviceManager.isInitialized)

        // A device added in this run is saved when the activity pauses ...
        app.deviceManager.connectedDevices = listOf(VeracityPHDevice(host.veracity.name, host.veracity.address))
        host.controller.pause()
        // ... and a second start of the application loads it, and clears the logs of the first.
        val second = MainApplication()
        // attach is not callable from the test, so reflection hands the first application's base
        // context to the new instance. Both instances then read the same files, which is what lets
        // the second one find the saved device.
        ReflectionHelpers.callInstanceMethod<Any>(second, "attach", ReflectionHelpers.ClassParameter.from(Context::class.java, app.baseContext))
        second.onCreate()
        // Only addresses are compared, because the reloaded device is a new object.
        assertEquals(listOf(host.veracity.address), second.deviceManager.connectedDevices.map { it.deviceAddress })
        assertFalse(oldLog.exists())
    }

    @Test
    fun shellShowsFourTabsWithDevicesFirstAndEachTabOpensItsScreen() {
        host.start()
        // Titles in tab order; Devices sits at index 1, which is also the pager's starting page
        // checked next.
        assertEquals(listOf("Dashboard", "Devices", "Media", "Ballistics"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val pager = host.activity.findViewById<ViewPager2>(R.id.pager)
        assertEquals(1, pager.currentItem)
        val screens = mutableListOf<Int>()
        // Visiting 0, 2, 3 and then 1 ends on the Devices tab, and the back-navigation check below
        // relies on that through the active nav host.
        for (i in listOf(0, 2, 3, 1)) {
            tabs.getTabAt(i)!!.select()
            host.idle()
            assertEquals(i, pager.currentItem)
            // Each tab's graph start destination is collected; four distinct ids afterwards mean
            // that no two tabs share a start screen.
            screens += activityViewModel().activeNavHost!!.graph.startDestinationId
        }
        assertEquals(4, screens.toSet().size)

        // Back navigates up in the active tab's graph: from the connection assistant to the device list.
        val devices = activityViewModel().activeNavHost!!
        // Remembered so that back must return to exactly this destination, not merely somewhere
        // else.
        val start = devices.currentDestination!!.id
        // The button is found by its visible text through clickText, not by a view id.
        clickText(host.activity.getString(R.string.add_device))
        host.idle()
        assertTrue(devices.currentDestination!!.id != start)
        // Both down and up are sent, as a real key press delivers them.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { host.activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        host.idle()
        assertEquals(start, devices.currentDestination!!.id)
    }

    /**
     * A new provider on each call still returns the activity-scoped instance, so every call sees
     * the same ActivityViewModel while the activity lives.
     */
    private fun activityViewModel() = ViewModelProvider(host.activity)[ActivityViewModel::class.java]

    private fun clickText(text: String) {
        // Depth-first search in child order for a shown TextView with exactly this text; isShown
        // also rejects views hidden by an ancestor, and the first match wins.
        fun find(view: View): View? = when {
            view is TextView && view.isShown && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var view = find(host.activity.window.decorView)!!
        // The matched text may not be clickable itself, so the loop climbs to the nearest
        // clickable ancestor. If none is clickable, the cast of the non-View root parent throws
        // and the test fails.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    @Test
    fun appWideMessagesShowOnTheActivity() {
        // start() returns the activity; its appBroadcast sends every message below.
        val activity = host.start()
        val broadcast = activity.appBroadcast
        var checked: Boolean? = null
        // After the user leaves and comes back, one broadcast still opens one dialog.
        host.controller.pause().resume()
        host.idle()
        // ShadowDialog keeps every dialog shown so far, so the test checks for growth by one
        // rather than for an absolute count.
        val dialogs = ShadowDialog.getShownDialogs().size
        broadcast.sendAlertDialog(AppBroadcast.ScreenBroadcast.DoNotShowAgainDialog("Hint", "Read me", { checked = it }, positiveCallback = {}))
        host.idle()
        assertTrue(host.visibleTexts().containsAll(listOf("Hint", "Read me", activity.getString(R.string.checkbox_do_not_show_again))))
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size)
        val hint = ShadowDialog.getLatestDialog() as AlertDialog
        // Ticking the box before pressing the positive button means the checked callback must
        // deliver true.
        hint.findViewById<CheckBox>(R.id.checkbox)!!.isChecked = true
        hint.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        host.idle()
        assertEquals(true, checked)

        var typed: String? = null
        broadcast.sendAlertDialog(AppBroadcast.ScreenBroadcast.InputTextDialog("Name", "Table name", { typed = it }, positiveCallback = {}))
        host.idle()
        val input = ShadowDialog.getLatestDialog() as AlertDialog
        // Text typed into the dialog's field must reach the input callback once the positive
        // button is pressed.
        input.findViewById<EditText>(R.id.text)!!.setText("Range day")
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        host.idle()
        assertEquals("Range day", typed)

        broadcast.sendSnackbar(R.string.checkbox_do_not_show_again, null, android.R.string.ok, null)
        // Polled with idleUntil instead of one idle call, so the check passes as soon as the text
        // appears rather than at one fixed moment.
        host.idleUntil { activity.getString(R.string.checkbox_do_not_show_again) in host.visibleTexts() }
        broadcast.sendShowToast("Saved")
        host.idleUntil { ShadowToast.getTextOfLatestToast() == "Saved" }
        broadcast.sendShowLoading()
        host.idle()
        // The overlay must switch between VISIBLE and GONE, not INVISIBLE.
        assertEquals(View.VISIBLE, activity.progressBarHolder.visibility)
        broadcast.sendStopShowLoading()
        host.idle()
        assertEquals(View.GONE, activity.progressBarHolder.visibility)
    }

    @Test
    fun dashboardCardOpensItsPage() {
        host.start()
        tabs.getTabAt(0)!!.select()
        host.idle()
        val list = host.activity.findViewById<RecyclerView>(R.id.dashboard_list)
        // The first card must exist and be laid out; otherwise findViewHolderForAdapterPosition
        // returns null and the !! fails.
        assertTrue(list.adapter!!.itemCount > 0)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Robolectric records started activities instead of launching them, so the click must have
        // queued a view intent for an https address.
        val intent = shadowOf(host.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.startsWith("https://"))
    }
}
