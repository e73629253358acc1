/*
 * Robolectric tests drive the app through its own views and Compose semantics against the AppHost
 * camera, whose settings map holds one JSON object per path such as "misc/units". Each test seeds
 * camera.settings or the media folder, then opens a device hub through openHub. It then clicks,
 * selects or touches what a user would, and polls with host.idleUntil until the camera holds the
 * expected value. Classic views are found by exact text across all shown windows, topmost first.
 * Compose screens are read through nodes(), which draws each Compose root first so newly composed
 * text is present.
 */
package de.midavia.beretta.ui_thermal

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.SurfaceView
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velvevio.connect.MainApplication
import de.midavia.beretta.shared.adapters.ThermalMediaListAdapter
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalHandheldV2
import de.midavia.beretta.shared.model.thermaldevice.NighthunterC35
import de.midavia.beretta.shared.model.thermaldevice.NighthunterS35
import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.devices.host.AppHost
import java.io.File
import kotlin.math.abs

/** Thermal settings, media on the camera and zeroing, through the app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class ThermalSettingsAndZeroingTest {
    /**
     * JUnit creates a fresh instance for each test, so every test gets its own host and camera
     * state.
     */
    private val host = AppHost()

    /**
     * A getter, so each use reads host.camera again instead of a value captured at construction.
     */
    private val camera get() = host.camera

    @After
    fun tearDown() = host.close()

    @Test
    fun settingsShowTheCamerasValuesAndEachChangeIsHeldByIt() {
        camera.deviceCode = "ZG14A001"
        put("misc/language", "value" to "German")
        put("camera/compensation", "value" to "shutter")
        put("misc/timepattern", "value" to "12H")
        put("misc/datepattern", "value" to "dmy")
        put("camera/osdgate", "osd" to "time")
        // Written directly because put only builds string primitives, and brightness must stay a
        // JSON number.
        camera.settings["peripheral/light"] =
            JsonObject(mapOf("work" to JsonPrimitive("off"), "charge" to JsonPrimitive("off"), "brightness" to JsonPrimitive(5)))
        put("misc/sleepshutdown", "sleep" to "10", "shutdown" to "30")
        put("misc/units", "value" to "yard")
        File(camera.mediaDir, "IMG_0001.jpg").writeBytes(ByteArray(8_000_000))
        openHub(BurrisThermalHandheldV2("Burris Thermal", camera.mac))

        click(string(R.string.settings))
        // The seeded language showing in its row means the camera's values have been read and the
        // rows built.
        host.idleUntil { "German" in host.visibleTexts() }
        val texts = host.visibleTexts()
        // Each seeded raw value must appear in display form, e.g. "shutter" as Shutter and "dmy"
        // as Day/Month/Year.
        for (shown in listOf("Shutter", "12 hours", "Day/Month/Year", "10 minutes", "30 minutes", "Yard", "25.000 %")) {
            assertTrue("$shown in $texts", shown in texts)
        }
        // osd "time" turns on only the time switch, and the light's "work" "off" leaves Power
        // indicator off.
        assertTrue(switch("Show time on pictures").isChecked)
        assertFalse(switch("Show date on pictures").isChecked)
        assertFalse(switch("Power indicator").isChecked)
        assertFalse(switch("Ultra power saving").isChecked)

        // held polls until the camera stores the raw value the option maps to, such as 24 hours to
        // "24H".
        select("Language", "French"); held("misc/language", "value", "French")
        select("Compensation", "Scene"); held("camera/compensation", "value", "scene")
        select("Time format", "24 hours"); held("misc/timepattern", "value", "24H")
        select("Date format", "Year/Month/Day"); held("misc/datepattern", "value", "ymd")
        select("Sleep", "15 minutes"); held("misc/sleepshutdown", "sleep", "15")
        select("Shutdown", "60 minutes"); held("misc/sleepshutdown", "shutdown", "60")
        // Sleep and shutdown share one object, so writing shutdown must keep the sleep value
        // written just before.
        assertEquals("15", camera.setting("misc/sleepshutdown", "sleep"))
        select("Units", "Meter"); held("misc/units", "value", "meter")
        // Adding the date to the time makes osd "timedate".
        switch("Show date on pictures").performClick(); held("camera/osdgate", "osd", "timedate")
        switch("Power indicator").performClick(); held("peripheral/light", "work", "on")
        // The brightness bar counts its steps from 1: the camera's 5 is step 4, the last step is 10.
        val brightness = (textView("Work indicator brightness").parent as ViewGroup).getChildAt(1) as SeekBar
        assertEquals(4, brightness.progress)
        // Setting progress in code still notifies the bar's listener, so the last step reaches the
        // camera.
        brightness.progress = brightness.max; held("peripheral/light", "brightness", "10")

        // Ultra power saving asks first; the camera changes only after the confirmation, and a
        // cancel turns the switch back off.
        switch("Ultra power saving").performClick()
        // The confirmation button's text showing is the sign that the dialog is up.
        host.idleUntil { "Switch on" in host.visibleTexts() }
        click("Cancel")
        assertFalse(switch("Ultra power saving").isChecked)
        assertEquals("off", camera.setting("misc/superpowersave"))
        switch("Ultra power saving").performClick()
        host.idleUntil { "Switch on" in host.visibleTexts() }
        // While the dialog is open and before it is confirmed, the camera must still hold "off".
        assertEquals("off", camera.setting("misc/superpowersave"))
        click("Switch on"); held("misc/superpowersave", "value", "on")
        // Turning it off again has no confirmation and writes "off" at once.
        switch("Ultra power saving").performClick(); held("misc/superpowersave", "value", "off")

        // The device clock follows the phone's.
        click("Sync with phone time")
        // Polls until the seeded 1_700_000_000 is replaced by the synced value.
        host.idleUntil { camera.settings.getValue("misc/time")["value"]!!.jsonPrimitive.long != 1_700_000_000L }
        // The camera holds local wall-clock seconds, that is UTC epoch seconds plus the zone
        // offset: in UTC+1 it holds now/1000 + 3600. A 60 s tolerance absorbs the polling time.
        val offset = java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000
        val held = camera.settings.getValue("misc/time")["value"]!!.jsonPrimitive.long
        assertTrue("device clock $held", abs(held - offset - System.currentTimeMillis() / 1000) < 60)
        // The rows rebuilt after the clock read keep the picks made above.
        assertTrue("Scene" in host.visibleTexts())
    }

    @Test
    fun aFailedUnitsReadIsReportedWhileOtherFailedReadsKeepTheirDefaults() {
        camera.deviceCode = "ZG14A001"
        put("misc/language", "value" to "German")
        put("camera/osdgate", "osd" to "off")
        // Reads of these three paths return unreadable data, while the other paths still answer
        // normally.
        camera.garbled += listOf("misc/units", "camera/osdgate", "peripheral/storage")
        openHub(BurrisThermalHandheldV2("Burris Thermal", camera.mac))

        click(string(R.string.settings))
        // Both the error and the language value must appear, so one failed read does not stop the
        // other rows.
        host.idleUntil { string(R.string.at_generic_error) in host.visibleTexts() }
        host.idleUntil { "German" in host.visibleTexts() }
        // The camera's osd "off" is never read, so both picture switches keep their default,
        // checked.
        assertTrue(switch("Show time on pictures").isChecked && switch("Show date on pictures").isChecked)
    }

    @Test
    fun cameraMediaAreListedSelectedDownloadedWithProgressIntoLocalMediaAndDeleted() {
        // The two files have different byte patterns, so the byte-for-byte checks below tell them
        // apart.
        val photo = File(camera.mediaDir, "20240101_IMG_0001.jpg").apply { writeBytes(ByteArray(300_000) { it.toByte() }) }
        val video = File(camera.mediaDir, "20240102_VID_0002.mp4").apply { writeBytes(ByteArray(500_000) { (it / 7).toByte() }) }
        openHub(NighthunterC35("Nighthunter C35", camera.mac))
        click(string(R.string.fragment_media_device))
        host.idleUntil { grid().adapter!!.itemCount == 2 }
        assertTrue(host.visibleTexts().containsAll(listOf("IMG", "VID")))

        // A long press starts the selection, a tap adds the second file; the toolbar offers download and delete.
        item(0).findViewById<View>(R.id.imageContainer).performLongClick(); host.idle()
        item(1).findViewById<View>(R.id.selected_overlay).performClick(); host.idle()
        assertTrue(toolbar().menu.findItem(R.id.action_download).isVisible)
        // Fires the toolbar action directly, as tapping the menu item would.
        toolbar().menu.performIdentifierAction(R.id.action_download, 0)
        // Texts are gathered on every poll because the progress dialog and its counter show only
        // while the transfer runs.
        val seen = mutableSetOf<String>()
        val local = (host.app as MainApplication).filesCollectionLocal
        host.idleUntil { seen += host.visibleTexts(); File(local, photo.name).length() == photo.length() && File(local, video.name).length() == video.length() }
        host.idleUntil { seen += host.visibleTexts(); string(R.string.title_media_download) !in host.visibleTexts() }
        // A counter of 1/2 or 2/2 must have been seen at some poll.
        assertTrue("progress in $seen", string(R.string.title_media_download) in seen && seen.any { it.matches(Regex("[12]/2")) })
        assertTrue(File(local, photo.name).readBytes().contentEquals(photo.readBytes()))
        assertTrue(File(local, video.name).readBytes().contentEquals(video.readBytes()))

        // Delete removes the selected file from the camera and from the list.
        assertEquals("IMG", item(0).findViewById<TextView>(R.id.textView).text.toString())
        item(0).findViewById<View>(R.id.imageContainer).performLongClick(); host.idle()
        toolbar().menu.performIdentifierAction(R.id.action_delete, 0)
        host.idleUntil { grid().adapter!!.itemCount == 1 }
        assertEquals(string(R.string.toast_success_delete), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(video.name), camera.mediaDir.list()!!.toList())
    }

    @Test
    fun guidedZeroingTurnsDistanceRadiusAndTheMarkedHitIntoClicksTheCameraHolds() {
        camera.settings["peripheral/imagelocationa"] = xy(2, 1)
        openGuidedZeroing()
        assertTrue(shown("Base: X 2 | Y 1"))
        setText("Distance to target", "50")
        setText("Target radius", "20")
        // A hit half the radius right and 0.2 up: with a 20 cm radius that is 0.5 × 20 = 10 cm
        // across and 0.2 × 20 = 4 cm up.
        markHit(0.5f, 0.2f)
        // Maps each offset field's label to its number; a field's node carries both its label and
        // its edited text.
        val offsets = nodes().filter { n -> n.editable != null && n.texts.any { it.endsWith("offset") } }.associate { n -> n.texts.first { it.endsWith("offset") } to n.editable!!.toDouble() }
        assertEquals(10.0, offsets.getValue("Horizontal offset"), 0.2)
        assertEquals(4.0, offsets.getValue("Vertical offset"), 0.2)
        // 10 cm and 4 cm at 50 m are 5.8 and 2.3 clicks of 1.714 cm: the clip-on moves the image back by 5 and 2.
        assertTrue(shown("Target: X -3 | Y -1"))
        // Base minus clicks gives 2 − 5 = −3 and 1 − 2 = −1; until transmit the camera keeps 2, 1.
        assertEquals(xy(2, 1), camera.settings["peripheral/imagelocationa"])

        click2(string(R.string.button_transmit))
        // After the send the camera holds the target, and the screen reloads it as the new base.
        host.idleUntil { camera.settings["peripheral/imagelocationa"] == xy(-3, -1) }
        host.idleUntil { shown("Base: X -3 | Y -1") }
    }

    @Test
    fun aCorrectionBeyondTheLimitsIsRefusedAndNothingIsSent() {
        openGuidedZeroing()
        // At 2 m, a hit half the radius off needs so many clicks that X reaches −173, which the
        // send refuses.
        setText("Distance to target", "2")
        markHit(0.5f, 0f)
        assertTrue(shown("Target: X -173 | Y 0"))
        click2(string(R.string.button_transmit))
        // Calling nodes() draws the Compose roots on each poll so the refusal message is composed
        // and can be read.
        host.idleUntil { nodes(); string(R.string.at_confuguration_oob) in host.visibleTexts() }
        assertEquals(xy(0, 0), camera.settings["peripheral/imagelocationa"])
    }

    @Test
    fun valuesChangedOnTheCameraMeanwhileAreDiscardedOrSentAnyway() {
        openGuidedZeroing()
        setText("Distance to target", "50")
        setText("Target radius", "20")
        // Pass one: the camera moved to 1, 1 and the user discards, so 1, 1 stays and becomes the
        // base. Pass two: the camera is at 4, 4 and the user sends anyway, with the target taken
        // from base 1, 1: 1 − 5 = −4 and 1 − 2 = −1.
        for ((meanwhile, choice, held) in listOf(Triple(xy(1, 1), R.string.negative_btn_base_config_changed, xy(1, 1)), Triple(xy(4, 4), R.string.positive_btn_base_config_changed, xy(-4, -1)))) {
            markHit(0.5f, 0.2f)
            // Changed after the hit is marked and before transmit, so the send finds the camera no
            // longer matches the loaded base.
            camera.settings["peripheral/imagelocationa"] = meanwhile
            click2(string(R.string.button_transmit))
            host.idleUntil { nodes(); string(R.string.am_base_config_changed) in host.visibleTexts() }
            // The dialog shows its button labels in capitals, so the resource string is
            // upper-cased to match.
            click2(string(choice).uppercase())
            host.idleUntil { camera.settings["peripheral/imagelocationa"] == held && shown("Base: X ${held["xvalue"]} | Y ${held["yvalue"]}") }
        }
    }

    @Test
    fun theScopesZeroingChangedOnTheCameraMeanwhileIsSentAnyway() {
        camera.deviceCode = "ZG11A001"
        openHub(NighthunterS35("Nighthunter S35", camera.mac))
        // Opens zeroing slot B; its coordinates sit under functionality/zeroinglocation and the
        // active slot under functionality/zeroing.
        click(host.app.getString(R.string.title_image_location_nav, "B"))
        host.idleUntil { shown(string(R.string.button_transmit)) && shown("Base: X 0 | Y 0") }
        setText("Distance to target", "50")
        setText("Target radius", "20")
        markHit(0.5f, 0.2f)
        // The computed target is read from the screen rather than hard-coded.
        val (x, y) = nodes().flatMap { it.texts }.firstNotNullOf { Regex("Target: X (-?\\d+) \\| Y (-?\\d+)").find(it) }.destructured
        // Meanwhile the camera gets another location and switches to slot C.
        camera.settings["functionality/zeroinglocation"] = xy(4, 4)
        put("functionality/zeroing", "zeroing" to "C")
        click2(string(R.string.button_transmit))
        host.idleUntil { nodes(); string(R.string.am_base_config_changed) in host.visibleTexts() }
        click2(string(R.string.positive_btn_base_config_changed).uppercase())
        host.idleUntil { camera.settings["functionality/zeroinglocation"] == xy(x.toInt(), y.toInt()) && shown("Base: X $x | Y $y") }
        // Sending anyway also sets the active slot back to B.
        assertEquals("B", camera.setting("functionality/zeroing", "zeroing"))
        // Discarding takes the camera's values, and the next send goes through without the dialog.
        camera.settings["functionality/zeroinglocation"] = xy(1, 1)
        click2(string(R.string.button_transmit))
        host.idleUntil { nodes(); string(R.string.am_base_config_changed) in host.visibleTexts() }
        click2(string(R.string.negative_btn_base_config_changed).uppercase())
        host.idleUntil { shown("Base: X 1 | Y 1") }
        markHit(0.5f, 0.2f)
        val (x2, y2) = nodes().flatMap { it.texts }.firstNotNullOf { Regex("Target: X (-?\\d+) \\| Y (-?\\d+)").find(it) }.destructured
        click2(string(R.string.button_transmit))
        host.idleUntil { camera.settings["functionality/zeroinglocation"] == xy(x2.toInt(), y2.toInt()) }
    }

    @Test
    fun manualZeroingShowsTheStreamAndEachArrowWritesTheNewCoordinates() {
        camera.settings["peripheral/imagelocationa"] = xy(3, -2)
        openGuidedZeroing()
        click2("Manual")
        host.idleUntil { shown("X: 3 | Y: -2") }
        // Manual mode shows the camera stream in a SurfaceView.
        assertTrue(views().any { it is SurfaceView && it.isShown })
        val pad = nodes().first { "D-Pad" in it.texts }.node.boundsInRoot
        // A touch one third of the pad's width from its centre lands on the arrow on that side.
        val third = pad.width / 3
        // Screen dy −1 is up and raises Y: 3, −2 → 4, −2 → 4, −1 → 3, −1 → 3, −2, so the loop ends
        // where it began.
        for ((dx, dy, held) in listOf(Triple(1, 0, xy(4, -2)), Triple(0, -1, xy(4, -1)), Triple(-1, 0, xy(3, -1)), Triple(0, 1, xy(3, -2)))) {
            // A 50 ms hold is a tap, not a long press.
            touch(pad.center.x + dx * third, pad.center.y + dy * third, 50)
            host.idleUntil { camera.settings["peripheral/imagelocationa"] == held }
        }
        host.idleUntil { shown("X: 3 | Y: -2") }
        click2("Factory default")
        // Factory default resets the location to 0, 0.
        host.idleUntil { camera.settings["peripheral/imagelocationa"] == xy(0, 0) }
    }

    /**
     * Joins every text a node shows: static text, edit field contents and content descriptions, so
     * one label lookup matches any of them.
     */
    private class Node(val node: androidx.compose.ui.semantics.SemanticsNode) {
        val texts: List<String> = node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.EditableText)?.text) +
            node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription).orEmpty()
        /**
         * Null for nodes without an edit field; markHit and the offset map use this to find the
         * fields.
         */
        val editable = node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.EditableText)?.text
    }

    /** Lays out and draws the Compose screen as a display frame does (Compose measures sizes while drawing). */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun frame(compose: ViewRootForTest = composeRoot()) {
        // The Bitmap size is clamped to at least 1 because createBitmap throws on zero width or
        // height.
        val root = compose.also { it.measureAndLayoutForTest() }.view
        root.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888)))
    }

    private fun composeRoots() = views().filterIsInstance<ViewRootForTest>()

    /**
     * views() lists the topmost window first, so a Compose dialog wins over the screen below it.
     */
    private fun composeRoot() = views().filterIsInstance<androidx.compose.ui.platform.ViewRootForTest>().first()

    /**
     * Draws each root first, then reads the merged semantics tree of each, topmost root first.
     */
    private fun nodes(): List<Node> = composeRoots().onEach { frame(it) }.flatMap { r -> r.semanticsOwner.getAllSemanticsNodes(true).map { Node(it) } }

    private fun click2(text: String) {
        // Takes the first node that shows the text and has a click action; first throws if there
        // is none.
        nodes().first { text in it.texts && androidx.compose.ui.semantics.SemanticsActions.OnClick in it.node.config }
            .node.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        host.idle()
    }

    private fun setText(label: String, value: String) {
        // Replaces the field's whole text through its SetText action.
        nodes().first { label in it.texts && androidx.compose.ui.semantics.SemanticsActions.SetText in it.node.config }
            .node.config[androidx.compose.ui.semantics.SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(value))
        host.idle()
    }

    private fun touch(x: Float, y: Float, holdMillis: Long) {
        frame()
        val view = composeRoot().view
        val down = android.os.SystemClock.uptimeMillis()
        // Coordinates are root pixels, the same space as boundsInRoot.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        // Compose times a long press on the real clock, so the hold turns the looper in real time.
        host.idle(holdMillis)
        // The up event keeps the down time, so both events belong to one gesture.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0))
        host.idle()
    }

    /**
     * 1500 ms is well beyond the platform's default long-press timeout.
     */
    private fun longPress(x: Float, y: Float) = touch(x, y, 1500)

    /**
     * The media grid is told apart from other lists by its adapter type.
     */
    private fun grid() = views().filterIsInstance<RecyclerView>().first { it.adapter is ThermalMediaListAdapter }

    /**
     * The holder exists only for laid-out items; otherwise the !! fails.
     */
    private fun item(position: Int) = grid().findViewHolderForAdapterPosition(position)!!.itemView

    private fun toolbar() = views().filterIsInstance<Toolbar>().first { it.menu.findItem(R.id.action_download) != null }

    /**
     * The camera's coordinate shape; JsonObject equality lets it be compared with stored values.
     */
    private fun xy(x: Int, y: Int) = JsonObject(mapOf("xvalue" to JsonPrimitive(x), "yvalue" to JsonPrimitive(y)))

    /**
     * Reads through nodes(), so each check also draws the Compose screens.
     */
    private fun shown(text: String) = nodes().any { text in it.texts }

    /** Hub of a Nighthunter C35, "Image location A": the guided zeroing with the camera's coordinates loaded. */
    private fun openGuidedZeroing() {
        openHub(NighthunterC35("Nighthunter C35", camera.mac))
        click(host.app.getString(R.string.title_image_location_nav, "A"))
        // Ready once transmit shows and the base echoes the camera's stored x and y, which means
        // the screen has loaded them.
        host.idleUntil { shown(string(R.string.button_transmit)) && shown("Base: X ${camera.setting("peripheral/imagelocationa", "xvalue")} | Y ${camera.setting("peripheral/imagelocationa", "yvalue")}") }
    }

    /** Long-presses the target at (x, y) of its radius from the centre, y up. */
    private fun markHit(x: Float, y: Float) {
        // Positions come from the hint text below the target, whose bounds are known.
        val hintTop = nodes().first { string(R.string.info_target_select) in it.texts }.node.boundsInRoot.top
        val width = composeRoot().view.width.toFloat()
        val dp = composeRoot().density.density
        // The target circle is centred in the full-width 4:3 frame just above the hint (12 dp inset
        // at its top, 8 dp around the circle box and 8 dp inside it).
        val top = hintTop - width * 3 / 4 + 12 * dp
        val radius = (hintTop - top - 32 * dp) / 2
        // A press the gesture detector missed (it times the long press on the real clock) is repeated.
        for (attempt in 1..4) {
            // The centre is at half the width and midway between top and hint; y is subtracted
            // because screen y grows downward.
            longPress(width / 2 + x * radius, (top + hintTop) / 2 - y * radius)
            // A hit counts once the horizontal offset leaves "0"; after four misses the loop ends
            // without a hit.
            if (nodes().any { n -> "Horizontal offset" in n.texts && n.editable != "0" }) return
        }
    }

    // --- helpers: the camera stand-in, the hub, and what a user taps -------------------------

    private fun put(path: String, vararg values: Pair<String, String>) {
        // Every value becomes a JSON string; numbers must be written directly instead.
        camera.settings[path] = JsonObject(values.associate { it.first to JsonPrimitive(it.second) })
    }

    private fun held(path: String, key: String, value: String) =
        host.idleUntil { camera.setting(path, key) == value }

    private fun string(id: Int) = host.app.getString(id)

    /** Devices tab, the camera's card, "Connect"; the host grants the camera's network as Android would. */
    private fun openHub(device: ThermalDevice) {
        // Granted before start so the Wi-Fi connect step is permitted.
        shadowOf(host.app).grantPermissions(Manifest.permission.CHANGE_WIFI_STATE)
        host.start()
        (host.app as MainApplication).deviceManager.addDevice(device)
        // Tab 1 is the Devices tab; the device is added before it is shown so its card is listed.
        host.activity.findViewById<TabLayout>(com.velvevio.connect.R.id.tab_layout).getTabAt(1)!!.select()
        host.idle()
        click(device.name)
        host.idle()
        click(string(R.string.start_wifi_connection))
        host.idle()
        // Answers the app's network request as the system would once the user accepts.
        host.grantWifiNetwork()
        // Disconnect appears only when connected, which marks the hub as open.
        host.idleUntil { string(R.string.action_disconnect) in host.visibleTexts() }
        // The warranty reminder (Burris) comes a second after the hub shows; the user leaves it with back.
        host.idle(1500)
        // Only a dialog still showing is dismissed; with no reminder nothing happens.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.onBackPressed()
        host.idle()
    }

    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** Views of every shown window, the topmost (dialogs) first. */
    private fun views(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { it.isShown }.reversed().flatMap { views(it) }
    }

    private fun textView(text: String): TextView =
        views().firstOrNull { it.isShown && it is TextView && it.text?.toString() == text } as TextView?
            ?: throw AssertionError("'$text' not shown in ${host.visibleTexts()}")

    private fun click(text: String) {
        var v: View? = textView(text)
        // Climbs to the nearest clickable ancestor, such as the card or row holding the label.
        while (v != null && !v.isClickable) v = v.parent as? View
        checkNotNull(v) { "nothing clickable around '$text'" }.performClick()
        host.idle()
    }

    /**
     * The titled text is itself the switch; the cast fails if the label is a separate view.
     */
    private fun switch(title: String) = textView(title) as CompoundButton

    /** Picks an option of the spinner in the row titled [title]. */
    private fun select(title: String, option: String) {
        var row: View = textView(title)
        // Climbs from the title until its subtree holds a spinner, which is the row.
        while (views(row).none { it is Spinner }) row = row.parent as View
        val spinner = views(row).filterIsInstance<Spinner>().first()
        // Compares each adapter item's toString with the option; first throws if it is absent.
        val index = (0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString() == option }
        // host.idle then lets the selection listener run and the write reach the camera.
        spinner.setSelection(index)
        host.idle()
    }
}
