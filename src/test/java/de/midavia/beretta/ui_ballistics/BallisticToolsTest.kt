package de.midavia.beretta.ui_ballistics

import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.velvevio.connect.MainApplication
import de.midavia.beretta.ballistics_domain.model.DragTable
import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile
import de.midavia.beretta.ballistics_domain.model.profile.CartridgeData
import de.midavia.beretta.ballistics_domain.model.profile.Profile
import de.midavia.beretta.ballistics_domain.model.profile.ProfileBulletProfileCrossRef
import de.midavia.beretta.ballistics_web.BallisticsWebService
import de.midavia.beretta.ballistics_web.ProfileDto
import de.midavia.beretta.shared.units.MeasurementUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import stubs.devices.host.AppHost
import java.io.File

/**
 * The Ballistics tab's tools, from the app's start. The rifle profile and its
 * current bullet are stored through the app's own ProfileRepository, as the profile form and bullet
 * editor store them (those screens are tested in ProfilesTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1800dp")
class BallisticToolsTest {
    private val host = AppHost()

    init {
        // Each test is a new phone with its own data directory, but FileProvider keeps the first one's paths
        // in a static cache that outlives the test; emptied so that sharing finds this test's files.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    @After
    fun tearDown() = host.close()

    private val repo get() = (host.app as MainApplication).deviceManager.profileRepository

    private fun roots(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { it.isShown }
    }

    private fun shown(v: View): List<View> =
        if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    private fun views(): List<View> = roots().flatMap { shown(it) }

    /** Taps the shown text (the top window's last match) through its nearest clickable ancestor. */
    private fun tap(text: String, kind: Class<out TextView> = TextView::class.java) {
        val v = roots().reversed().firstNotNullOfOrNull { r -> shown(r).lastOrNull { kind.isInstance(it) && (it as TextView).text?.toString() == text } }
            ?: throw AssertionError("'$text' not shown in ${host.visibleTexts()}")
        var c: View = v
        while (!c.isClickable) c = c.parent as? View ?: throw AssertionError("'$text' not clickable")
        c.performClick()
        host.idle()
    }

    /** Stores a .308 profile with one factory load as current bullet, the way the profile form and bullet editor save them. */
    private fun seedProfile(scopeFamily: String = "Generic", scopeName: String = "Ballistic Plex 3-9x40", precision: String = "MOA1_4", velocity: Double = 2600.0) {
        runBlocking {
            val id = repo.saveProfile(Profile(profileName = "Elk rifle", rifleName = "Tikka T3", scopeFamily = scopeFamily, scopeName = scopeName,
                scopePrecision = precision, cartridge = CartridgeData("308 Winchester", "0.308", "Ammo"))).toInt()
            val bullet = repo.saveBulletProfile(BulletProfile(manufacturer = "Hornady", cartridge = "308 Winchester", style = "ELD Match",
                weight = 178.0, ballisticCoefficient = 0.547, muzzleVelocity = velocity, diameter = 0.308, dragTable = DragTable.G1)).toInt()
            repo.insertProfileBulletProfileCrossRef(ProfileBulletProfileCrossRef(id, bullet))
            repo.saveCurrentBulletProfileToProfile(id, bullet)
        }
    }

    private fun openProfile(scopeFamily: String = "Generic", scopeName: String = "Ballistic Plex 3-9x40", velocity: Double = 2600.0) {
        host.start()
        seedProfile(scopeFamily, scopeName, velocity = velocity)
        openBallisticsTab()
        tap("Elk rifle")
        host.idle(1000)
    }

    private fun webView(): WebView = views().last { it is WebView } as WebView

    /** The page the screen's WebView was last given, and its text (HTML without tags). */
    private fun page(): String = String(Base64.decode(shadowOf(webView()).lastLoadData!!.data, 0))
    private fun pageText(): String = page().substringAfter("<body").substringAfter(">").replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ")

    private fun spinner(title: String, option: String) {
        val row = views().first { it is TextView && it.text.toString().startsWith(title) }.parent as ViewGroup
        val sp = shown(row).first { it is Spinner } as Spinner
        sp.setSelection((0 until sp.adapter.count).first { sp.adapter.getItem(it).toString() == option })
        host.idle()
    }

    /** Plays the browser's part: the page has loaded, and its script reports the page's size to the app's bridge. */
    private fun pageLoaded(width: Float = 360f, height: Float = 640f) {
        val web = shadowOf(webView())
        web.webViewClient.onPageFinished(webView(), "data:text/html;base64")
        assertTrue(web.lastEvaluatedJavascript, web.lastEvaluatedJavascript.contains("AndroidFunction.resize("))
        val bridge = web.getJavascriptInterface("AndroidFunction")
        bridge.javaClass.getMethod("resize", Float::class.java, Float::class.java).invoke(bridge, width, height)
    }

    private fun menu(id: Int, visibleOnly: Boolean = true) {
        val bar = views().filterIsInstance<Toolbar>().last { it.menu.findItem(id)?.let { item -> item.isVisible || !visibleOnly } == true }
        bar.menu.performIdentifierAction(id, 0)
        host.idle()
    }

    private fun field(hint: String): EditText =
        shown(views().filterIsInstance<TextInputLayout>().last { it.hint?.toString() == hint }).filterIsInstance<EditText>().first()

    /** Types into the shown text field whose hint (the form row's title) is [hint]. */
    private fun typeIn(hint: String, text: String) {
        field(hint).setText(text)
        host.idle()
    }

    private fun pngs(dir: String) = File(host.app.filesDir, dir).listFiles()!!.filter { it.name.endsWith(".png") }

    @Test
    fun dopeCardShowsTheTableInStepsOptionsChangeItAndItIsSharedAndSavedAsPng() {
        openProfile()
        tap("Dope card")
        host.idleUntil { runCatching { pageText().contains("200") }.getOrDefault(false) }
        // Default steps 25..200 yd; 1/4 MOA clicks: path -4.3 in at 200 yd is 2.05 MOA, 8 clicks.
        val table = pageText()
        listOf("Range", "Elev.", "Drift", "Velocity", "Energy", "Time", "Drop", "Path", "clicks", "fps", "ft·lbs").forEach { assertTrue(it, table.contains(it)) }
        assertTrue(table, table.contains(" 200 8 5 2286.94 2067 0.246 -11.2 -4.3 "))
        assertEquals(listOf("25", "50", "75", "100", "125", "150", "175", "200"), rows(table))

        tap("Settings")
        spinner("Max range", "400")
        spinner("Increment", "50")
        tap("Energy", CheckBox::class.java)
        tap("Apply settings")
        host.idleUntil { rows(pageText()).last() == "375" }
        assertEquals(listOf("25", "75", "125", "175", "225", "275", "325", "375"), rows(pageText()))
        assertTrue(!pageText().contains("Energy"))

        pageLoaded(360f, 640f)
        tap("Share")
        host.idleUntil { shadowOf(host.app).peekNextStartedActivity() != null }
        val chooser = shadowOf(host.app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        val shared = pngs("tmp").single()
        val density = host.app.resources.displayMetrics.density
        assertEquals((360 * density).toInt(), BitmapFactory.decodeFile(shared.path).width)

        menu(R.id.action_save)
        host.idleUntil { runCatching { pageText().contains("375") }.getOrDefault(false) }
        pageLoaded()
        menu(R.id.action_save)
        (views().last { it is EditText } as EditText).setText("elk")
        tap("Save")
        host.idleUntil { ShadowToast.getTextOfLatestToast() == "Saved" }
        assertTrue(pngs("files").single().name.endsWith("_elk_dope.png"))
    }

    @Test
    fun dopeCardRefusesABulletOutsideTheSolversLimits() {
        openProfile(velocity = 300.0)
        tap("Dope card")
        host.idleUntil { host.visibleTexts().contains("Data out of bounds") }
        assertTrue(host.visibleTexts().any { it.startsWith("Some values of the profile or the bullet are out of the range") })
        assertTrue(shadowOf(webView()).lastLoadData == null)
    }

    private fun rows(table: String) = Regex(" (\\d+) -?\\d+ -?\\d+ \\d+\\.\\d+ ").findAll(table).map { it.groupValues[1] }.toList()

    @Test
    fun truingFromAMeasuredDropGivesANewVelocityAppliedToTheBullet() {
        openProfile()
        tap("Calculate truing")
        tap("Add drop value")
        host.idle(1000)
        // At 200 yd (zero + 100) the shot hit 3 in below the predicted -4 in.
        (views().first { it.id == R.id.impactAt } as EditText).setText("-3")
        host.idle()
        tap("Add")
        assertTrue(host.visibleTexts().containsAll(listOf("Drop value 1", "200 yd", "-7 in", "-4 in")))
        tap("Calculate truing", Button::class.java)
        host.idleUntil(30_000) { host.visibleTexts().any { it.startsWith("The calculated VELOCITY is") } }
        val velocity = host.visibleTexts().first { it.startsWith("The calculated VELOCITY is") }.substringAfter(" is ").substringBefore(".").toInt()
        assertTrue("$velocity", velocity in 2000..2500)
        tap("Apply")
        host.idle(1000)
        val bullet = runBlocking { repo.list.first().single().currentBulletProfile!! }
        assertEquals(velocity, Math.round(bullet.muzzleVelocity).toInt())
        assertTrue(bullet.muzzleVelocityLastTrued != null)
        // Back on the profile overview, the current bullet shows the trued velocity and the truing row its date.
        @Suppress("DEPRECATION") host.activity.onBackPressed()
        host.idleUntil { host.visibleTexts().any { it.contains("$velocity fps") } }
        assertTrue(!host.visibleTexts().contains("Not trued yet"))
    }

    @Test
    fun reticleAnalysisMarksRangesAndWindOnTheReticleAndExportsIt() {
        openProfile()
        tap("Reticle analysis")
        host.idleUntil { runCatching { pageText().isNotBlank() }.getOrDefault(false) }
        // Ballistic Plex (rear focal plane, 3-9x) at 9x: the range each of the 4 holdover tics marks.
        val atNine = pageText().trim().split(" ")
        assertEquals(4, atNine.size)
        assertTrue(page().contains("visibility=\"hidden\""))
        (views().last { it is EditText && it.tag == "incrementZoomInt" } as EditText).setText("4")
        host.idleUntil { pageText().trim().split(" ") != atNine }
        val atFour = pageText().trim().split(" ").map { it.toInt() }
        assertTrue("$atFour vs $atNine", atFour.zip(atNine.map { it.toInt() }).all { (four, nine) -> four > nine })

        tap("Windage")
        host.idleUntil { page().contains("visibility=\"visible\"") }
        assertTrue(host.visibleTexts().containsAll(listOf("10", "mph", "90", "°")))
        // Wind from 90° pushes the dots off the centre line (x 500).
        assertTrue(Regex("cx=\"([\\d.]+)\"").findAll(page()).any { it.groupValues[1].toDouble() != 500.0 })

        menu(R.id.action_save)
        host.idleUntil { runCatching { pageText().contains("Zero") || pageText().length > 20 }.getOrDefault(false) }
        assertTrue(host.visibleTexts().contains("Reticle analysis"))
        pageLoaded()
        menu(R.id.action_share)
        host.idleUntil { shadowOf(host.app).peekNextStartedActivity() != null }
        assertTrue(pngs("tmp").single().name.endsWith("__reticle_analysis.png"))
    }

    @Test
    fun reticleWindAngleOnAClockKeepsItsHourOnTheDialAndTheRow() {
        host.start()
        seedProfile()
        runBlocking { repo.list.first().single().profile.let { it.unitConfigurationData.unitWindAngle = MeasurementUnit.Angle.Clock.name; repo.saveProfile(it) } }
        openBallisticsTab()
        tap("Elk rifle")
        host.idle(1000)
        tap("Reticle analysis")
        host.idleUntil { runCatching { pageText().isNotBlank() }.getOrDefault(false) }
        tap("Windage")
        fun dial() = views().last { it.id == R.id.additionalClickOption }.performClick().also { host.idle() }
        fun dialText() = (views().last { it.id == R.id.progressText } as TextView).text.toString()
        fun row() = views().last { it is EditText && it.tag == "windAngle" } as EditText
        // The profile's 90° is 3 o'clock; confirmed on the dial, it opens there again.
        assertEquals("3", row().text.toString())
        dial()
        assertEquals("3 h", dialText())
        tap("OK", Button::class.java)
        host.idle(1000)
        dial()
        assertEquals("3 h", dialText())
        tap("OK", Button::class.java)
        host.idle(1000)
        // An hour typed into the row is shown again when the row is rebuilt.
        row().setText("4")
        host.idle(1000)
        tap("Windage")
        tap("Windage")
        assertEquals("4", row().text.toString())
    }

    @Test
    fun eliminatorShowsDropNumberAndBcCodeAndTheAltitudeTable() {
        openProfile("Eliminator", "Eliminator III")
        // The table is built from the profile's dope card settings, which the dope card stores.
        tap("Dope card")
        host.idle(1500)
        @Suppress("DEPRECATION") host.activity.onBackPressed()
        host.idle(1000)
        assertTrue(!host.visibleTexts().contains("Reticle analysis"))
        tap("Eliminator setup")
        host.idleUntil { runCatching { pageText().contains("BC") }.getOrDefault(false) }
        assertEquals("3796 Y BC 56", pageText().trim())
        tap("Generate table")
        host.idleUntil { runCatching { pageText().contains("12000") }.getOrDefault(false) }
        val table = pageText()
        assertTrue(table, table.contains("Elevation (ft)") && table.contains("Drop no.") && table.contains("BC (code)"))
        assertEquals((0..12000 step 1000).map { "$it" }, Regex(" (\\d+) \\d{4} \\d{2}").findAll(table).map { it.groupValues[1] }.toList())
    }

    private fun openBallisticsTab() {
        host.activity.findViewById<TabLayout>(com.velvevio.connect.R.id.tab_layout).getTabAt(3)!!.select()
        host.idle(1000)
    }

    @Test
    fun webAccountRefusesAWrongPasswordLogsInDownloadsTheProfilesAndLogsOut() {
        // The account on the profile service already holds a profile (uploaded with the app's own client).
        runBlocking {
            BallisticsWebService.build().sendProfile("shooter", ProfileDto(listOf("Moose rifle", "1.0", "1.75", "200", "Generic",
                "Mil Dot 4-16x50", "", "0", "", "", "0", "Ammo", "G7", "2700.0", "0.305", "180.0", "ELD-X", "Hornady",
                "300 Winchester Magnum", "59.0", "0.0", "29.92", "50.0", "90.0", "10.0", "0.0", "ft", "F", "inHg", "mph", "", "false")))
        }
        host.idleUntil { host.profiles.profilesOf("shooter").isNotEmpty() }
        host.start()
        openBallisticsTab()
        // The Burris build hides the toolbar's account item (ProfileListFragment.onResume); its action still opens the screen.
        menu(R.id.action_user, visibleOnly = false)
        typeIn("Username", "shooter")
        typeIn("Password", "guess")
        tap("Log in")
        // Refused: the form is emptied for a new try. (The snackbar saying so goes through AppBroadcast's
        // conflated channel, where the next event can replace it before the activity collects it.)
        host.idleUntil { field("Username").text.isEmpty() }
        assertTrue(host.visibleTexts().contains("Log in") && !host.visibleTexts().contains("Download profiles"))

        typeIn("Username", "shooter")
        typeIn("Password", "secret")
        tap("Log in")
        host.idleUntil { host.visibleTexts().containsAll(listOf("Log out", "Download profiles")) }
        assertTrue(!field("Username").isEnabled && field("Username").text.toString() == "shooter")
        tap("Download profiles")
        host.idleUntil { runBlocking { repo.list.first() }.isNotEmpty() }
        val stored = runBlocking { repo.list.first() }.single()
        assertEquals("Moose rifle" to "Mil Dot 4-16x50", stored.profile.profileName to stored.profile.scopeName)
        assertEquals(2700.0, stored.currentBulletProfile!!.muzzleVelocity, 0.0)

        tap("Log out")
        host.idleUntil { host.visibleTexts().contains("Log in") && field("Username").isEnabled }
        @Suppress("DEPRECATION") host.activity.onBackPressed()
        host.idleUntil { host.visibleTexts().contains("Moose rifle") }
        assertTrue(host.visibleTexts().contains("300 Winchester Magnum"))
    }
}
