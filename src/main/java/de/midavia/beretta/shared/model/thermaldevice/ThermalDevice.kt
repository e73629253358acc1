/*
 * Models a Wi-Fi thermal camera and talks to it over HTTP. Image controls go out as framed binary
 * commands through send, while settings, files and status use JSON endpoints under /api/v1, with
 * URLs built by url from deviceAddress. Most JSON setters report through a callback that receives
 * the request's error or null. The reads either suspend until Fuel answers or pass the outcome to
 * a callback, and they parse replies into the nested enums, whose from and getFromByte fall back
 * to a default on unknown values. Connection state lives in isConnected, whose setter notifies the
 * weakly held listeners. The companion picks the concrete subclass from the device identification
 * string and builds file URLs against a fixed camera address.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.serialization.responseObject
import de.midavia.beretta.shared.R
import de.midavia.beretta.shared.model.Device
import de.midavia.beretta.shared.model.WifiDevice
import de.midavia.beretta.shared.model.WifiDeviceListener
import de.midavia.devices.domain.thermal.guide.EndPoints
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.lang.ref.WeakReference
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.experimental.xor

/**
 * Holds the same string that build uses as the key for hardwareVersion in additionalInfo.
 */
const val FIELD_HW_VERSION = "hardwareVersion"

/**
 * Holds the same string that build uses as the key for softwareVersion in additionalInfo.
 */
const val FIELD_SW_VERSION = "softwareVersion"

@Serializable
abstract class ThermalDevice : Device(), Parcelable, WifiDevice {

    /**
     * Set by build from additionalInfo; it stays an empty string when the key is absent.
     */
    var hardwareVersion: String = ""
    var softwareVersion: String = ""

    @Transient
    open val magnificationFactor: (Short) -> Double = { 1.toDouble()}

    @Transient
    open val superPowerSaveSupported = true

    /**
     * Every assignment notifies listeners, even when the value is unchanged. References whose
     * listener was already collected return null from get() and are skipped. Notification runs
     * synchronously on the thread that assigns.
     */
    @Transient
    var isConnected = false
        set(value) {
            // The field is written before notifying, so listeners that read isConnected or
            // connected already see the new state.
            field = value
            if (value) {
                listeners.forEach { it.get()?.onConnected?.invoke(this) }
            } else {
                listeners.forEach { it.get()?.onLost?.invoke(this) }
            }
        }

    @Transient
    val liveIsConnected = MutableLiveData<Boolean>()

    var pip: PiP? = null
    /**
     * Cached by requestDeviceTime: it holds the last value read, or null after a failed read.
     */
    var deviceTime: Long? = null

    /**
     * Weak references let listeners be collected without unregistering; cleared entries are not
     * removed here.
     */
    @Transient
    override var listeners = mutableSetOf<WeakReference<WifiDeviceListener>>()

    /**
     * Two objects are equal only if they have the same concrete class, MAC address and connection
     * state. So a copy of the same device compares unequal once its isConnected differs. Name,
     * address and versions are not compared.
     */
    override fun equals(other: Any?): Boolean {
        return other != null
                && this::class == other::class
                && macAddress == (other as ThermalDevice).macAddress
                && isConnected == other.isConnected
    }

    /**
     * Open capability lists and flags describe what a model offers; subclasses override them, and
     * they default to the values here.
     */
    @Transient
    open val supportedPalettes: List<Palette> = listOf(
        Palette.WHITE_HOT,
        Palette.IRON_RED,
        Palette.BLUE_HOT,
        Palette.BLACK_HOT,
        Palette.RED_HOT_1,
        Palette.RED_HOT_2,
        Palette.RED_HOT_3
    )

    @Transient
    open val supportedScenes: List<Scene> = listOf(
        Scene.DEFAULT,
        Scene.FOREST,
        Scene.DESERT,
        Scene.CITY,
        Scene.SNOWFIELD,
        Scene.ENHANCE,
        Scene.HIGHLIGHT
    )

    @Transient
    open val workSupported = true
    @Transient
    open val chargeSupported = true
    @Transient
    open val supportedLanguages = listOf(
        Language.CHINESE,
        Language.ENGLISH,
        Language.GERMAN,
        Language.FRENCH,
        Language.ITALIAN,
        Language.SPANISH,
        Language.RUSSIAN,
        Language.DANISH,
        Language.FINNISH,
        Language.SWEDISH,
        Language.POLISH
    )

