/*
 * Drives GuideThermalService against a ThermalCameraStandIn that keeps its media in a fresh
 * temporary directory. Each change is checked twice: at the camera (its stored settings, control
 * values, received custom-data packets or media files) and by reading it back through the service.
 * The @Before method starts the camera, points the app at it and only then builds the service. The
 * @After method stops the camera and deletes its media, so every test begins with a new camera.
 * Suspending calls run inside runBlocking, while the image-control test polls the camera with
 * waitFor until its packets have arrived.
 */
package de.midavia.devices.domain.thermal.guide

import android.app.Application
import de.midavia.devices.domain.thermal.guide.model.Compensation
import de.midavia.devices.domain.thermal.guide.model.DatePattern
import de.midavia.devices.domain.thermal.guide.model.ImageLocation
import de.midavia.devices.domain.thermal.guide.model.Language
import de.midavia.devices.domain.thermal.guide.model.Light
import de.midavia.devices.domain.thermal.guide.model.OSD
import de.midavia.devices.domain.thermal.guide.model.Palette
import de.midavia.devices.domain.thermal.guide.model.PiP
import de.midavia.devices.domain.thermal.guide.model.PowerSavingShutdown
import de.midavia.devices.domain.thermal.guide.model.PowerSavingSleep
import de.midavia.devices.domain.thermal.guide.model.ReticleColor
import de.midavia.devices.domain.thermal.guide.model.ReticleType
import de.midavia.devices.domain.thermal.guide.model.Scene
import de.midavia.devices.domain.thermal.guide.model.SleepShutdown
import de.midavia.devices.domain.thermal.guide.model.TimePattern
import de.midavia.devices.domain.thermal.guide.model.Units
import de.midavia.devices.domain.thermal.guide.model.ZeroingType
import java.io.File
import java.net.URL
import java.nio.file.Files
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.devices.thermal.ThermalCameraStandIn

