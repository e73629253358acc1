package de.midavia.beretta.ui_veracity

import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothStatusCodes
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velvevio.connect.MainApplication
import de.midavia.beretta.ballistics_domain.BallisticEngine
import de.midavia.beretta.ballistics_domain.engine.DragFunction
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile
import de.midavia.beretta.ballistics_domain.model.profile.CartridgeData
import de.midavia.beretta.ballistics_domain.model.profile.Profile
import de.midavia.beretta.ballistics_domain.model.profile.ProfileBulletProfileCrossRef
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.model.profile.toAmmunitionData
import de.midavia.beretta.components.extension.getBallisticEngineData
import de.midavia.beretta.shared.bluetooth.BleOperationManager
import de.midavia.beretta.shared.bluetooth.scanner.BleScanResult
import de.midavia.beretta.shared.bluetooth.scanner.BleScanner
import de.midavia.beretta.shared.bluetooth.scanner.ScannerState
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.model.VeracityPHDevice
import de.midavia.beretta.user_feedback.UserFeedbackHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubs.devices.ble.VeracityStandIn
import stubs.devices.host.AppHost
import kotlin.math.roundToInt

/** The Veracity PH screens, from the app's start against the stand-in display. */
@RunWith(RobolectricTestRunner::class)
class VeracityTest {
    private val host = AppHost()

    @After
    fun tearDown() {
        // the BLE layer is one object for the whole JVM (a new process on a phone): let the next test's application start without this one's connection
        if (host.app is MainApplication) BleOperationManager.unregisterListener(app.deviceManager.connectionEventListener)
        BleOperationManager.deviceWithAddress(standIn.address)?.let(BleOperationManager::teardownConnection)
        host.close()
        // so is the feedback handler, which would show this test's open dialog again in the next one
        ReflectionHelpers.setStaticField(UserFeedbackHandler::class.java, "instance", null)
    }

    private val standIn get() = host.veracity
    private val app get() = host.app as MainApplication

    private fun views(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { it.isShown }
    }.flatMap { all(it) }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private fun clickable(view: View?): View? = if (view == null || view.isClickable) view else clickable(view.parent as? View)

    /** The view showing the text that a tap reaches (the last one, so a dialog's before the screen's). */
    private fun shown(text: String): TextView? = views().filterIsInstance<TextView>().filter { it.isShown && it.text.toString() == text }
        .let { found -> found.lastOrNull { clickable(it) != null } ?: found.lastOrNull() }

    /** Scrolls the screen's list (as a user swipes) until a view shows the text. */
    private fun reveal(text: String, found: (TextView?) -> Boolean = { it != null }): TextView {
        try {
            host.idleUntil {
                found(shown(text)) || views().filterIsInstance<RecyclerView>().filter { it.parent !is ViewPager2 }.any { list ->
                    (0 until list.adapter!!.itemCount).any { list.scrollToPosition(it); host.idle(30); found(shown(text)) }
                }
            }
        } catch (e: AssertionError) {
            throw AssertionError("\"$text\" not shown; shown: ${host.visibleTexts()}")
        }
        return shown(text)!!
    }

    private fun tap(text: String) {
        clickable(reveal(text) { clickable(it) != null })!!.performClick()
        host.idle()
    }

    /** Picks an entry of the drop-down in the row titled [title]. */
    private fun choose(title: String, entry: String) {
        val spinner = all(reveal(title).parent as View).filterIsInstance<Spinner>().single()
        spinner.setSelection((0 until spinner.count).first { spinner.adapter.getItem(it).toString() == entry })
        host.idle()
    }

    private fun isChecked(text: String) = (reveal(text) as CompoundButton).isChecked

    private fun str(id: Int, vararg args: Any) = host.activity.getString(id, *args)

