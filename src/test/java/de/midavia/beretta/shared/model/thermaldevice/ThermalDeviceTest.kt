/*
 * Checks discovery and the old stack's thermal camera features against a ThermalCameraStandIn that
 * is started fresh for each test in its own temporary media directory. discover repeats the device
 * info, Wi-Fi and version queries and picks a ThermalDevice subclass from the device code.
 * Callback-based device calls are wrapped with suspendCoroutine, so each test reads them in order
 * inside runBlocking.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.app.Application
import android.graphics.Point
import de.midavia.beretta.shared.di.SharedModule
import de.midavia.devices.domain.thermal.guide.GuideThermalService
import java.io.File
import java.net.URL
import java.nio.file.Files
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.devices.thermal.ThermalCameraStandIn

/** Discovering a camera and the old (Fuel) stack's settings, controls and files, against the stand-in camera. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThermalDeviceTest {

    private lateinit var camera: ThermalCameraStandIn

    @Before
    fun startCamera() {
        // Each test gets a new camera and an empty temporary media directory.
        camera = ThermalCameraStandIn(Files.createTempDirectory("camera").toFile()).start().pointAppHere()
    }

    @After
    fun stopCamera() {
        camera.stop()
        // The temporary directory is removed after each test so media files do not pile up between
        // tests.
        camera.mediaDir.deleteRecursively()
    }

    /** The queries and the model choice of WifiConnectionManager's discovery. */
    private suspend fun discover(): ThermalDevice {
        val service = GuideThermalService.build()
        val info = service.requestDeviceInfo()
        val wifi = service.requestWifiInfo()
        val version = service.requestDeviceVersion()
        // Every '-' and '_' in the SSID becomes a space; for example, an SSID "A-B_C" becomes "A B
        // C". The version strings are passed as a map.
        return ThermalDevice.build(Regex("[-_]").replace(wifi.ssid, " "), wifi.mac, info.value,
            mapOf("hardwareVersion" to version.hardware, "softwareVersion" to version.firmware))
    }

    @Test
    fun discoveryPicksTheModelFromTheDeviceCode() = runBlocking {
        val clipOn = discover()
        assertTrue(clipOn is NighthunterC35)
        assertEquals("Nighthunter C35 EEFF", clipOn.name)
        assertEquals("AA:BB:CC:DD:EE:FF", clipOn.macAddress)
        assertEquals("SW3.4.5", clipOn.softwareVersion)
        assertEquals(camera.address, clipOn.deviceAddress)

        camera.deviceCode = "ZG16A001"
        assertTrue(discover() is BurrisThermalScopeV2)

        camera.deviceCode = "ZX99Z999"
        val unknown = discover()
        // An unrecognised code falls back to GuideDevice and keeps the raw code in deviceInfo.
        assertTrue(unknown is GuideDevice)
        assertEquals("ZX99Z999", unknown.deviceInfo)
    }

    @Test
    fun aScopesMarkedPointsRoundTripThroughTheAppsJson() {
        val json = SharedModule.provideJsonImplementation()
        val scope = NighthunterC35("Nighthunter C35", "AA:BB:CC:DD:EE:FF").apply {
            imageLocationCoordinatesA = Point(3, -7)
            zeroingLocationCoordinates = Point(-12, 40)
        }
        // Round-trips through the ThermalScope serializer as the base type. The point never set
        // (B) must come back as null.
        val restored = json.decodeFromString(ThermalScope.serializer(), json.encodeToString(ThermalScope.serializer(), scope))
        assertEquals(Point(3, -7), restored.imageLocationCoordinatesA)
        assertEquals(Point(-12, 40), restored.zeroingLocationCoordinates)
        assertNull(restored.imageLocationCoordinatesB)
    }

    @Test
    fun settingsAndControlsReachTheCamera() = runBlocking {
        val device = NighthunterS35("Nighthunter S35", "AA:BB:CC:DD:EE:FF")

        device.setPowerSavingSetting(SleepShutdown(PowerSavingSleep.FIVE, PowerSavingShutdown.THIRTY))
        assertEquals("5", camera.setting("misc/sleepshutdown", "sleep"))
        assertEquals("30", camera.setting("misc/sleepshutdown", "shutdown"))

        // suspendCoroutine turns the callback into a suspension, so the next request reads the
        // value after it was set.
        suspendCoroutine { c -> device.setLanguage(ThermalDevice.Language.SPANISH) { c.resume(it) } }
        assertEquals(ThermalDevice.Language.SPANISH, device.requestLanguage())
        suspendCoroutine { c -> device.setSuperPowerSave(true) { c.resume(it) } }
        assertEquals(true, device.requestSuperPowerSave())
        assertEquals(ThermalDevice.OSD.TIME_DATE, device.requestOSD())
        assertTrue(device.requestLight().work)
        assertEquals(camera.storageVolume.toInt(), device.requestStorage().volume)
        assertEquals(1_700_000_000L, device.requestDeviceTime())

        device.palette = ThermalDevice.Palette.BLACK_HOT
        device.scene = ThermalDevice.Scene.DESERT
        device.hotspotTracking = true
        // These three property writes and zoomIn may not have reached the camera when they return.
        device.zoomIn()
        val end = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 s until the camera holds 4 custom data entries, one per
        // action above.
        while (camera.customData.size < 4 && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(mapOf((0 to 4) to 0x09, (3 to 7) to 2, (0 to 9) to 1, (3 to 3) to 0), camera.controls)
    }

    @Test
    fun filesAreListedDownloadedAndDeleted() = runBlocking {
        File(camera.mediaDir, "20240101120000.jpg").writeBytes(byteArrayOf(9, 8, 7))
        val device = NighthunterH35("Nighthunter H35", "AA:BB:CC:DD:EE:FF")

        // getOrThrow makes a failed listing fail the test inside the coroutine.
        val files = suspendCoroutine { c -> device.requestFiles { c.resume(it.getOrThrow()) } }
        assertEquals(listOf("20240101120000.jpg"), files.map { it.name })
        // The download length must equal the 3 bytes written into the media directory.
        assertEquals(3, URL(ThermalDevice.fileDownloadURL(files[0].name)).openConnection().contentLength)

        // The callback receives null when the delete succeeded.
        val error = suspendCoroutine { c -> device.deleteFile(files[0]) { c.resume(it) } }
        assertNull(error)
        assertFalse(File(camera.mediaDir, files[0].name).exists())
    }
}
