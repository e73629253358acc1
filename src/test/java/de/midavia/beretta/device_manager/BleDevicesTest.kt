/*
 * Robolectric tests of DeviceManager and the IFS, LRF and Veracity PH device classes, run against
 * peripheral objects installed through BleStandIns. connected() builds a new DeviceManager,
 * records it for tearDown, scans for the wanted types and connects each result; ble.await runs the
 * suspend calls. The tests cover scanning and saving of connected devices, request and response
 * round trips for each device type, CombatProfile screen placement and parcelling, LRF equality by
 * address, and command timeouts.
 */
package de.midavia.beretta.device_manager

import android.app.Application
import android.os.Parcel
import de.midavia.beretta.shared.ifs.domain.CombatProfile
import android.bluetooth.BluetoothManager
import android.content.Context
import de.midavia.beretta.shared.ifs.domain.GuiScreen
import de.midavia.beretta.shared.ifs.domain.GuiWidget
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.CartridgeList
import de.midavia.beretta.shared.model.IFSDevice
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.model.LRFDevice
import de.midavia.beretta.shared.model.SystemStatus
import de.midavia.beretta.shared.model.VeracityPHDevice
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.devices.ble.IfsStandIn
import stubs.devices.ble.LrfStandIn
import stubs.devices.ble.VeracityStandIn
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import java.util.Date