    abstract var model: String

    /**
     * Plain http to deviceAddress, which may carry a ":port".
     */
    override fun url(withPath: String) = URL("http://$deviceAddress$withPath").toString()
    /**
     * Builds the preview stream address on the same host as url, with the fixed path /preview.
     */
    fun rtspURL() = "rtsp://${deviceAddress}/preview"

    /**
     * A demo device never reports connected, even when isConnected is true.
     */
    override val connected: Boolean
        get() = isConnected && !isDemo

    /**
     * Each control below sends one framed command via send, with arguments page, option and
     * command byte. For example, setPalette(IRON_RED) sends page 0, option 4, command 0x02.
     */
    fun setPalette(palette: Palette) = send(0, 4, palette.value)
    fun setHotspotTracking(on: Boolean) = send(0, 9, if (on) 1 else 0)

    /**
     * Booleans become command byte 1 for on and 0 for off.
     */
    fun setEnhance(on: Boolean) = send(3, 11, if (on) 1 else 0)
    fun setScene(scene: Scene) = send(3, 7, scene.value)

    /**
     * The byte is passed through unchanged as the command, with no range check here.
     */
    fun setBrightness(value: Byte) = send(3, 9, value)
    fun setContrast(value: Byte) = send(3, 10, value)
    /**
     * Both use page 3, option 28 and differ only in the command byte: 0 to increase, 1 to
     * decrease.
     */
    fun setConfigurableRedHotIncrement() =  send(3, 28, 0)
    fun setConfigurableRedHotDecrement() =  send(3, 28, 1)

    /**
     * The current image controls. Assigning one sends it to the device at once; the value is kept
     * only for this session and is not stored with the device.
     */
    @Transient
    var palette: Palette = Palette.WHITE_HOT
        /**
         * The JvmName avoids a JVM signature clash between this generated setter and the
         * setPalette(Palette) function. The field is updated before sending, so it holds the new
         * value whether or not the device received it.
         */
        @JvmName("assignPalette") set(value) {
            field = value
            setPalette(value)
        }

    @Transient
    var scene: Scene = Scene.DEFAULT
        /**
         * Same pattern as palette: it stores the value, then sends it through setScene.
         */
        @JvmName("assignScene") set(value) {
            field = value
            setScene(value)
        }

    @Transient
    var hotspotTracking: Boolean = false
        @JvmName("assignHotspotTracking") set(value) {
            field = value
            setHotspotTracking(value)
        }

    @Transient
    var enhance: Boolean = false
        @JvmName("assignEnhance") set(value) {
            field = value
            setEnhance(value)
        }

    /**
     * Step zoom uses options 3 and 4 and smooth zoom uses 5 and 6, all on page 3 with command byte
     * 0.
     */
    fun zoomIn() = send(3, 3, 0)
    fun zoomOut() = send(3, 4, 0)
    fun smoothZoomIn() = send(3, 5, 0)
    fun smoothZoomOut() = send(3, 6, 0)

    /**
     * timeout is in seconds and applies to both connect and read. For example, the default 5
     * becomes 5000 ms. The callback gets the body's value on success or Fuel's error otherwise.
     */
    fun requestDeviceInfo(timeout: Int = 5, callback: (Result<String>) -> Unit) {
        Fuel.get(url("/api/v1/misc/deviceinfo"))
            .timeout(timeout * 1000)
            .timeoutRead(timeout * 1000)
            .responseObject<StringBody> { _, _, result ->
                callback(result.fold({ Result.success(it.value) }, { Result.failure(it) }))
                return@responseObject
            }
    }

    /**
     * Suspends until Fuel answers. result.get() throws the request or parse error, runCatching
     * captures it, and the caller sees it thrown at the suspension point.
     */
    suspend fun requestDeviceVersion() = suspendCoroutine<DeviceVersionResponse> { c ->
        Fuel.get(url("/api/v1/misc/version"))
            .responseObject<PeripheralVersionResponse> { _, _, result ->
                c.resumeWith(runCatching { result.get().value })
            }
    }