    /** Connects the stand-in as the connection assistant does (scan for a Veracity PH, connect the result), then opens its card in the Devices tab. */
    private fun openVeracity() {
        host.start()
        var done = false
        CoroutineScope(Dispatchers.Main).launch {
            val scanner = BleScanner(app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
            val result = scanner.scanForConnectableDevices(app, listOf(KnownDevices.VERACITY_PH))
                .filterIsInstance<ScannerState.ResultAvailable<BleScanResult>>().first().results.first()
            app.deviceManager.connectDiscoveredBleDevice(app, result).first()
            done = true
        }
        host.idleUntil { done }
        val device = app.deviceManager.connectedDevices.single() as VeracityPHDevice
        // the app reads the display's configuration on connecting
        host.idleUntil { device.tableName == standIn.saved.tableName.decodeToString().trimEnd('\u0000') }
        tap(standIn.name)
        reveal(str(R.string.title_upload_ballistics))
    }

    /** Saves a rifle profile with one bullet through the app's own repository, as the ballistics screens save them. */
    private fun saveRifleProfile(muzzleVelocity: Double = 2650.0): RifleProfile {
        val repository = fragment<VeracityStartFragment>().profileRepository
        return runBlocking {
            val id = repository.saveProfile(Profile(profileName = "Elk rifle", rifleName = "Bolt 308", scopeFamily = "Veracity",
                scopeName = "Veracity PH 4-20x50", cartridge = CartridgeData("308 Winchester", "0.308", "Ammo"))).toInt()
            val bullet = repository.saveBulletProfile(BulletProfile(bulletProfileName = "Federal 168gr", manufacturer = "Federal",
                cartridge = "308 Winchester", style = "Sierra MatchKing BTHP", weight = 168.0, ballisticCoefficient = 0.462,
                muzzleVelocity = muzzleVelocity, diameter = 0.308)).toInt()
            repository.insertProfileBulletProfileCrossRef(ProfileBulletProfileCrossRef(id, bullet))
            repository.saveCurrentBulletProfileToProfile(id, bullet)
            repository.getProfile(id).first()
        }
    }

    private fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private inline fun <reified T : Fragment> fragment(): T = fragments(host.activity.supportFragmentManager).filterIsInstance<T>().single()

    /** What the upload screen's progress text showed. */
    private val progress = mutableListOf<String>()

    /** Upload ballistics, the rifle profile, its bullet, the table name, Upload. */
    private fun uploadTable(name: String) {
        tap(str(R.string.title_upload_ballistics))
        tap("Elk rifle")
        tap("Federal 168gr")
        views().filterIsInstance<EditText>().single { it.isShown }.setText(name)
        views().filter { it.id == R.id.progressText }.forEach { (it as TextView).doAfterTextChanged { text -> progress += text.toString() } }
        host.idle()
        tap(str(R.string.action_upload))
    }

    @Test
    fun startScreenShowsTheDisplaysSettingsUploadsChangesAndZeroes() {
        // the display keeps: table in yards, knob in MOA, no compensation, level 1/2 degree, 30 s, 2 h, table "Match 308"
        standIn.saved = VeracityStandIn.Config(byteArrayOf(0, 2, 0), byteArrayOf(1, 0, 30, 2), "Match 308".toByteArray().copyOf(32))
        standIn.setValue(standIn.readWrite, standIn.saved.settings1 + standIn.saved.settings2 + standIn.saved.tableName)
        openVeracity()

        reveal(str(R.string.veracity_table_name, "Match 308"))
        assertTrue(isChecked(str(R.string.unit_direction_moa_dope)))
        assertFalse(isChecked(str(R.string.veracity_setting_inclination_compensation)))
        assertTrue(isChecked(str(R.string.digital_level_half_degree)))
        reveal(str(R.string.diplay_timeout_thirty_sec))
        reveal(str(R.string.auto_off_tow_hours))

        // knob in the table's distance unit, compensation on, level 1 degree, display never off, auto off after 12 h
        tap(str(R.string.distance))
        tap(str(R.string.veracity_setting_inclination_compensation))
        tap(str(R.string.digital_level_degree))
        choose(str(R.string.veracity_setting_display_timeout), str(R.string.setting_never))
        choose(str(R.string.veracity_setting_scope_auto_off), str(R.string.auto_off_twelve_hours))
        tap(str(R.string.action_upload))
        host.idleUntil { standIn.saved.settings2.contentEquals(byteArrayOf(2, -1, -1, 12)) }
        assertArrayEquals(byteArrayOf(0, 0, 1), standIn.saved.settings1)

        // zeroing the elevation knob asks first
        tap(str(R.string.title_zero_elevation_knob))
        assertEquals(0, standIn.saved.knobZeroed)
        tap(str(R.string.pos_btn_zero_elevation_knob))
        host.idleUntil { standIn.saved.knobZeroed == 1 }

        // the digital level is zeroed on its roll angle once the user confirms the rifle is level
        tap(str(R.string.zero_bubble_level))
        assertTrue(host.visibleTexts().contains(str(R.string.at_confirm_level_before_zero)))
        tap(str(android.R.string.ok))
        host.idleUntil { standIn.saved.levelZeroing == listOf(1) }

        // with no rifle profile yet, a table upload can't start
        tap(str(R.string.title_upload_ballistics))
        host.idleUntil { ShadowToast.getTextOfLatestToast() == str(R.string.toast_warning_no_rifle_profiles) }
    }

    @Test
    fun tableUploadSendsTheSolversTableAndTheNameToTheDisplay() {
        // the display keeps its table in meters; the profile's dope card is in yards
        standIn.saved = VeracityStandIn.Config(byteArrayOf(1, 2, 0))
        standIn.setValue(standIn.readWrite, standIn.saved.settings1 + standIn.saved.settings2 + standIn.saved.tableName)
        openVeracity()
        val profile = saveRifleProfile()
        uploadTable("Elk 168")

        // progress while the rows go out, then success
        host.idleUntil(30_000) { ShadowToast.getTextOfLatestToast() == str(R.string.operation_succeeded, str(R.string.action_upload)) }
        assertTrue(progress.toString(), progress.contains("100 %") && progress.any { it.endsWith(" %") && it != "100 %" && it != "0 %" })
        host.idleUntil { standIn.saved.tableName.decodeToString().trimEnd('\u0000') == "Elk 168" }

        // the display holds the rows the app's solver computes for this profile and bullet: clicks to range
        val data = profile.getBallisticEngineData(profile.currentBulletProfile)!!
        val bullet = profile.currentBulletProfile!!
        val expected = runBlocking {
            BallisticEngine.build(data.dopeCardSettings).generateBallisticData(bullet.toAmmunitionData(), DragFunction.fromDragTable(bullet.dragTable),
                data.sightHeight, data.environment, data.zeroDistance, data.useDensityAltitude)
        }.associate { it.click to it.range.roundToInt() }
        assertTrue(expected.size > 10)
        assertEquals(expected, standIn.saved.table.mapValues { it.value.first })
        // the table's unit went with it: the display and the app's copy say yards
        assertEquals(DopeCardSettings.LengthUnit.YARD, data.dopeCardSettings.lengthUnit)
        assertEquals(VeracityPHDevice.ElevationUnit.YARDS.data, standIn.saved.settings1[0])
        assertEquals(VeracityPHDevice.ElevationUnit.YARDS, (app.deviceManager.connectedDevices.single() as VeracityPHDevice).settings1.tableUnit)
    }

    @Test
    fun anUploadTheDisplayRefusesShowsTheFailureDialog() {
        openVeracity()
        saveRifleProfile()
        // the display refuses the writes (GATT: write not allowed)
        shadowOf(shadowOf(standIn.device).bluetoothGatts.last()).setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_GATT_WRITE_NOT_ALLOWED)
        uploadTable("Elk 168")
        reveal(str(R.string.at_table_data_upload_failed))
        assertTrue(host.visibleTexts().contains(str(R.string.am_table_data_upload_failed)))
        assertTrue(standIn.saved.table.isEmpty())
    }

    @Test
    fun aBulletTheSolverGivesNoTableForShowsDataOutOfBounds() {
        openVeracity()
        saveRifleProfile(muzzleVelocity = 250.0)
        uploadTable("Slow")
        reveal(str(R.string.at_data_outof_bounds))
        assertFalse(host.visibleTexts().contains(str(R.string.at_table_data_upload_failed)))
        assertTrue(standIn.saved.table.isEmpty())
    }
}