/** The camera's settings, image controls and files through the app's Guide service, against the stand-in camera. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideThermalServiceTest {

    private lateinit var camera: ThermalCameraStandIn
    private lateinit var service: GuideThermalService

    @Before
    fun startCamera() {
        // The service is built after pointAppHere, so it is created once the camera has pointed
        // the app at its own address.
        camera = ThermalCameraStandIn(Files.createTempDirectory("camera").toFile()).start().pointAppHere()
        service = GuideThermalService.build()
    }

    @After
    fun stopCamera() {
        camera.stop()
        // This removes the temporary directory along with any photos or videos a test wrote into
        // it.
        camera.mediaDir.deleteRecursively()
    }

    @Test
    fun eachSettingChangesAtTheCameraAndReadsBack() = runBlocking {
        service.setLight(Light(work = false, charge = true, brightness = 7))
        // The camera stores the Boolean work flag as the word "off" under key "work", and the
        // read-back compares all three fields of Light.
        assertEquals("off", camera.setting("peripheral/light", "work"))
        assertEquals(Light(false, true, 7), service.requestLight())

        service.setOSD(OSD.DATE)
        assertEquals("date", camera.setting("camera/osdgate", "osd"))
        assertEquals(OSD.DATE, service.requestOSD())

        service.setSleepShutdown(SleepShutdown(PowerSavingSleep.TEN, PowerSavingShutdown.SIXTY))
        // Only the shutdown value is checked at the camera; the sleep value is checked by the
        // round trip through requestSleepShutdown.
        assertEquals("60", camera.setting("misc/sleepshutdown", "shutdown"))
        assertEquals(SleepShutdown(PowerSavingSleep.TEN, PowerSavingShutdown.SIXTY), service.requestSleepShutdown())

        service.setSuperPowerSave(true)
        assertEquals("on", camera.setting("misc/superpowersave"))
        assertTrue(service.requestSuperPowerSave())

        service.setCompensation(Compensation.SHUTTER)
        service.setLanguage(Language.GERMAN)
        service.setTimePattern(TimePattern.TWELVE)
        service.setDatePattern(DatePattern.DMY)
        service.setUnits(Units.YARD)
        service.setPip(PiP.RIGHT)
        service.setRangeFinder(true)
        // With no key, setting reads a path's single value, so the expected list pairs position by
        // position with the paths below. For example, Units.YARD is stored as "yard" and the range
        // finder's true as "true", whereas super power save's true above became "on".
        assertEquals(listOf("shutter", "German", "12H", "dmy", "yard", "right", "true"),
            listOf("camera/compensation", "misc/language", "misc/timepattern", "misc/datepattern", "misc/units",
                "camera/pip", "peripheral/rangefinder").map { camera.setting(it) })
        assertEquals(Compensation.SHUTTER, service.requestCompensation())
        assertEquals(Language.GERMAN, service.requestLanguage())
        assertEquals(TimePattern.TWELVE, service.requestTimePattern())
        assertEquals(DatePattern.DMY, service.requestDatePattern())
        assertEquals(Units.YARD, service.requestUnits())
        assertEquals(PiP.RIGHT, service.requestPip())

        // The clock is sent in seconds, the offset added in milliseconds.
        val now = Calendar.getInstance().apply { timeInMillis = 1_700_000_000_000L }
        // Worked example: 1_700_000_000_000 ms plus the 3_600_000 ms offset is 1_700_003_600_000
        // ms, which the device reports as 1_700_003_600 s.
        service.setTime(now, 3_600_000)
        assertEquals(1_700_003_600L, service.requestDeviceTime())

        val storage = service.requestStorage()
        assertEquals(camera.storageVolume.toInt(), storage.volume)
    }

    @Test
    fun zeroingAndImageLocationsChangeAtTheCamera() = runBlocking {
        // A freshly started camera reports location A before anything has been set.
        assertEquals(ImageLocation.A, service.requestImageLocation())
        service.setImageLocationCoordinates(ImageLocation.B, 12 to -7)
        // The x coordinate arrives at the camera as the string "12", and the pair reads back as x
        // to y with the negative y intact.
        assertEquals("12", camera.setting("peripheral/imagelocationb", "xvalue"))
        assertEquals(12 to -7, service.requestImageLocationCoordinates(ImageLocation.B))

        service.setZeroingType(ZeroingType.D)
        service.setZeroingLocationCoordinates(-3 to 4)
        service.setReticleType(ReticleType.SEVENTH)
        service.setReticleColor(ReticleColor.GREEN)
        service.setReticleBrightness(8)
        assertEquals(ZeroingType.D, service.requestZeroingType())
        assertEquals(-3 to 4, service.requestZeroingLocationCoordinates())
        assertEquals(ReticleType.SEVENTH, service.requestReticleType())
        assertEquals(ReticleColor.GREEN, service.requestReticleColor())
        assertEquals(8, service.requestReticleBrightness())
        assertEquals("rtsp://${camera.address}/preview", service.rtspURL())
    }

    @Test
    fun imageControlsReachTheCameraAsCustomDataPackets() {
        service.setPalette(Palette.IRON_RED)
        service.setScene(Scene.CITY)
        service.setBrightness(70)
        service.setConfigurableRedHotDecrement()
        // Four calls are expected to produce four packets, and waitFor blocks until all of them
        // have reached the camera.
        waitFor { camera.customData.size == 4 }

        // Each call lands under its own key in the camera's controls map: 0x02 for the palette, 3
        // for the scene, 70 for the brightness and 1 for the red-hot decrement.
        assertEquals(0x02, camera.controls[0 to 4])
        assertEquals(3, camera.controls[3 to 7])
        assertEquals(70, camera.controls[3 to 9])
        assertEquals(1, camera.controls[3 to 28])
        // 07^02^00^04^00^00^00^02 = 03
        assertTrue(camera.customData.any {
            it.contentEquals(byteArrayOf(0x55, 0xAA.toByte(), 7, 2, 0, 4, 0, 0, 0, 2, 3, 0xF0.toByte()))
        })
    }

    @Test
    fun filesAreListedDownloadedAndDeleted() = runBlocking {
        // File names are timestamps, and requestFiles types them by extension (.jpg as image, .mp4
        // as video), listing them in name order.
        val photo = byteArrayOf(1, 2, 3, 4, 5)
        File(camera.mediaDir, "20240101120000.jpg").writeBytes(photo)
        File(camera.mediaDir, "20240101120500.mp4").writeBytes(ByteArray(4000))

        val files = service.requestFiles()
        assertEquals(listOf("20240101120000.jpg" to "image", "20240101120500.mp4" to "video"), files.map { it.name to it.type })

        // The download URL is fetched directly, and both its content length and its body must
        // match the 5 bytes written to disk.
        val download = URL(service.getFileDownloadUrl(files[0].name)).openConnection()
        assertEquals(photo.size, download.contentLength)
        assertArrayEquals(photo, download.getInputStream().use { it.readBytes() })
        // The service gives a URL for the video's thumbnail, and the camera serves it as a JPEG.
        val thumb = URL(service.videoThumbnailURL(files[1].name, 1)).openConnection()
        assertEquals("image/jpeg", thumb.contentType)

        // deleteFile returns the name it removed; the file is then gone both from disk and from
        // the next listing.
        assertEquals(files[0].name, service.deleteFile(files[0].name))
        assertFalse(File(camera.mediaDir, files[0].name).exists())
        assertEquals(listOf("20240101120500.mp4"), service.requestFiles().map { it.name })
    }

    @Test(expected = SerializationException::class)
    fun anUndecodableReplyEndsInASerializationError() {
        // Adding a path to garbled makes the camera answer it with a body that cannot be decoded,
        // so the test passes only if requestUnits throws SerializationException.
        camera.garbled += "misc/units"
        runBlocking { service.requestUnits() }
    }

    /**
     * Polls every 20 ms for up to 5 s. The final assert makes a timeout fail the test instead of
     * letting it continue.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(condition())
    }
}