    /**
     * The osd string is mapped with OSD.from, so an unrecognised value yields TIME_DATE rather
     * than an error.
     */
    suspend fun requestOSD() = suspendCoroutine<OSD> { c ->
        Fuel.get(url("/api/v1/camera/osdgate"))
            .responseObject<OSDBody> { _, _, result ->
                c.resumeWith(runCatching { OSD.from(result.get().osd) })
            }
    }

    suspend fun requestStorage() = suspendCoroutine<Storage> { c ->
        Fuel.get(url("/api/v1/peripheral/storage"))
            .responseObject<StorageBody> { _, _, result ->
                c.resumeWith(runCatching { Storage(result.get().value) })
            }
    }

    /**
     * Each flag is true only for the exact string "on"; brightness stays null.
     */
    suspend fun requestLight() = suspendCoroutine<Light> { c ->
        Fuel.get(url("/api/v1/peripheral/light"))
            .responseObject<LightBody> { _, _, result ->
                c.resumeWith(runCatching {
                    val light = result.get()
                    Light(light.work == "on", light.charge == "on")
                })
            }
    }

    /**
     * Any reply other than "on" gives false. A failed request throws instead of returning null.
     */
    suspend fun requestSuperPowerSave() = suspendCoroutine<Boolean?> { c ->
        Fuel.get(url("/api/v1/misc/superpowersave"))
            .responseObject<StringBody> { _, _, result ->
                c.resumeWith(runCatching { result.get().value == "on" })
            }
    }

    /**
     * This read and the three after it map unknown strings to the defaults of each enum's from:
     * AUTO, ENGLISH, TWELVE and YMD.
     */
    suspend fun requestCompensation() = suspendCoroutine<Compensation> { c ->
        Fuel.get(url("/api/v1/camera/compensation"))
            .responseObject<StringBody> { _, _, result ->
                c.resumeWith(runCatching { Compensation.from(result.get().value) })
            }
    }

    suspend fun requestLanguage() = suspendCoroutine<Language> { c ->
        Fuel.get(url("/api/v1/misc/language"))
            .responseObject<StringBody> { _, _, result ->
                c.resumeWith(runCatching { Language.from(result.get().value) })
            }
    }

    suspend fun requestTimePattern() = suspendCoroutine<TimePattern> { c ->
        Fuel.get(url("/api/v1/misc/timepattern"))
            .responseObject<StringBody> { _, _, result ->
                c.resumeWith(runCatching { TimePattern.from(result.get().value) })
            }
    }

    suspend fun requestDatePattern() = suspendCoroutine<DatePattern> { c ->
        Fuel.get(url("/api/v1/misc/datepattern"))
            .responseObject<StringBody> { _, _, result ->
                c.resumeWith(runCatching { DatePattern.from(result.get().value) })
            }
    }

    /**
     * Unlike the other reads, this one never throws on failure: it clears deviceTime and returns
     * null. On success the value is cached in deviceTime before resuming.
     */
    suspend fun requestDeviceTime() = suspendCoroutine<Long?> { c ->
        Fuel.get(url("/api/v1/misc/time"))
            .responseObject<TimeBody> { _, _, result ->
                try {
                    // result.get() is evaluated twice; on success both calls yield the same value.
                    deviceTime = result.get().value
                    c.resume(result.get().value)
                } catch (e: Exception) {
                    deviceTime = null
                    c.resume(null)
                }

            }
    }

    /**
     * component2 of Fuel's result is the error, or null on success. The callback setters below
     * pass it on the same way.
     */
    fun setDeviceTime(value: Long, callback: (Exception?) -> Unit) {
        Fuel.put(url("/api/v1/misc/time"))
            .header("Content-Type", "application/json")
            .body(Json.encodeToString(TimeBody(value)))
            .response { result ->
                callback(result.component2())
                return@response
            }
    }

    fun setOsd(osd: OSD, callback: (Exception?) -> Unit) {
        Fuel.put(url("/api/v1/camera/osdgate"))
            .header("Content-Type", "application/json")
            .body(Json.encodeToString(OSDBody(osd.value)))
            .response { result ->
                callback(result.component2())
                return@response
            }
    }

