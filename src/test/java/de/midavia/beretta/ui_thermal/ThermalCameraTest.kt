package de.midavia.beretta.ui_thermal

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.MediaStore
import android.view.Menu
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velvevio.connect.MainApplication
import de.midavia.beretta.device_manager.connection.HasPendingOperation
import de.midavia.beretta.shared.adapters.ThermalMediaListAdapter
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH35
import de.midavia.beretta.shared.model.thermaldevice.NighthunterC35
import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice
import de.midavia.beretta.ui_media.MediaStartFragment
import de.midavia.beretta.ui_media.details.ThermalMediaDetailsFragment
import de.midavia.beretta.ui_thermal.start.ThermalStartFragment
import de.midavia.beretta.ui_thermal.stream.ThermalStreamFragment
import de.midavia.devices.domain.thermal.guide.EndPoints
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import stubs.devices.host.AppHost

/** The thermal camera screens from the app's start, against the stand-in camera. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ThermalCameraTest {
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private val app get() = host.app as MainApplication

    /** Starts the app with the stand-in camera, this model, known from an earlier run, and opens its hub from the Devices tab. */
    private fun openHub(warrantyReminderDone: Boolean = false, device: ThermalDevice = nighthunterC35()) {
        // The user ticked "do not show again" on the warranty reminder in an earlier run.
        if (warrantyReminderDone) app.getSharedPreferences("UserInfo", 0).edit().putStringSet("doNotAskAgain", setOf(host.camera.mac)).commit()
        host.camera.deviceCode = device.deviceInfo
        host.start()
        app.deviceManager.connectedDevices = listOf(device)
        host.idle(1_000)
        click(device.name)
        host.idleUntil { "Live stream" in host.visibleTexts() }
    }

    private fun nighthunterC35() = NighthunterC35("Nighthunter C35 EEFF", host.camera.mac)

    private fun burrisH35() = BurrisThermalH35("Burris Thermal H35 EEFF", host.camera.mac)

    /** Whether the hub row with this title can be tapped. */
    private fun rowEnabled(title: String): Boolean {
        var v: View? = views().first { it is TextView && it.text?.toString() == title }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        return v != null
    }

    /** Opens the hub and connects the camera as the user does. */
    private fun connect(device: ThermalDevice = nighthunterC35()) {
        openHub(warrantyReminderDone = true, device = device)
        click("Connect")
        grantNetwork()
        host.idleUntil { "Disconnect" in host.visibleTexts() }
    }

    /** Opens the live stream from the connected hub and waits for the camera's first picture parameters. */
    private fun openStream(device: ThermalDevice = nighthunterC35()): ThermalStreamFragment {
        connect(device)
        click("Live stream")
        host.idleUntil { host.activity.findViewById<TextView>(R.id.magnificationView)?.text == "1.0x" }
        return fragment()
    }

    /** The window system's part: the stream's surface is laid out at the view's size. */
    private fun showSurface() {
        val surface = host.activity.findViewById<SurfaceView>(R.id.surfaceView)
        shadowOf(surface).fakeSurfaceHolder.emitSurfaceChanged(PixelFormat.RGBA_8888, surface.width, surface.height)
    }

    /** Picks the item with this title from the popup menu the last tap opened. */
    private fun pick(title: String, menu: Menu = ShadowPopupMenu.getLatestPopupMenu().menu) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val item = menu.children.first { it.isVisible && it.title.toString() == title }
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
        host.idle()
    }

    /** Drags a seek bar to this step and lets go. */
    private fun slide(id: Int, progress: Int) {
        val bar = host.activity.findViewById<SeekBar>(id)
        val listener = shadowOf(bar).onSeekBarChangeListener
        listener.onStartTrackingTouch(bar)
        bar.progress = progress
        listener.onStopTrackingTouch(bar)
        host.idle()
    }

    private fun tap(id: Int) {
        host.activity.findViewById<View>(id).performClick()
        host.idle()
    }

    /** Opens the popup menu of this button and gives the title of its ticked item, then closes it. */
    private fun ticked(id: Int): String? {
        tap(id)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        return popup.menu.children.firstOrNull { it.isChecked }?.title?.toString().also { popup.dismiss() }
    }

    private fun zoomLabel() = host.activity.findViewById<TextView>(R.id.magnificationView).text.toString()

    /** Waits until the camera holds this image control (page, option) at this command byte. */
    private fun awaitControl(page: Int, option: Int, value: Int) =
        host.idleUntil(5_000) { host.camera.controls[page to option] == value }

    /** The system's network prompt is up while the app's connection manager waits for its answer; the host grants it. */
    private fun grantNetwork() {
        host.idleUntil { fragment<ThermalStartFragment>().wifiConnectionManager.managerEvents.value is HasPendingOperation }
        host.grantWifiNetwork()
    }

    /** Every view shown now, the topmost window (a dialog) first. */
    /** The host's part when the phone leaves the camera's network. */
    private fun loseNetwork() {
        val connectivity = shadowOf(host.app.getSystemService(ConnectivityManager::class.java))
        connectivity.networkCallbacks.toList().forEach { it.onLost(ShadowNetwork.newInstance(42)) }
    }

    private fun fragments(fm: FragmentManager = host.activity.supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private inline fun <reified T : Fragment> fragment(): T = fragments().filterIsInstance<T>().first()

    /** The camera stops answering at its address (switched off, or the phone left its network). */
    private fun cameraGoesSilent() {
        val address = host.camera.address
        host.camera.stop()
        System.setProperty(EndPoints.DEVICE_ADDRESS_PROPERTY, address)
    }

    private fun views(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { it.isShown }.reversed().flatMap { tree(it) }
    }.filter { it.isShown }

    private fun tree(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { tree(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the shown view with this text (or the clickable row holding it). */
    private fun click(text: String) {
        val view = views().firstOrNull { it is TextView && it.text?.toString() == text }
            ?: throw AssertionError("'$text' not shown in ${host.visibleTexts()}")
        var target: View = view
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        host.idle()
    }

    @Test
    fun hubConnectsShowsTheRowsOfTheModelAndDisconnects() {
        openHub()
        // Not connected yet: the rows are there but disabled, and the connect button with its hint.
        assertFalse(rowEnabled("Live stream"))
        assertTrue(host.visibleTexts().contains(app.getString(R.string.info_connection_attempt)))

        click("Connect")
        grantNetwork()
        host.idleUntil { "Disconnect" in host.visibleTexts() }
        val texts = host.visibleTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Live stream", "Media on device", "Settings",
            "Image location", "Image location A", "Image location B", "Image location C", app.getString(R.string.warranty_message))))
        assertTrue(rowEnabled("Live stream") && rowEnabled("Media on device") && rowEnabled("Image location C"))
        assertFalse(texts.contains(app.getString(R.string.info_connection_attempt)))
        assertEquals(listOf("Nighthunter C35 EEFF"), app.deviceManager.connectedDevices.map { it.name })

        // The warranty reminder of this (Burris) configuration: "do not show again", then register opens the warranty page.
        host.idleUntil { app.getString(R.string.at_warranty_popup) in host.visibleTexts() }
        click(app.getString(R.string.checkbox_do_not_show_again))
        click(app.getString(R.string.btn_pos_warranty_popup))
        assertEquals(app.getString(R.string.warranty_url), shadowOf(app).nextStartedActivity.dataString)

        // Disconnect asks first; then the phone leaves the camera's network and the hub offers to connect again.
        click("Disconnect")
        assertTrue(host.visibleTexts().contains(app.getString(R.string.am_connection_assistant_thstart_online)))
        click("Disconnect")
        cameraGoesSilent()
        loseNetwork()
        host.idleUntil { "Connect" in host.visibleTexts() }
        assertFalse(rowEnabled("Live stream"))
        assertTrue(host.visibleTexts().contains("Nighthunter C35 EEFF disconnected"))
    }

    @Test
    fun aCameraThatDoesNotAnswerShowsTheFailureDialog() {
        openHub()
        cameraGoesSilent()
        click("Connect")
        grantNetwork()
        host.idleUntil { app.getString(R.string.at_no_device_found) in host.visibleTexts() }
        assertTrue(host.visibleTexts().contains(app.getString(R.string.am_no_device_found)))
        assertFalse(rowEnabled("Live stream"))
    }

    @Test
    fun streamControlsReachTheCamera() {
        // A Burris H35: its stream parameters (header 0x002855AA) give the zoom label, 1.0x, that openStream waits for.
        openStream(burrisH35())
        // The camera steps its red-hot grade (0 here) only up or down: one step per grade the bar moves.
        fun redHotSteps() = host.camera.customData.filter { it[4].toInt() == 3 && it[5].toInt() == 28 }.map { it[9].toInt() }
        slide(R.id.red_hot_seekbar, 2)
        host.idleUntil(5_000) { redHotSteps().size == 2 }
        slide(R.id.red_hot_seekbar, 1)
        host.idleUntil(5_000) { redHotSteps() == listOf(0, 0, 1) }
        // Palettes: the model's five, the camera's current one ticked; black hot is sent, and ticked once the camera shows it.
        tap(R.id.palettes)
        val palettes = ShadowPopupMenu.getLatestPopupMenu().menu
        // (RED_HOT_2's wording is set on the shared enum by whichever model class loads last.)
        val redHot2 = app.getString(ThermalDevice.Palette.RED_HOT_2.stringResId)
        assertEquals(listOf("White Hot", "Black Hot", redHot2, "Iron Red", "Blue Hot"),
            palettes.children.filter { it.isVisible }.map { it.title.toString() }.toList())
        assertTrue(palettes.children.first { it.title == "White Hot" }.isChecked)
        pick("Black Hot")
        awaitControl(0, 4, ThermalDevice.Palette.BLACK_HOT.value.toInt())
        host.idleUntil { ticked(R.id.palettes) == "Black Hot" }

        tap(R.id.scenes)
        pick(app.getString(ThermalDevice.Scene.HIGHLIGHT.stringResId))
        awaitControl(3, 7, ThermalDevice.Scene.HIGHLIGHT.value.toInt())

        // Brightness and contrast open at the camera's values (5 of 100 shows as step 0) and are sent in tens.
        tap(R.id.brightnessContrast)
        assertEquals(View.VISIBLE, host.activity.findViewById<View>(R.id.brightnessControls).visibility)
        slide(R.id.brightnessSeekBar, 7)
        awaitControl(3, 9, 70)
        slide(R.id.contrastSeekBar, 3)
        awaitControl(3, 10, 30)

        // Zoom in a step, then out a smooth step: the label follows the camera's magnification.
        tap(R.id.zoomInButton)
        host.idleUntil { zoomLabel() == "2.0x" }
        tap(R.id.miniZoomOutButton)
        host.idleUntil { zoomLabel() == "1.9x" }

        tap(R.id.moreActions)
        pick("Hotspot tracking")
        awaitControl(0, 9, 1)
        tap(R.id.moreActions)
        pick("Image enhancement")
        awaitControl(3, 11, 1)
        tap(R.id.moreActions)
        val pip = ShadowPopupMenu.getLatestPopupMenu().menu.children.first { it.title == "Picture in picture" }.subMenu!!
        assertTrue(pip.getItem(0).isChecked)
        pick("Right", pip)
        host.idleUntil { host.camera.setting("camera/pip") == "right" }
    }

    @Test
    fun photoAndRecordingLandInStorageAndThumbnailsAndMultiSelectDeletesThem() {
        openStream()
        showSurface()
        val local = app.filesCollectionLocal
        fun captures() = local.listFiles()!!.map { it.extension }.sorted()
        val start = Date()
        tap(R.id.triggerButton)
        host.idleUntil { captures() == listOf("jpeg") }

        click("Video")
        tap(R.id.triggerButton)
        assertEquals(View.VISIBLE, host.activity.findViewById<View>(R.id.chronometer_video).visibility)
        tap(R.id.triggerButton)
        host.idleUntil { captures() == listOf("jpeg", "mp4") }
        assertEquals(View.GONE, host.activity.findViewById<View>(R.id.chronometer_video).visibility)
        // Each is named by the time it was taken, to the second.
        val seconds = SimpleDateFormat("yyyyMMddHHmmss").let { format -> (start.time / 1000..Date().time / 1000).map { format.format(Date(it * 1000)) } }
        val names = local.listFiles()!!.map { it.nameWithoutExtension }
        assertTrue("$names taken in $seconds", names.all { it in seconds })

        // Both captures show below the stream, the recording with its play mark.
        val thumbnails = host.activity.findViewById<RecyclerView>(R.id.image_recyler)
        host.idleUntil { thumbnails.childCount == 2 }
        assertEquals(1, thumbnails.children.count { it.findViewById<View>(R.id.playVideo).visibility == View.VISIBLE })

        // A long press starts multi-select with that capture, a tap adds the other; delete asks, then removes both.
        thumbnails.getChildAt(0).findViewById<View>(R.id.imageContainer).performLongClick()
        host.idle()
        thumbnails.getChildAt(1).findViewById<View>(R.id.selected_overlay).performClick()
        host.idle()
        assertTrue(thumbnails.children.all { it.findViewById<CheckBox>(R.id.checkbox).isChecked })
        host.activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_delete, 0)
        host.idle()
        assertTrue(host.visibleTexts().contains("Delete 2 items?"))
        click(app.getString(android.R.string.ok))
        host.idleUntil { thumbnails.childCount == 0 }
        assertEquals(emptyList<String>(), captures())
        assertEquals("2 items deleted", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLineDrawnOverTheAnimalGivesTheRangesForRabbitPigAndDeer() {
        openStream(burrisH35())
        showSurface()
        tap(R.id.distance)
        val overlay = host.activity.findViewById<View>(R.id.distance_measure_overlay)
        host.idleUntil { overlay.isShown && overlay.height > 0 }
        // The picture is 617 px high on this screen (288 sensor rows, 35 mm lens, 17 um pixels, 1.0x).
        assertEquals(617, host.activity.findViewById<View>(R.id.surfaceView).height)

        // The two lines start 100 px apart around the middle; the user drags the lower one down by 100 px.
        val lower = overlay.height / 2 + 50 - 5f
        val x = overlay.width / 2f
        listOf(MotionEvent.ACTION_DOWN to lower, MotionEvent.ACTION_MOVE to lower, MotionEvent.ACTION_MOVE to lower + 100,
            MotionEvent.ACTION_UP to lower + 100).forEach { (action, y) ->
            overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        host.idle()
        // 200 px of 617 are 93.4 sensor rows: a deer (1.5 m) that high stands 33 m away.
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().containsAll(listOf("Rabbit", "8 m", "Pig", "20 m", "Deer", "33 m")))
    }

    @Test
    fun mediaTabListsFiltersSearchesOpensSharesSavesAndDeletesLocalMedia() {
        // Captures and a dope card kept from earlier runs.
        val local = app.filesCollectionLocal.apply { mkdirs() }
        val photo = File(local, "20240101120000.jpeg").apply {
            outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
        }
        val video = File(local, "20240102120000.mp4").apply { writeText("video") }
        File(local, "dope_20240103.png").apply { writeText("card") }
        host.start()
        host.activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        host.idle(1_000)
        val media = fragment<MediaStartFragment>()
        fun list() = media.requireView().findViewById<RecyclerView>(R.id.recycler_media_local)
        val toolbar = media.requireParentFragment().requireParentFragment().requireView().findViewById<Toolbar>(R.id.toolbar)
        fun shown() = list().adapter!!.itemCount
        fun menu(id: Int) { toolbar.menu.performIdentifierAction(id, 0); host.idle() }
        assertEquals(3, shown())
        assertEquals(View.VISIBLE, item(list(), video.name).findViewById<View>(R.id.playVideo).visibility)
        assertEquals(View.GONE, item(list(), photo.name).findViewById<View>(R.id.playVideo).visibility)

        // Filter (dope cards only, then all) and search by name.
        menu(R.id.showOnlyDope)
        assertEquals(1, shown())
        menu(R.id.showAll)
        assertEquals(3, shown())
        (toolbar.menu.findItem(R.id.action_search).actionView as SearchView).setQuery("0102", false)
        host.idle()
        assertEquals(listOf(video.name), (0 until shown()).map { itemName(list(), it) })
        (toolbar.menu.findItem(R.id.action_search).actionView as SearchView).setQuery("", false)
        host.idle()
        // A search narrows the filter's list; clearing it keeps the filter.
        menu(R.id.showOnlyDope)
        (toolbar.menu.findItem(R.id.action_search).actionView as SearchView).setQuery("2024", false)
        host.idle()
        assertEquals(1, shown())
        (toolbar.menu.findItem(R.id.action_search).actionView as SearchView).setQuery("", false)
        host.idle()
        assertEquals(1, shown())
        menu(R.id.showAll)

        // Details: a tap on the photo opens it.
        item(list(), photo.name).findViewById<View>(R.id.imageContainer).performClick()
        host.idleUntil { fragments().any { it is ThermalMediaDetailsFragment && it.isResumed } }
        val details = fragment<ThermalMediaDetailsFragment>().requireView()
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.imageView).visibility)
        assertEquals(View.GONE, details.findViewById<View>(R.id.videoView).visibility)
        host.activity.onBackPressed()
        host.idleUntil { media.isResumed }

        // Multi-select: pick the photo; share it, save it to the gallery.
        fun select(name: String) {
            menu(R.id.action_edit)
            host.idle(500)
            item(list(), name).findViewById<View>(R.id.selected_overlay).performClick()
            host.idle()
        }
        select(photo.name)
        menu(R.id.action_share)
        if (app.getString(R.string.at_no_internet_connection) in host.visibleTexts()) click(app.getString(android.R.string.ok))
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(listOf(photo.name), shared.map { it.lastPathSegment })
        menu(R.id.action_save_locally)
        // The phone's gallery (the media store) now holds the photo.
        fun gallery() = shadowOf(app.contentResolver).insertStatements.map { it.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) }
        host.idleUntil { gallery() == listOf(photo.name) }

        // Delete the video after confirming.
        select(video.name)
        menu(R.id.action_delete)
        assertTrue(host.visibleTexts().contains("Delete 1 item?"))
        click(app.getString(android.R.string.ok))
        assertFalse(video.exists())
        assertEquals(2, shown())
        assertEquals("1 item deleted", ShadowToast.getTextOfLatestToast())
    }

    private fun itemName(list: RecyclerView, position: Int) = (list.adapter as ThermalMediaListAdapter).files[position].name

    /** The list entry of this file, scrolled into view. */
    private fun item(list: RecyclerView, name: String): View {
        val position = (0 until list.adapter!!.itemCount).first { itemName(list, it) == name }
        list.scrollToPosition(position)
        host.idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
