/*
 * Checks the byte-level rules that the device code depends on. The CRC32 results are compared with
 * java.util.zip.CRC32, including a checksum continued from a seed. The widget configuration is
 * encoded to exact little-endian bytes and decoded back. The BLE value parsers are run on fixed
 * byte inputs. Resource lookup through R is checked as well.
 */
package de.midavia.beretta.shared

import android.app.Application
import com.velvevio.connect.R
import de.midavia.beretta.shared.ifs.datasource.network.GuiSingleWidgetConfigData
import de.midavia.beretta.shared.ifs.datasource.network.GuiWidgetConfigData
import de.midavia.beretta.shared.model.BearingDegreeParser
import de.midavia.beretta.shared.model.Crc32
import de.midavia.beretta.shared.model.FirmwareRevisionParser
import de.midavia.beretta.shared.model.NotificationRangeParser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.zip.CRC32

/** The byte-level rules the device layers rest on: checksums, packet encodings and the BLE value parsers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProtocolRulesTest {

    @Test
    fun crc32MatchesTheStandardChecksumAndContinuesFromASeed() {
        val data = "firmware image row".toByteArray()
        // java.util.zip.CRC32 serves as the reference value.
        val reference = CRC32().apply { update(data) }.value
        assertEquals(reference, Crc32.crc32(0, data, data.size).toLong())

        val first = Crc32.crc32(0, data, 8)
        // Passing the checksum of the first 8 bytes as the seed and feeding the remaining bytes
        // must give the same result as one pass over all bytes.
        val continued = Crc32.crc32(first.toInt(), data.copyOfRange(8, data.size), data.size - 8)
        assertEquals(reference, continued.toLong())
    }

    @Test
    fun widgetConfigIsLittleEndianAndRoundTrips() {
        val config = GuiWidgetConfigData(x = 300, y = -2, widgetType = 11, posAnchor = 0x12, setting = 10)
        val bytes = config.encode()
        // x, y and widgetType take two bytes each, low byte first. For example, 300 = 0x012C gives
        // 2C 01, and -2 gives FE FF. posAnchor and setting take one byte each.
        assertArrayEquals(byteArrayOf(0x2C, 0x01, 0xFE.toByte(), 0xFF.toByte(), 11, 0, 0x12, 10), bytes)
        assertEquals(config, GuiWidgetConfigData.decode(bytes))

        val single = GuiSingleWidgetConfigData(profileIdx = 2, screenIdx = 1, widgetIdx = 5, widgetConfigData = config).encode()
        // The single-widget packet puts profile, screen and widget index and a zero byte in front
        // of the 8 config bytes.
        assertArrayEquals(byteArrayOf(2, 1, 5, 0) + bytes, single)
    }

    @Test
    fun bleValueParsers() {
        assertEquals(27, BearingDegreeParser(byteArrayOf(0x01, 0x0F)))
        // FF FF is read as a signed value, -1.
        assertEquals(-1, NotificationRangeParser(byteArrayOf(0xFF.toByte(), 0xFF.toByte())))
        // 01 02 is read low byte first: 0x0201 = 513.
        assertEquals(513, NotificationRangeParser(byteArrayOf(0x01, 0x02)))
        assertEquals(Pair(2, 54), FirmwareRevisionParser("2.54".toByteArray()))
        // A revision without a dot gets 0 as its second part.
        assertEquals(Pair(7, 0), FirmwareRevisionParser("7".toByteArray()))
    }

    @Test
    fun resourcesAreReadThroughR() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Velvevio Connect", context.getString(R.string.app_name))
    }
}