    /**
     * Only work and charge go into the body, as "on" or "off"; brightness is not sent.
     */
    fun setLight(light: Light, callback: (Exception?) -> Unit) {
        Fuel.put(url("/api/v1/peripheral/light"))
            .header("Content-Type", "application/json")
            .body(
                Json.encodeToString(
                    LightBody(
                        if (light.work) "on" else "off",
                        if (light.charge) "on" else "off"
                    )
                )
            )
            .response { result ->
                callback(result.component2())
                return@response
            }
    }

    /**
     * Sends the strings "true" and "false", unlike the "on"/"off" used for superpowersave and
     * light.
     */
    fun setRangeFinder(on: Boolean, callback: (Exception?) -> Unit) {
        Fuel.put(url("/api/v1/peripheral/rangefinder"))
            .header("Content-Type", "application/json")
            .body(Json.encodeToString(StringBody(if (on) "true" else "false")))
            .response { result ->
                callback(result.component2())
                return@response
            }
    }

    fun setPip(value: PiP, callback: (Exception?) -> Unit) {
        Fuel.put(url("/api/v1/camera/pip"))
            .header("Content-Type", "application/json")
            .body(Json.encodeToString(StringBody(value.value)))
            .response { result ->
                callback(result.component2())
                return@response
            }
    }

    /**
     * The callback receives the parsed response and the error, and one of the two is null. The pip
     * field is not updated here.
     */
    fun requestPip(callback: (DeviceResponse?, Exception?) -> Unit) {
        Fuel.get(url("/api/v1/camera/pip"))
            .header("Content-Type", "application/json")
            .responseObject<DeviceResponse> { _, _, result ->
                callback(result.component1(), result.component2())
                return@responseObject
            }
    }

    /**
     * The callback defaults to a no-op, so callers may ignore the outcome.
     */
    fun setSuperPowerSave(on: Boolean, callback: (Exception?) -> Unit = {}) {
        Fuel.put(url("/api/v1/misc/superpowersave"))
            .header("Content-Type", "application/json")
            .body(Json.encodeToString(StringBody(if (on) "on" else "off")))
            .response { result ->
                callback(result.component2())
                return@response
            }
    }

    fun setCompensation(value: Compensation, callback: (Exception?) -> Unit) {
        Fuel.put(url("/api/v1/camera/compensation"))
            .header("Content-Type", "application/json")
            .body(Json.encodeToString(StringBody(value.value)))
            .response { result ->
                callback(result.component2())
                return@response
            }
    }

    fun setLanguage(value: Language, callback: (Exception?) -> Unit) {
        Fuel.put(url("/api/v1/misc/language"))
            .header("Content-Type", "application/json")
            .body(Json.encodeToString(StringBody(value.value)))
            .response { result ->
                callback(result.component2())
                return@response
            }
    }

    fun setTimePattern(value: TimePattern, callback: (Exception?) -> Unit) {
        Fuel.put(url("/api/v1/misc/timepattern"))
            .header("Content-Type", "application/json")
            .body(Json.encodeToString(StringBody(value.value)))
            .response { result ->
                callback(result.component2())
                return@response
            }
    }

    fun setDatePattern(value: DatePattern, callback: (Exception?) -> Unit) {
        Fuel.put(url("/api/v1/misc/datepattern"))
            .header("Content-Type", "application/json")
            .body(Json.encodeToString(StringBody(value.value)))
            .response { result ->
                callback(result.component2())
                return@response
            }
    }

    /**
     * Sends the sleep and shutdown timers as a pair. Suspends until the device answered and throws
     * when the request failed.
     */
    suspend fun setPowerSavingSetting(setting: SleepShutdown) = suspendCoroutine<SleepShutdown> { c ->
        Fuel.put(url("/api/v1/misc/sleepshutdown"))
            .header("Content-Type", "application/json")
            .body(Json.encodeToString(SleepShutdownBody(setting.sleep.value, setting.shutdown.value)))
            .response { result ->
                result.fold({ c.resume(setting) }, { c.resumeWithException(it) })
            }
    }

    /**
     * ignoreUnknownKeys lets the list parse when file entries carry fields that ThermalFile does
     * not declare. A new Json instance is built on each call.
     */
    fun requestFiles(callback: (Result<List<ThermalFile>>) -> Unit) {
        Fuel.get(url("/api/v1/files").toString())
            .responseObject<ThermalFileList>(json = Json { ignoreUnknownKeys = true }) { _, _, result ->
                callback(result.fold({ Result.success(it.value) }, { Result.failure(it) }))
            }
    }