/** DeviceManager and the BLE device classes against the stand-in peripherals. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BleDevicesTest {
    /**
     * Lazy, so the helper is first created on use; tearDown touches it too, so every test ends up
     * building it.
     */
    private val ble by lazy { BleStandIns() }
    /**
     * Set by connected() so that tearDown can release the manager; it stays null in tests that
     * never connect.
     */
    private var deviceManager: DeviceManager? = null

    @After
    fun tearDown() = ble.tearDown(deviceManager)

    private fun connected(vararg types: KnownDevices): List<BLEDevice> {
        val manager = ble.newDeviceManager().also { deviceManager = it }
        // Every scanned device is connected through the same manager, so it appears in that
        // manager's connectedDevices.
        return ble.scan(*types).map { ble.connect(manager, it) }
    }

    @Test
    fun scanFindsTheStandInsAndConnectingKeepsThemInDevicesJson() {
        val ifs = ble.install(IfsStandIn(address = "AA:BB:CC:00:01:01"))
        val lrf = ble.install(LrfStandIn(address = "AA:BB:CC:00:01:02"))
        val veracity = ble.install(VeracityStandIn(address = "AA:BB:CC:00:01:03"))
        val devices = connected(KnownDevices.IFS, KnownDevices.LRF, KnownDevices.VERACITY_PH)

        val manager = deviceManager!!
        // Compared as sets of MAC addresses, so connection order does not matter.
        assertEquals(setOf(ifs.address, lrf.address, veracity.address), manager.connectedDevices.map { it.macAddress }.toSet())
        assertEquals(setOf(IFSDevice::class, LRFDevice::class, VeracityPHDevice::class), devices.map { it::class }.toSet())
        // Saved so that a second manager can load the same list.
        manager.save(ble.context)

        // the next start loads the saved list
        val restarted = ble.newDeviceManager(listening = false)
        restarted.load(ble.context)
        // Address and device type pairs must come back in the same order.
        assertEquals(manager.connectedDevices.map { it.macAddress to it.deviceType },
            restarted.connectedDevices.map { it.macAddress to it.deviceType })
    }

    @Test
    fun aScanWithBluetoothOffFailsAndTheNextScanFindsTheDevice() {
        val lrf = ble.install(LrfStandIn(address = "AA:BB:CC:00:01:04"))
        val adapter = (ble.context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // Bluetooth off, with no BLE scanning left on either: the adapter gives no scanner.
        shadowOf(adapter).setEnabled(false)
        shadowOf(adapter).setBleScanAlwaysAvailable(false)
        // runCatching turns the failed scan into a value, so the test can read the exception's
        // message and go on.
        assertEquals("peripheral", runCatching { ble.scan(KnownDevices.LRF) }.exceptionOrNull()?.message)
        // Re-enabling is enough: the next scan finds the device that is already installed, without
        // installing it again.
        shadowOf(adapter).setEnabled(true)
        assertEquals(lrf.address, ble.scan(KnownDevices.LRF).single().macAddress)
    }

    @Test
    fun ifsRoundTripsReturnWhatWasSentOrWhatTheScopeHolds() {
        ble.install(IfsStandIn(address = "AA:BB:CC:00:02:01"))
        val ifs = connected(KnownDevices.IFS).single() as IFSDevice

        val settings = SystemStatus(brightness = 3, screens2 = false)
        ble.await { ifs.sendDeviceSettings(settings) }
        // Settings sent to the scope must come back equal from the next request.
        assertEquals(settings, ble.await { ifs.requestDeviceSettings() })

        val list = CartridgeList(name = "Range day")
        ble.await { ifs.sendCartridgeList(list) }
        assertEquals("Range day", ble.await { ifs.requestCartridgeList() }.name)

        // sendTemperature reports through a callback, and suspendCoroutine turns that into a
        // suspend result, so await waits for the write before the read-back.
        ble.await { suspendCoroutine<Throwable?> { c -> ifs.sendTemperature(-4.5f) { c.resume(it) } } }
        assertEquals(-4.5f, ble.await { ifs.requestTemperature() }, 0f)

        ble.await { suspendCoroutine<Throwable?> { c -> ifs.sendInclination(1.5f, -2f) { c.resume(it) } } }
        ble.await { ifs.requestInclination() }

        // Names arrive padded with NUL characters, so they are trimmed before comparing.
        assertEquals(listOf("Steiner LRF 1"), ble.await { ifs.requestBLEDevices() }.map { it.name.trimEnd('\u0000') })

        val version = ble.await { ifs.requestVersion() }
        assertEquals(3 to 1, version.major to version.minor)
        assertEquals(1 to 2, ble.await { ifs.readHardwareRevision() })
        assertEquals(1 to 40, ble.await { ifs.readSoCFirmwareRevision() })

        // the scope's GUI features, then its profiles and the screen configs of their ballistics screens
        val features = ble.await { ifs.requestGuiFeatures() }
        assertEquals(800 to 480, features.screenWidth to features.screenHeight)
        assertEquals(listOf(0, 4, 5), features.supportedGuiWidgets.map { it.widgetType })
        // This request fills the device's combat profiles. retrieveCombatProfiles then reads them
        // without another request, and null slots are dropped.
        ble.await { ifs.requestAllProfilesAndScreens() }
        val profile = ifs.retrieveCombatProfiles().filterNotNull().single()
        assertEquals("Profile 1", profile.profileName)
        // NONE entries mark empty slots and are left out of the comparison.
        assertEquals(listOf(GuiScreen.Screen.BALLISTICS, GuiScreen.Screen.CARTRIDGES, GuiScreen.Screen.MENU),
            profile.retrieveScreens().map { it.screenType }.filter { it != GuiScreen.Screen.NONE })
        // The cast fails the test unless the first screen is a ballistics screen.
        val screen = profile.retrieveScreens().first() as GuiScreen.Ballistics
        assertEquals("Ballistic", screen.name)
        assertEquals(listOf(0 to GuiWidget.Position(10, 10), 4 to GuiWidget.Position(790, 470)),
            screen.widgets.map { it.widgetType to it.position })
    }

    @Test
    fun aScreenPlacedBehindTheFilledSlotsMovesUpAndLeavesNoCopy() {
        val profile = CombatProfile.withDefault(0)
        // Index 5 lies beyond the filled slots. The expected list shows the screen landing in the
        // first empty slot, with the single NONE slot last and no second copy.
        profile.modifyScreen(5, GuiScreen.SetupBallistics())
        assertEquals(listOf(GuiScreen.Screen.BALLISTICS, GuiScreen.Screen.BALLISTICS, GuiScreen.Screen.CARTRIDGES,
            GuiScreen.Screen.MENU, GuiScreen.Screen.SETUP_BALLISTICS, GuiScreen.Screen.NONE),
            profile.retrieveScreens().map { it.screenType })
    }

    @Test
    fun aParcelledCombatProfileKeepsItsScreensIndexesAndDates() {
        val profile = CombatProfile.withDefault(2)
        // Dates set on two screens, so the parcel round trip must carry them.
        profile.retrieveScreens()[0].lastUpload = Date(1_000)
        profile.retrieveScreens()[3].lastLocalChange = Date(2_000)
        val parcel = Parcel.obtain()
        // Written with writeParcelable and read back with the class's loader after rewinding to
        // position 0, as Parcel requires.
        parcel.writeParcelable(profile, 0)
        parcel.setDataPosition(0)
        val restored = parcel.readParcelable<CombatProfile>(CombatProfile::class.java.classLoader)!!
        parcel.recycle()

        // These are the fields shared by every screen type; the ballistics screen's own fields are
        // compared by equality next.
        val shared = { p: CombatProfile -> p.retrieveScreens().map { listOf(it.screenType, it.profileIndex, it.screenIndex, it.lastUpload, it.lastLocalChange) } }
        assertEquals(shared(profile), shared(restored))
        // the ballistics screen's own name, engine, buttons and widgets
        assertEquals(profile.retrieveScreens()[1], restored.retrieveScreens()[1])
    }

    @Test
    fun lrfMeasuresAndReadsBackWhatWasWritten() {
        val standIn = ble.install(LrfStandIn(address = "AA:BB:CC:00:03:01"))
        val lrf = connected(KnownDevices.LRF).single() as LRFDevice

        val range = ble.await {
            // The listener is started first, on another dispatcher. The 500 ms delay gives it time
            // to subscribe before the trigger, so the range notification is not missed.
            val notifications = CoroutineScope(Dispatchers.IO).async {
                lrf.receiveNotificationsRange().filterIsInstance<BLEDevice.ReceiveNotificationEvent.DataReceived<Int>>().first()
            }
            delay(500)
            lrf.triggerMeasureRangeToTarget().first()
            // The range comes from the notification, not from the trigger's own result.
            notifications.await().data
        }
        assertEquals(standIn.rangeMeters, range)

        // Each write is checked by a separate read of the same setting.
        ble.await { lrf.setBrightness(7).first() }
        assertEquals(7, ble.await { lrf.readBrightness().first() })
        ble.await { lrf.setSerialNumber("SN-42").first() }
        assertEquals("SN-42", ble.await { lrf.readSerialNumber().first() })
        ble.await { lrf.setMeasurementDisplayUnit(LRFDevice.MeasurementUnit.YARD).first() }
        assertEquals(LRFDevice.MeasurementUnit.YARD, ble.await { lrf.readMeasurementUnit().first() })
        assertEquals(1 to 40, ble.await { lrf.readDeviceInfoFirmwareRevision().first() })
    }

    @Test
    fun lrfDevicesWithOneMacAreOneKeyAndAnUnconnectedRevisionCheckFails() {
        val lrf = LRFDevice("Steiner LRF 1", "AA:BB:CC:00:03:02", false)
        val renamed = LRFDevice("Steiner LRF 2", "AA:BB:CC:00:03:02", false, brightness = 5)
        // The two devices share one key in the hash set although their names and brightness
        // differ, so those fields do not count for equality.
        assertEquals(1, hashSetOf(lrf, renamed).size)
        // Not connected: the revision read fails, and the check hands that on instead of hanging.
        val error = runCatching { ble.await(5_000) { lrf.checkUpdateNeeded(2 to 0) } }.exceptionOrNull()
        assertTrue("$error", error != null && error !is AssertionError)
    }

    @Test
    fun veracityKeepsSettingsTableAndZeroingAndReadsTheConfigurationBack() {
        val standIn = ble.install(VeracityStandIn(address = "AA:BB:CC:00:05:03"))
        val veracity = connected(KnownDevices.VERACITY_PH).single() as VeracityPHDevice
        // on connecting the device reads the display's configuration (knob unit METERS there)
        ble.await { while (veracity.settings1.elevationKnobUnit != VeracityPHDevice.ElevationUnit.METERS) delay(20) }

        // These assignments only change the local object; the send calls below carry them to the
        // device.
        veracity.settings1 = VeracityPHDevice.UserSettings1(tableUnit = VeracityPHDevice.ElevationUnit.METERS, inclinationCompensation = true)
        veracity.settings2 = VeracityPHDevice.UserSettings2(displayTimeout = VeracityPHDevice.DisplayTimeout.NEVER)
        veracity.tableName = "308 Win 168gr"
        ble.await { veracity.sendUserSettings().first() }
        ble.await { veracity.sendTableName().first() }
        ble.await { veracity.sendZeroElevationKnob().first() }
        ble.await { veracity.sendDigitalLevelZeroing(VeracityPHDevice.DigitalLevelZeroingType.TILT).first() }
        val table = listOf(VeracityPHDevice.TableData(1, 100, 0), VeracityPHDevice.TableData(4, 300, 2))
        // sendBallisticData emits the table rows; collecting them all must give back the same rows
        // in the same order.
        assertEquals(table, ble.await { veracity.sendBallisticData(table, veracity.settings1).toList() })

        // One read returns both settings and the table name, destructured here.
        val (settings1, settings2, name) = ble.await { veracity.readConfigurationData() }
        assertEquals(veracity.settings1, settings1)
        assertEquals(veracity.settings2, settings2)
        assertEquals("308 Win 168gr", name)
        // The peripheral keeps the table keyed by each row's first field, with the other two
        // fields as a pair.
        assertEquals(mapOf(1 to (100 to 0), 4 to (300 to 2)), standIn.saved.table)
        assertEquals(1, standIn.saved.knobZeroed)
        assertEquals(listOf(2), standIn.saved.levelZeroing)
    }

    @Test
    fun anIfsCommandWithoutAnswerOrWithABadChecksumEndsInTheTimeoutError() {
        val standIn = ble.install(IfsStandIn(address = "AA:BB:CC:00:04:01"))
        val ifs = connected(KnownDevices.IFS).single() as IFSDevice

        standIn.answering = false
        try {
            ble.await { ifs.requestTemperature(timeout = 500) }
            // fail() throws AssertionError, which is not an Exception, so the catch cannot swallow
            // it and a missing timeout still fails the test.
            fail()
        } catch (e: Exception) {
            assertTrue(e.message!!, e.message!!.contains("Timeout for command TEMPERATURE"))
        }

        // the scope refuses a garbled packet with ERR, which the app does not take as the answer
        standIn.answering = true
        // Only the next packet is garbled; the message check is looser here and needs only
        // "Timeout".
        standIn.garbleNextPacket = true
        try {
            ble.await { ifs.requestTemperature(timeout = 500) }
            fail()
        } catch (e: Exception) {
            assertTrue(e.message!!, e.message!!.contains("Timeout"))
        }
        assertEquals(0x016, standIn.commands.last())
    }
}
