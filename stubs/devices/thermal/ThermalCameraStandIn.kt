/*
 * Stand-in for a Guide Wi-Fi thermal camera (Nighthunter, Burris Thermal, ...): its HTTP API under
 * /api/v1 as the app's two stacks (shared/model/thermaldevice and de/midavia/devices) call it. It
 * listens on loopback, keeps its settings in memory and its media files in a folder, decodes every
 * request body strictly and answers with the JSON shapes the app's DTOs decode. Beside the API it
 * serves its preview's stream parameters at /preview/parameters, which the native stream stand-in
 * (native/thermal_stream.c) fetches from the host of the rtsp:// URL it plays.
 */
package stubs.devices.thermal

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import de.midavia.devices.domain.thermal.guide.EndPoints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.imageio.ImageIO
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

class ThermalCameraStandIn(
    /** Folder holding the camera's photos (*.jpg) and videos (*.mp4). */
    val mediaDir: File,
    /** Device code answered on misc/deviceinfo, e.g. "ZG10A001" for a Nighthunter C35. */
    var deviceCode: String = "ZG10A001",
    var ssid: String = "Nighthunter-C35-EEFF",
    var mac: String = "AA:BB:CC:DD:EE:FF",
) {
    /** Settings as the camera keeps them, by endpoint path below /api/v1/, in wire form. */
    val settings = mutableMapOf<String, JsonObject>(
        "camera/osdgate" to obj("osd" to "timedate"),
        "peripheral/light" to obj("work" to "on", "charge" to "on"),
        "misc/superpowersave" to obj("value" to "off"),
        "camera/compensation" to obj("value" to "auto"),
        "misc/language" to obj("value" to "English"),
        "misc/timepattern" to obj("value" to "24H"),
        "misc/datepattern" to obj("value" to "ymd"),
        "misc/time" to JsonObject(mapOf("value" to JsonPrimitive(1_700_000_000L))),
        "misc/units" to obj("value" to "meter"),
        "misc/sleepshutdown" to obj("sleep" to "off", "shutdown" to "off"),
        "peripheral/rangefinder" to obj("value" to "false"),
        "camera/pip" to obj("value" to "off"),
        "peripheral/imagelocation" to obj("value" to "A"),
        "peripheral/imagelocationa" to xy(0, 0),
        "peripheral/imagelocationb" to xy(0, 0),
        "peripheral/imagelocationc" to xy(0, 0),
        "functionality/reticletype" to JsonObject(mapOf("reticletype" to JsonPrimitive(1))),
        "functionality/reticlecolor" to obj("reticlecolor" to "red"),
        "functionality/reticlebrightness" to JsonObject(mapOf("reticlebrightness" to JsonPrimitive(5))),
        "functionality/zeroing" to obj("zeroing" to "A"),
        "functionality/zeroinglocation" to xy(0, 0),
    )

    /** Every custom-data packet received, in order (12 bytes each). */
    val customData = mutableListOf<ByteArray>()

    /** Image controls as set through custom data: (page, option) to the last command byte. */
    val controls = mutableMapOf<Pair<Int, Int>, Int>()

    /** Magnification in tenths (10 is 1.0x) as the zoom commands move it: 1.0x a step, 0.1x a smooth step, within 1.0x to 4.0x. */
    var zoom = 10

    /** Paths (below /api/v1/) whose GET replies are garbled, to drive the app's decode errors. */
    val garbled = mutableSetOf<String>()

    /** Storage size reported by peripheral/storage; free is this minus the media files' sizes. */
    var storageVolume = 32_000_000L

    private val strict = Json
    private var server: HttpServer? = null

    /** host:port of the running stand-in. */
    val address: String get() = "127.0.0.1:${server!!.address.port}"

    fun start(): ThermalCameraStandIn {
        mediaDir.mkdirs()
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        s.createContext("/api/v1/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, 400, e.toString().toByteArray(), "text/plain")
            } finally {
                exchange.close()
            }
        }
        s.createContext("/preview/parameters") { exchange ->
            try {
                reply(exchange, 200, streamParameters(), "application/octet-stream")
            } finally {
                exchange.close()
            }
        }
        s.start()
        server = s
        return this
    }

    /** Points the app's camera address setting (both stacks) at this stand-in. */
    fun pointAppHere(): ThermalCameraStandIn {
        System.setProperty(EndPoints.DEVICE_ADDRESS_PROPERTY, address)
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
        System.clearProperty(EndPoints.DEVICE_ADDRESS_PROPERTY)
    }

    /** The value of a setting as the app would read it, e.g. setting("misc/language", "value"). */
    fun setting(path: String, key: String = "value"): String = settings.getValue(path)[key]!!.jsonPrimitive.content

    /**
     * The preview's stream-parameters packet as the stream carries it (90 bytes, little-endian), from the
     * current image controls, zoom and picture in picture. The Nighthunter and Burris V2 models head it
     * 0x001D55AA and count magnification in sixteenths; the others (Burris H25/H35/H50, ZG02B001) head it
     * 0x002855AA and count it as tenths less two. The picture: 384x288 at 25 fps, 35 mm lens (code 6),
     * 17 um pixels (code 1).
     */
    fun streamParameters(): ByteArray {
        val nighthunterOrV2 = deviceCode in setOf("ZG02K001", "ZG10A001", "ZG11A001", "ZG14A001", "ZG16A001")
        return ByteBuffer.allocate(90).order(ByteOrder.LITTLE_ENDIAN).apply {
            putInt(0, if (nighthunterOrV2) 0x001D55AA else 0x002855AA)
            put(4, (controls[0 to 4] ?: 0).toByte())
            putShort(6, (controls[0 to 9] ?: 0).toShort())
            putShort(12, (controls[3 to 11] ?: 0).toShort())
            put(14, (controls[3 to 7] ?: 0).toByte())
            putShort(16, (controls[3 to 9] ?: 5).toShort())
            putShort(18, (controls[3 to 10] ?: 5).toShort())
            putShort(24, 25)
            putShort(26, 384)
            putShort(28, 288)
            putShort(30, 6)
            putShort(34, (if (nighthunterOrV2) zoom * 16 / 10 else zoom - 2).toShort())
            putShort(38, 1)
            putShort(40, listOf("off", "left", "mid", "right").indexOf(setting("camera/pip")).toShort())
        }.array()
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.removePrefix("/api/v1/").trimEnd('/')
        val method = exchange.requestMethod
        val body = exchange.requestBody.readBytes()

        if (method == "GET" && path in garbled) {
            return json(exchange, "{\"unexpected\":[1,2")
        }
        when {
            path == "misc/deviceinfo" && method == "GET" -> json(exchange, obj("value" to deviceCode))
            path == "peripheral/wifi" && method == "GET" -> json(exchange, JsonObject(mapOf("value" to obj(
                "mode" to "ap", "ssid" to ssid, "pwd" to "12345678", "sta_ssid" to "", "sta_pwd" to "", "mac" to mac
            ))))
            path == "misc/version" && method == "GET" -> json(exchange, JsonObject(mapOf("value" to obj(
                "hw_ver" to "HW1.2", "hw_ver_date" to "2023-01-10", "sw_ver" to "SW3.4.5", "sw_ver_date" to "2024-02-20"
            ))))
            path == "peripheral/storage" && method == "GET" -> {
                val used = mediaFiles().sumOf { it.length() }
                json(exchange, JsonObject(mapOf("value" to obj(
                    "volume" to storageVolume.toString(), "free" to (storageVolume - used).toString()
                ))))
            }
            path == "files/customdata" && method == "POST" -> customData(exchange, body)
            path == "files" && method == "GET" -> json(exchange, JsonObject(mapOf("value" to buildJsonArray {
                mediaFiles().forEach { add(fileEntry(it)) }
            })))
            path.startsWith("files/download/") && method == "GET" ->
                media(exchange, path.removePrefix("files/download/"))?.let { reply(exchange, 200, it.readBytes(), contentType(it)) }
            path.startsWith("files/videos/") && path.contains("/thumb/") && method == "GET" ->
                media(exchange, path.removePrefix("files/videos/").substringBefore("/thumb/"))?.let {
                    reply(exchange, 200, thumbnail(), "image/jpeg")
                }
            path.startsWith("files/") && method == "GET" -> media(exchange, path.removePrefix("files/"))?.let {
                if (it.extension != "mp4") reply(exchange, 404, ByteArray(0), "text/plain")
                else json(exchange, JsonObject(mapOf("value" to buildJsonObject {
                    put("duration", (it.length() / 1000).toInt())
                    put("thumbnum", 1)
                })))
            }
            path.startsWith("files/") && method == "DELETE" -> media(exchange, path.removePrefix("files/"))?.let {
                it.delete()
                reply(exchange, 200, ByteArray(0), "text/plain")
            }
            path in settings && method == "GET" -> json(exchange, settings.getValue(path))
            path in settings && method == "PUT" -> {
                require(exchange.requestHeaders.getFirst("Content-Type")?.startsWith("application/json") == true) {
                    "PUT bodies are JSON"
                }
                settings[path] = validate(path, strict.parseToJsonElement(body.decodeToString()).jsonObject)
                reply(exchange, 200, ByteArray(0), "text/plain")
            }
            else -> reply(exchange, 404, ByteArray(0), "text/plain")
        }
    }

    /**
     * Accepts a PUT body only with exactly the keys and values the camera knows for [path].
     */
    private fun validate(path: String, body: JsonObject): JsonObject {
        fun oneOf(key: String, vararg allowed: String) =
            require(body[key]?.jsonPrimitive?.takeIf { it.isString }?.content in allowed) { "$path: bad $key in $body" }
        fun int(key: String, range: IntRange) = require(body[key]?.jsonPrimitive?.intOrNull in range) { "$path: bad $key in $body" }
        fun keys(vararg k: String, optional: Set<String> = emptySet()) =
            require(body.keys.containsAll(k.toList()) && (body.keys - k.toSet() - optional).isEmpty()) { "$path: bad keys ${body.keys}" }

        when (path) {
            "camera/osdgate" -> { keys("osd"); oneOf("osd", "off", "time", "date", "timedate") }
            "peripheral/light" -> {
                keys("work", "charge", optional = setOf("brightness"))
                oneOf("work", "on", "off"); oneOf("charge", "on", "off")
                val brightness = body["brightness"]
                if (brightness == null || brightness is JsonNull) {
                    return JsonObject(body - "brightness")
                }
                int("brightness", 1..10)
            }
            "misc/superpowersave" -> { keys("value"); oneOf("value", "on", "off") }
            "camera/compensation" -> { keys("value"); oneOf("value", "auto", "scene", "shutter") }
            "misc/language" -> {
                keys("value")
                oneOf("value", "Italian", "Spanish", "Danish", "Finnish", "Swedish", "Polish", "Chinese", "English",
                    "German", "French", "Russian")
            }
            "misc/timepattern" -> { keys("value"); oneOf("value", "12H", "24H") }
            "misc/datepattern" -> { keys("value"); oneOf("value", "ymd", "dmy", "mdy") }
            "misc/time" -> { keys("value"); body.getValue("value").jsonPrimitive.long }
            "misc/units" -> { keys("value"); oneOf("value", "meter", "yard") }
            "misc/sleepshutdown" -> { keys("sleep", "shutdown"); oneOf("sleep", "off", "5", "10", "15"); oneOf("shutdown", "off", "15", "30", "60") }
            "peripheral/rangefinder" -> { keys("value"); oneOf("value", "true", "false") }
            "camera/pip" -> { keys("value"); oneOf("value", "off", "left", "mid", "right") }
            "peripheral/imagelocation" -> { keys("value"); oneOf("value", "A", "B", "C") }
            "peripheral/imagelocationa", "peripheral/imagelocationb", "peripheral/imagelocationc",
            "functionality/zeroinglocation" -> { keys("xvalue", "yvalue"); int("xvalue", -1000..1000); int("yvalue", -1000..1000) }
            "functionality/reticletype" -> { keys("reticletype"); int("reticletype", 1..9) }
            "functionality/reticlecolor" -> { keys("reticlecolor"); oneOf("reticlecolor", "black", "white", "red", "green", "blue") }
            "functionality/reticlebrightness" -> { keys("reticlebrightness"); int("reticlebrightness", 0..100) }
            "functionality/zeroing" -> { keys("zeroing"); oneOf("zeroing", "A", "B", "C", "D", "E") }
        }
        return body
    }

    /**
     * A custom-data packet is 55 AA, eight command bytes 07 02 page option 00 00 00 command, their
     * XOR and F0. A valid one sets the control (page, option) to the command byte; the zoom commands
     * (page 3, options 3 to 6: in, out, smooth in, smooth out) also move [zoom].
     */
    private fun customData(exchange: HttpExchange, body: ByteArray) {
        require(exchange.requestHeaders.getFirst("Content-Type")?.startsWith("application/customdata") == true) {
            "custom data needs Content-Type application/customdata"
        }
        require(body.size == 12) { "custom data is 12 bytes, got ${body.size}" }
        val u = body.map { it.toInt() and 0xFF }
        require(u[0] == 0x55 && u[1] == 0xAA && u[2] == 0x07 && u[3] == 0x02 && u[11] == 0xF0) { "bad frame $u" }
        require((2..9).fold(0) { acc, i -> acc xor u[i] } == u[10]) { "bad checksum $u" }
        customData += body
        controls[u[4] to u[5]] = u[9]
        if (u[4] == 3) mapOf(3 to 10, 4 to -10, 5 to 1, 6 to -1)[u[5]]?.let { zoom = (zoom + it).coerceIn(10, 40) }
        reply(exchange, 200, ByteArray(0), "text/plain")
    }

    private fun mediaFiles(): List<File> =
        mediaDir.listFiles()?.filter { it.isFile }?.sortedBy { it.name } ?: emptyList()

    private fun media(exchange: HttpExchange, name: String): File? {
        val file = mediaFiles().firstOrNull { it.name == name }
        if (file == null) reply(exchange, 404, ByteArray(0), "text/plain")
        return file
    }

    private fun fileEntry(file: File): JsonElement = obj(
        "name" to file.name,
        "type" to if (file.extension == "mp4") "video" else "image",
        "size" to file.length().toString(),
        "protectattr" to "normal",
        "createtime" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(file.lastModified())),
    )

    private fun contentType(file: File) = if (file.extension == "mp4") "video/mp4" else "image/jpeg"

    private fun thumbnail(): ByteArray {
        val image = BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 16) for (y in 0 until 12) image.setRGB(x, y, 0xFF8000)
        return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
    }

    private fun json(exchange: HttpExchange, body: JsonElement) = json(exchange, body.toString())

    private fun json(exchange: HttpExchange, body: String) =
        reply(exchange, 200, body.toByteArray(), "application/json")

    private fun reply(exchange: HttpExchange, code: Int, bytes: ByteArray, type: String) {
        exchange.responseHeaders.set("Content-Type", type)
        // A fixed length, so that the app sees Content-Length (download progress).
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    private companion object {
        fun obj(vararg pairs: Pair<String, String>) = JsonObject(pairs.associate { it.first to JsonPrimitive(it.second) })
        fun xy(x: Int, y: Int) = JsonObject(mapOf("xvalue" to JsonPrimitive(x), "yvalue" to JsonPrimitive(y)))
    }
}
