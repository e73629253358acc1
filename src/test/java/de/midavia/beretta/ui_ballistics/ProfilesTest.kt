package de.midavia.beretta.ui_ballistics

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.velvevio.connect.MainApplication
import de.midavia.beretta.ballistics_domain.model.profile.Profile
import de.midavia.beretta.shared.DoesNetworkHaveInternet
import de.midavia.beretta.shared.model.CartridgeList
import de.midavia.beretta.shared.peripheral.LocationUpdate
import de.midavia.beretta.ui_ballistics.fragments.profile.ProfileFragment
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import stubs.devices.host.AppHost
import stubs.devices.weather.WeatherServiceStandIn

/** The Ballistics tab's profiles, from the app's start as a user runs them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ProfilesTest {
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /** The list starts empty with its info card; profiles are added, duplicated, moved and deleted (after confirming). */
    @Test
    fun profileListAddsDuplicatesMovesAndDeletesProfiles() {
        openBallistics()
        assertTrue(host.visibleTexts().contains(getString(R.string.message_ballistics_info)))
        addProfile("Elk rifle")
        addProfile("Deer rifle")
        assertFalse(host.visibleTexts().contains(getString(R.string.message_ballistics_info)))
        assertEquals(listOf("Elk rifle", "Deer rifle"), profileNames())
        // Each card lays out its rows: the title and the values stand apart, one row under the other
        val card = scrollTo("Elk rifle").ancestor(R.id.container)
        val (title, first, second) = listOf(R.id.title, R.id.value_first_row, R.id.value_second_row).map { card.findViewById<View>(it).bounds() }
        assertTrue("$title $first $second", !Rect.intersects(title, first) && first.bottom <= second.top)

        longPress("Elk rifle")
        tap(getString(R.string.duplicate))
        assertTrue(host.visibleTexts().contains(host.app.getString(R.string.am_duplicate_profile, "Elk rifle")))
        tap(getString(R.string.pos_btn_duplicate_profile), 1500)
        assertEquals(listOf("Elk rifle", "Deer rifle", "Elk rifle copy"), profileNames())

        longPress("Elk rifle copy")
        tap(getString(R.string.action_move_up), 1500)
        assertEquals(listOf("Elk rifle", "Elk rifle copy", "Deer rifle"), profileNames())
        longPress("Elk rifle")
        tap(getString(R.string.action_move_down), 1500)
        assertEquals(listOf("Elk rifle copy", "Elk rifle", "Deer rifle"), profileNames())

        longPress("Deer rifle")
        tap(host.app.getString(R.string.action_delete, ""))
        assertTrue(host.visibleTexts().contains(host.app.getString(R.string.am_confirm_delete, "Deer rifle")))
        tap(getString(R.string.pos_btn_confirm_delete), 1500)
        assertEquals(listOf("Elk rifle copy", "Elk rifle"), profileNames())
        // The order and the deletion are what the database holds
        assertEquals(listOf("Elk rifle copy", "Elk rifle"), rows("SELECT profileName FROM Profile ORDER BY sortOrder").map { it["profileName"] })
    }

    /** A cartridge list is shared as a file attached to the send intent. */
    @Test
    fun aCartridgeListIsSharedAsAnAttachedFile() {
        openBallistics()
        (host.app as MainApplication).deviceManager.addCartridgeList(CartridgeList(name = "Range day"))
        host.idle(1000)
        longPress("Range day")
        tap(host.app.getString(R.string.action_title_share, ""))
        val sent = shadowOf(host.app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        val file = host.app.contentResolver.openInputStream(sent.getParcelableExtra(Intent.EXTRA_STREAM)!!)!!.use { it.reader().readText() }
        assertTrue(file, file.contains("\"Range day\""))
    }

    /** Name and cartridge are required; the rest of the form (rifle, heights, scope, silhouette) is saved with the profile. */
    @Test
    fun profileFormRequiresNameAndCartridgeAndSavesTheRest() {
        openBallistics()
        addButton()
        click(R.id.saveButton)
        assertEquals(getString(R.string.validation_required), view<TextInputLayout>(R.id.profileNameLayout).error)
        assertEquals(getString(R.string.validation_required), view<TextView>(R.id.cartridgeText).text.toString())

        type(R.id.profileNameEditText, "Elk rifle")
        type(R.id.rifleNameEditText, "Tikka T3x")
        type(R.id.scopeHeightEditText, "2")
        type(R.id.zeroDistanceEditText, "200")
        click(R.id.cartridgeCardView)
        tap("Factory ammunition")
        tap("6.5 Creedmoor")
        click(R.id.scopeReticleCardView, 1000)
        tap("Eliminator")
        tap("Eliminator III")
        // The silhouette carousel: swipe to the lever gun and pick it
        view<View>(R.id.overlayImage).findViewById<View>(R.id.sendButton).performClick()
        host.idle(1000)
        val carousel = view<RecyclerView>(R.id.recycler_view)
        carousel.scrollToPosition(Profile.Silhouette.LEVER_GUN.ordinal)
        host.idle()
        (0 until carousel.childCount).map { carousel.getChildAt(it) }.single { it.isActivated }.findViewById<View>(R.id.sendButton).performClick()
        host.idle()
        assertTrue(host.visibleTexts().containsAll(listOf("Elk rifle", "Tikka T3x", "2", "200", "6.5 Creedmoor", "Eliminator III")))
        click(R.id.saveButton, 1500)

        assertEquals(listOf("Elk rifle"), profileNames())
        assertTrue(host.visibleTexts().containsAll(listOf("Tikka T3x", "Eliminator III", "6.5 Creedmoor")))
        val card = find("Elk rifle")!!.ancestor(R.id.container)
        assertEquals(R.drawable.ic_leaveraction, shadowOf(card.findViewById<ImageView>(R.id.backgroundImage).drawable).createdFromResId)
        val row = rows("SELECT * FROM Profile").single()
        assertEquals("Tikka T3x", row["rifleName"])
        assertEquals(2.0, row["scopeHeightAboveBore"]!!.toDouble(), 1e-9)
        assertEquals(200.0, row["zeroDistance"]!!.toDouble(), 1e-9)
        assertEquals("Eliminator", row["scope_family"])
        assertEquals("LEVER_GUN", row["silhouette"])
    }

    /** A factory load for the profile's cartridge becomes a bullet profile; it is made current, edited, suggested to another profile, and deleted. */
    @Test
    fun bulletProfilesAreCreatedFromFactoryLoadsSelectedEditedSuggestedAndDeleted() {
        openBallistics()
        addProfile("Elk rifle")
        addProfile("Deer rifle")
        tap("Elk rifle")
        tap(getString(R.string.no_bullet_selected), 1000)
        assertFalse(host.visibleTexts().contains(getString(R.string.bullet_profile_suggestions)))

        menu(R.id.menu_add)
        assertTrue(host.visibleTexts().contains("6.5 Creedmoor"))
        tap(getString(R.string.form_nav_pick_factory_ammo), 1000)
        tap("Hornady")
        tap("ELD Match")
        typeInto(getString(R.string.input_name), "Match load")
        tap(getString(R.string.save), 1000)
        assertTrue(host.visibleTexts().contains("Match load"))
        assertTrue(host.visibleTexts().any { it.startsWith("Hornady") && it.contains("2710") && it.contains("0.646") })
        assertFalse(bulletRow("Match load").findViewById<View>(R.id.selected).isShown)

        // A tap makes it the profile's current bullet
        tap("Match load")
        assertTrue(bulletRow("Match load").findViewById<View>(R.id.selected).isShown)

        // In edit mode a tap opens the form; the new velocity is saved
        menu(R.id.menu_edit)
        tap("Match load", 1000)
        typeInto(getString(R.string.form_row_muzzle_velocity), "2650")
        tap(getString(R.string.save), 1000)
        assertTrue(host.visibleTexts().any { it.startsWith("Hornady") && it.contains("2650") })
        host.activity.onBackPressed()
        host.idle(1000)
        assertTrue(host.visibleTexts().contains("Match load"))

        // Another profile of the same cartridge is offered the load as a suggestion
        host.activity.onBackPressed()
        host.idle(1000)
        tap("Deer rifle")
        tap(getString(R.string.no_bullet_selected), 1000)
        assertTrue(host.visibleTexts().containsAll(listOf(getString(R.string.bullet_profile_suggestions), "ELD Match")))
        tap("ELD Match", 1000)
        assertFalse(host.visibleTexts().contains(getString(R.string.bullet_profile_suggestions)))
        assertEquals(2, rows("SELECT * FROM BulletProfile").size)

        // The edit mode offers deletion
        menu(R.id.menu_edit)
        bulletRow("ELD Match").findViewById<View>(R.id.deleteImage).performClick()
        host.idle(1000)
        // Deleted from this profile, the load is offered as a suggestion again
        assertTrue(host.visibleTexts().containsAll(listOf(getString(R.string.bullet_profile_suggestions), "ELD Match")))
        assertEquals(listOf("1"), rows("SELECT id FROM ProfileBulletProfileCrossRef").map { it["id"] })
        assertEquals(listOf("Match load"), rows("SELECT bulletProfileName FROM BulletProfile").map { it["bulletProfileName"] })
    }

    /** The empty pick: with no handload bullet of the cartridge's diameter, picking one only tells the user so. */
    @Test
    fun noHandloadBulletsOfTheDiameterToPick() {
        openBallistics()
        addProfile("Varmint rifle", "223 Remington")
        tap("Varmint rifle", 1000)
        tap(getString(R.string.no_bullet_selected), 1000)
        menu(R.id.menu_add)
        tap(getString(R.string.form_nav_pick_handload), 1000)
        host.idleUntil { ShadowToast.getTextOfLatestToast() == getString(R.string.no_items_to_select) }
        assertTrue(host.visibleTexts().contains(getString(R.string.form_nav_pick_handload)))
    }

    /**
     * The overview's wind rows step speed by 5 and angle by 10 and keep them; density altitude
     * swaps the environment rows; with GPS off "get environment" asks to turn it on; a position fix
     * fills temperature, pressure, humidity and altitude from the weather service.
     */
    @Test
    fun overviewKeepsWindSwitchesDensityAltitudeAndFillsTheEnvironmentFromTheWeather() {
        host.weather.keep(WeatherServiceStandIn.Station("Bozeman", 45.68, -111.04, 12.0, 1013.0, 55.0, 4.0, 270.0))
        openBallistics()
        addProfile("Elk rifle")
        tap("Elk rifle", 1000)
        assertTrue(host.visibleTexts().containsAll(listOf("Elk rifle", "59", "°F", "29.92", "inHg", "78", "%")))

        stepRow("windSpeed", up = true)
        stepRow("windSpeed", up = true)
        stepRow("windAngle", up = false)
        assertEquals(listOf("20", "80"), listOf(rowText("windSpeed"), rowText("windAngle")))
        // Leaving saves them; they are there when the profile is opened again
        host.activity.onBackPressed()
        host.idle(1000)
        tap("Elk rifle", 1000)
        assertEquals(listOf("20", "80"), listOf(rowText("windSpeed"), rowText("windAngle")))

        tap(getString(R.string.switch_use_density_altitude))
        assertTrue(shown().none { it.id == R.id.relativeHumidityText || it.id == R.id.barometricPressureText })
        tap(getString(R.string.switch_use_density_altitude))
        assertEquals("29.92", view<EditText>(R.id.barometricPressureText).text.toString())

        val location = shadowOf(host.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        click(R.id.loadDataBtn)
        assertTrue(host.visibleTexts().contains(getString(R.string.am_enable_gps)))
        tap(getString(R.string.ok))
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(host.app).nextStartedActivity.action)
        // The user comes back from the location settings.
        host.controller.pause().resume()
        host.idle()

        // With GPS on and a network with internet offered, the app asks Google Play services'
        // fused provider for the fix (its manifest value present). A phone without Play services
        // (as here) answers that the API is missing, which the app's failure listener logs
        // without crashing; so the fix is handed to the app as Play services hands it.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        offerInternet()
        view<View>(R.id.loadDataBtn).performClick()
        host.idle(3_000)
        val overview = ballisticsNav().childFragmentManager.primaryNavigationFragment as ProfileFragment
        overview.viewModel.locationPeripheral.locationUpdate.value = LocationUpdate(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.7; longitude = -111.0; altitude = 1500.0 }, true, false, false)
        host.idleUntil { ShadowToast.getTextOfLatestToast() == getString(R.string.updated_env_data) }
        host.idle()
        assertEquals(listOf("54", "29.91", "55", "4921.26"), listOf(R.id.temperatureText, R.id.barometricPressureText, R.id.relativeHumidityText, R.id.altitudeText).map { view<EditText>(it).text.toString() })
    }

    /** "Set metric" and single unit choices change what the profile form and the overview show. */
    @Test
    fun unitChoicesChangeWhatTheFormAndTheOverviewShow() {
        openBallistics()
        addProfile("Elk rifle")
        tap("Elk rifle", 1000)
        assertTrue(host.visibleTexts().containsAll(listOf("59", "°F", "29.92", "inHg", "328.08", "ft")))
        tap(getString(R.string.rifle_profile_current_setup), 1000)
        assertTrue(host.visibleTexts().containsAll(listOf("1.5", "in", "100", "yd")))

        click(R.id.unitsCardView, 1000)
        tap(getString(R.string.form_row_title_set_metric))
        host.activity.onBackPressed()
        host.idle()
        assertTrue(host.visibleTexts().containsAll(listOf("38.1", "mm", "91.44", "m")))

        click(R.id.unitsCardView, 1000)
        tap("Millibar (mbar)")
        host.activity.onBackPressed()
        host.idle()
        click(R.id.saveButton, 1500)
        assertTrue(host.visibleTexts().containsAll(listOf("15", "°C", "1013.21", "mbar", "100", "m")))
        assertEquals("16", rowText("windSpeed"))
        assertEquals("km/h", field("windSpeed").suffixText)
    }

    // --- the user's hands -------------------------------------------------------------------

    private fun getString(id: Int) = host.app.getString(id)

    private fun openBallistics() {
        host.start()
        host.activity.findViewById<TabLayout>(com.velvevio.connect.R.id.tab_layout).getTabAt(3)!!.select()
        host.idle(1000)
    }

    /** Creates a profile through the form with the least a user must give: a name and a cartridge. */
    private fun addProfile(name: String, cartridge: String = "6.5 Creedmoor") {
        addButton()
        type(R.id.profileNameEditText, name)
        click(R.id.cartridgeCardView)
        tap("Factory ammunition")
        tap(cartridge)
        click(R.id.saveButton, 1000)
    }

    private fun roots(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { it.isShown }
    }

    private fun shown(v: View = roots().last()): List<View> =
        if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    private fun find(text: String): View? =
        roots().reversed().firstNotNullOfOrNull { r -> shown(r).lastOrNull { it is TextView && it.text?.toString() == text || it is TextInputLayout && it.hint == text } }

    /** Finds the text, scrolling the shown lists down as a user does until it shows. */
    private fun scrollTo(text: String): View = scrollUntil("'$text'") { find(text) }

    private fun scrollUntil(what: String, found: () -> View?): View {
        found()?.let { return it }
        val lists = shown().filterIsInstance<RecyclerView>().filter { it.layoutManager?.canScrollVertically() == true }
        lists.forEach { it.scrollToPosition(0) }
        while (true) {
            host.idle(50)
            found()?.let { return it }
            val list = lists.firstOrNull { it.canScrollVertically(1) } ?: throw AssertionError("$what not shown in ${host.visibleTexts()}")
            list.scrollBy(0, list.height / 2)
        }
    }

    /** Taps the shown text: a row of a menu or dialog list, or else its nearest clickable ancestor. */
    private fun tap(text: String, wait: Long = 500) {
        var c: View = scrollTo(text)
        generateSequence(c) { it.parent as? View }.zipWithNext().firstOrNull { it.second is AdapterView<*> }?.let { (row, list) ->
            (list as AdapterView<*>).let { it.performItemClick(row, it.getPositionForView(row), 0) }
            return host.idle(wait)
        }
        while (!c.isClickable) c = c.parent as? View ?: throw AssertionError("'$text' not clickable")
        c.performClick()
        host.idle(wait)
    }

    /** The add button above its label, at the end of the profile list. */
    private fun addButton() {
        (scrollTo(getString(R.string.add_profile)).parent as View).findViewById<View>(R.id.container).performClick()
        host.idle()
    }

    private fun longPress(text: String) {
        scrollTo(text).ancestor(R.id.container).performLongClick()
        host.idle()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> view(id: Int): T = scrollUntil("view $id") { shown().firstOrNull { it.id == id } } as T

    private fun click(id: Int, wait: Long = 500) {
        view<View>(id).performClick()
        host.idle(wait)
    }

    private fun type(id: Int, text: String) {
        view<EditText>(id).setText(text)
        host.idle(700)
    }

    /** Types into the form field that shows the hint. */
    private fun typeInto(hint: String, text: String) {
        scrollTo(hint)
        shown().filterIsInstance<TextInputLayout>().first { it.hint == hint }.input().setText(text)
        host.idle(700)
    }

    private fun bulletRow(name: String) = scrollTo(name).ancestor(R.id.cardView)

    /** Picks an item of the toolbar's menu. */
    private fun menu(id: Int) {
        shown().filterIsInstance<Toolbar>().first { it.menu.findItem(id) != null }.menu.performIdentifierAction(id, 0)
        host.idle()
    }

    /** Taps the plus (or minus) of a number row of the form. */
    private fun stepRow(key: String, up: Boolean) {
        field(key).findViewById<View>(if (up) com.google.android.material.R.id.text_input_end_icon else com.google.android.material.R.id.text_input_start_icon).performClick()
        host.idle()
    }

    private fun field(key: String) = scrollUntil("row $key") { shown().firstOrNull { it is TextInputLayout && it.tag == key } } as TextInputLayout

    private fun rowText(key: String) = field(key).input().text.toString()

    /** The field's text box (some form rows keep it beside the layout, not inside). */
    private fun TextInputLayout.input(): EditText = editText ?: shown(parent as View).filterIsInstance<EditText>().first()

    private fun ballisticsNav() = host.activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        .flatMap { listOf(it) + it.childFragmentManager.fragments }.first { it is NavHostFragment && it.id == com.velvevio.connect.R.id.host_ballistics_graph }

    private fun View.ancestor(id: Int): View = ancestorOrNull(id)!!
    private fun View.ancestorOrNull(id: Int): View? = generateSequence(this) { it.parent as? View }.firstOrNull { it.id == id }

    private fun View.bounds() = IntArray(2).also { getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }

    /** The profile names on the list's cards, top to bottom. */
    private fun profileNames(): List<String> = shown().filter { it.id == R.id.title && it.ancestorOrNull(R.id.container)?.findViewById<View>(R.id.value_first_row) != null }
        .map { (it as TextView).text.toString() }

    // --- the host's part --------------------------------------------------------------------

    /** A network with internet comes up; the app's probe of it reaches a listener on this machine. */
    private fun offerInternet() {
        DoesNetworkHaveInternet.host = "127.0.0.1"
        DoesNetworkHaveInternet.port = java.net.URI(host.weather.baseUrl).port
        val connectivity = shadowOf(host.app.getSystemService(ConnectivityManager::class.java))
        val network = ShadowNetwork.newInstance(7)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        connectivity.setNetworkCapabilities(network, capabilities)
        connectivity.networkCallbacks.toList().forEach { it.onAvailable(network) }
        host.idle(1000)
    }

    /** What the app's database holds (read as a second client of the file). */
    private fun rows(sql: String): List<Map<String, String?>> =
        SQLiteDatabase.openDatabase(host.app.getDatabasePath("ballistics.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) (0 until c.columnCount).associate { c.getColumnName(it) to c.getString(it) } else null }.toList() }
        }
}