    /**
     * For any file whose type is not "video", the method returns at once and never invokes the
     * callback, so callers must not wait on it for other types.
     */
    fun requestFileInformation(file: ThermalFile, callback: (Result<VideoFileInformation>) -> Unit) {
        if (file.type != "video") return
        Fuel.get(url("/api/v1/files/${file.name}"))
            .responseObject<VideoFileInformationResponse> { _, _, result ->
                callback(result.fold({ Result.success(it.value) }, { Result.failure(it) }))
            }
    }

    /**
     * Uses the same path as requestFileInformation, here with DELETE; the callback gets the error
     * or null.
     */
    fun deleteFile(file: ThermalFile, callback: (Exception?) -> Unit) {
        Fuel.delete(url("/api/v1/files/${file.name}"))
            .response { _, _, result -> callback(result.component2()) }
    }

    /**
     * Unlike requestFiles, the whole response object is passed on, not a value field.
     */
    fun requestWifiSettings(callback: (Result<PeripheralResponse>) -> Unit) {
        Fuel.get(url("/api/v1/peripheral/wifi"))
            .responseObject<PeripheralResponse> { _, _, result ->
                callback(result.fold({ Result.success(it) }, { Result.failure(it) }))
            }
    }

    /**
     * value is the byte exchanged with the device, and menuPosition is the UI order.
     * getMenuPosition mirrors menuPosition for the first nine entries. LEVEL_STEP has position 99
     * and string id 0, so no menu position maps to it.
     */
    enum class Palette(val value: Byte, val menuPosition: Int, var stringResId: Int) {
        WHITE_HOT(0x00.toByte(), 0x00, R.string.white_hot),
        IRON_RED(0x02.toByte(), 0x05, R.string.iron_red),
        BLUE_HOT(0x04.toByte(), 0x06, R.string.blue_hot),
        BLACK_HOT(0x09.toByte(), 0x01, R.string.black_hot),
        RED_HOT_1(0x0A.toByte(), 0x02, R.string.red_hot_1),
        RED_HOT_2(0x0B.toByte(), 0x03, R.string.red_hot_2),
        RED_HOT_3(0x0C.toByte(), 0x04, R.string.red_hot_3),
        AMBER(0x0E.toByte(), 0x07, R.string.amber),
        GREEN_HOT(0x05.toByte(), 0x08, R.string.green_hot),
        LEVEL_STEP(0x0D.toByte(), 99, 0);

        companion object {
            /**
             * Includes LEVEL_STEP but not IRON_RED, BLUE_HOT, AMBER or GREEN_HOT, so it differs
             * both from supportedPalettes and from the menu order.
             */
            val palettes = listOf(
                WHITE_HOT,
                BLACK_HOT,
                RED_HOT_1,
                RED_HOT_2,
                RED_HOT_3,
                LEVEL_STEP
            )

            /**
             * Inverse of menuPosition for positions 0 to 8; any other position, including 99,
             * gives null.
             */
            fun getMenuPosition(position: Int): Palette? = when(position){
                0 -> WHITE_HOT
                1 -> BLACK_HOT
                2 -> RED_HOT_1
                3 -> RED_HOT_2
                4 -> RED_HOT_3
                5 -> IRON_RED
                6 -> BLUE_HOT
                7 -> AMBER
                8 -> GREEN_HOT
                else -> null
            }

            /**
             * A byte that no entry uses, for example 0x03, falls back to WHITE_HOT instead of
             * failing.
             */
            fun getFromByte(b: Byte) = values().firstOrNull { it.value == b } ?: WHITE_HOT
        }
    }

    /**
     * For scenes, the byte values and menu positions coincide, running from 0 to 6.
     */
    enum class Scene(val value: Byte, val menuPosition: Int, var stringResId: Int) : Parcelable {
        DEFAULT(0, 0, R.string.scene_default),
        FOREST(1, 1, R.string.scene_forest),
        DESERT(2, 2, R.string.scene_desert),
        CITY(3, 3, R.string.scene_city),
        SNOWFIELD(4, 4, R.string.scene_snowfield),
        ENHANCE(5, 5, R.string.scene_enhance),
        HIGHLIGHT(6, 6, R.string.scene_highlight);

        override fun describeContents() = 0
        /**
         * Parcels the enum name, which CREATOR reads back with valueOf, so renaming an entry
         * breaks reading parcels that hold the old name. The other Parcelable enums here follow
         * the same scheme.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Scene> {
                override fun createFromParcel(parcel: Parcel): Scene {
                    // valueOf throws for a name with no matching entry, and !! throws when the
                    // parcel holds a null string.
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Scene?> {
                    return arrayOfNulls(size)
                }
            }

            val scenes = listOf(
                DEFAULT,
                FOREST,
                DESERT,
                CITY,
                SNOWFIELD,
                ENHANCE,
                HIGHLIGHT
            )

            fun getMenuPosition(position: Int): Scene? = when(position){
                0 -> DEFAULT
                1 -> FOREST
                2 -> DESERT
                3 -> CITY
                4 -> SNOWFIELD
                5 -> ENHANCE
                6 -> HIGHLIGHT
                else -> null
            }

            /**
             * Unknown bytes give DEFAULT.
             */
            fun getFromByte(b: Byte) = values().firstOrNull { it.value == b } ?: DEFAULT
        }
    }

    /**
     * value is the exact lowercase string that setOsd sends and requestOSD receives.
     */
    enum class OSD(val value: String) : Parcelable {
        OFF("off"),
        TIME("time"),
        DATE("date"),
        TIME_DATE("timedate");

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OSD> {
                override fun createFromParcel(parcel: Parcel): OSD {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<OSD?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Any string that matches no value gives TIME_DATE.
             */
            fun from(s: String) =
                values().firstOrNull { it.value == s } ?: TIME_DATE
        }
    }

    /**
     * Carries brightness only in memory; setLight does not send it and requestLight leaves it
     * null.
     */
    class Light(
        var work: Boolean,
        var charge: Boolean,
        var brightness: Int? = null
    )

    /**
     * The secondary constructor converts both fields of the parsed storage body with toInt.
     */
    class Storage(val volume: Int, val free: Int) {
        constructor(storage: StorageBody.Storage) : this(storage.volume.toInt(), storage.free.toInt())
    }

    /**
     * value is the string that setPip sends to the device.
     */
    enum class PiP(val value: String) : Parcelable {
        OFF("off"),
        LEFT("left"),
        MID("mid"),
        RIGHT("right");

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PiP> {
                override fun createFromParcel(parcel: Parcel): PiP {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<PiP?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Read by requestFileInformation, whose response nests it under value.
     */
    @Serializable
    data class VideoFileInformation(val duration: Int, val thumbnum: Int)
    @Serializable
    data class VideoFileInformationResponse(val value: VideoFileInformation)

    /**
     * The strings are sent by setCompensation and parsed by from.
     */
    enum class Compensation(val value: String) : Parcelable {
        AUTO("auto"),
        SCENE("scene"),
        SHUTTER("shutter");

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Compensation> {
                override fun createFromParcel(parcel: Parcel): Compensation {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Compensation?> {
                    return arrayOfNulls(size)
                }
            }

            fun from(s: String) =
                values().firstOrNull { it.value == s } ?: AUTO
        }
    }

    /**
     * The entry order differs from supportedLanguages. from matches value case-sensitively, so
     * "German" gives GERMAN while "german" falls back to ENGLISH.
     */
    enum class Language(val value: String): Parcelable {
        ITALIAN("Italian"),
        SPANISH("Spanish"),
        DANISH("Danish"),
        FINNISH("Finnish"),
        SWEDISH("Swedish"),
        POLISH("Polish"),
        CHINESE("Chinese"),
        ENGLISH("English"),
        GERMAN("German"),
        FRENCH("French"),
        RUSSIAN("Russian");

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Language> {
                override fun createFromParcel(parcel: Parcel): Language {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Language?> {
                    return arrayOfNulls(size)
                }
            }

            fun from(s: String) =
                values().firstOrNull { it.value == s } ?: ENGLISH
        }
    }

    /**
     * The device strings are "12H" and "24H"; from falls back to TWELVE.
     */
    enum class TimePattern(val value: String): Parcelable {
        TWELVE("12H"),
        TWENTY_FOUR("24H");

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TimePattern> {
                override fun createFromParcel(parcel: Parcel): TimePattern {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<TimePattern?> {
                    return arrayOfNulls(size)
                }
            }

            fun from(s: String) =
                values().firstOrNull { it.value == s } ?: TWELVE
        }
    }

    enum class DatePattern(val value: String): Parcelable {
        YMD("ymd"),
        DMY("dmy"),
        MDY("mdy");

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DatePattern> {
                override fun createFromParcel(parcel: Parcel): DatePattern {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<DatePattern?> {
                    return arrayOfNulls(size)
                }
            }

            fun from(s: String) =
                values().firstOrNull { it.value == s } ?: YMD
        }
    }

    // Wraps a UART command into a 0x55 0xAA framed packet with XOR checksum and 0xF0 trailer
    @Suppress("SameParameterValue")
    fun send(page: Byte, options: Byte, command: Byte) {
        // Builds the eight-byte command body: two fixed leading bytes, then page, options, three
        // zero bytes, and the command byte last.
        val uartCommand = ByteBuffer.allocate(8)
        uartCommand.order(ByteOrder.LITTLE_ENDIAN)
        uartCommand.put(
            byteArrayOf(
                0x07,
                0x02,
                page,
                options,
                0x00,
                0x00,
                0x00,
                command
            )
        )

        // The packet is 12 bytes: 2 header bytes, the 8-byte body, the checksum and the trailer.
        val data = ByteBuffer.allocate(12)
        data.order(ByteOrder.LITTLE_ENDIAN)
        data.put(byteArrayOfInts(0x55, 0xAA))
        data.put(uartCommand.array())

        var checksum: Byte = 0x00
        // The loop bound is the first body byte, 0x07, so indices 0..7 cover all eight body bytes,
        // including the first. For setPalette(IRON_RED): 07^02^00^04^00^00^00^02 = 0x03, which
        // gives the packet 55 AA 07 02 00 04 00 00 00 02 03 F0.
        @Suppress("UNUSED_VARIABLE") for (index in 0..uartCommand.get(0)) checksum = checksum xor uartCommand.get(index)

        data.put(checksum)
        // -0x10 converted to a byte is 0xF0.
        data.put((-0x10).toByte())

        // Sends the packet as a POST body with its own content type; the controls that call send
        // get no result back.
        performPOST("/api/v1/files/customdata", data.array(), "application/customdata")
    }

    @Suppress("SameParameterValue")
    fun byteArrayOfInts(vararg ints: Int) = ByteArray(ints.size) { pos -> ints[pos].toByte() }

    companion object {
        /**
         * Picks the concrete class from devicestring. Any string not listed becomes a GuideDevice
         * that also keeps the string as deviceInfo. Both versions come from additionalInfo and
         * default to empty strings.
         */
        fun build(
            name: String,
            mac: String,
            devicestring: String,
            additionalInfo: Map<String, String>
        ): ThermalDevice {
            val device: ThermalDevice = when (devicestring) {
                "ZG02B001" -> BurrisThermalH35(name, mac)
                "ZG02K001" -> NighthunterH35(name, mac)
                "ZG10A001" -> NighthunterC35(name, mac)
                "ZG11A001" -> NighthunterS35(name, mac)
                "ZG14A001" -> BurrisThermalHandheldV2(name, mac)
                "ZG16A001" -> BurrisThermalScopeV2(name, mac)
                else -> {
                    val guideDevice = GuideDevice(name, mac, devicestring)
                    guideDevice.deviceInfo = devicestring
                    guideDevice
                }
            }
            device.softwareVersion = additionalInfo["softwareVersion"] ?: ""
            device.hardwareVersion = additionalInfo["hardwareVersion"] ?: ""
            return device
        }

        /**
         * Thumbnails are numbered from the default of 1. The host is the camera address setting,
         * as these are called without a device at hand.
         */
        fun videoThumbnailURL(fileName: String, number: Int = 1): String {
            val path = "/api/v1/files/videos/$fileName/thumb/$number"
            return URL("http://${EndPoints.DEVICE_ADDRESS}$path").toString()
        }

        /**
         * Uses the same fixed camera host as videoThumbnailURL, not the deviceAddress of any
         * instance.
         */
        fun fileDownloadURL(fileName: String): String {
            val path = "/api/v1/files/download/$fileName"
            return URL("http://${EndPoints.DEVICE_ADDRESS}$path").toString()
        }
    }
}
