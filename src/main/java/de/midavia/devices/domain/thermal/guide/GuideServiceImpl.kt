package de.midavia.devices.domain.thermal.guide

import de.midavia.beretta.core.Logger
import de.midavia.devices.domain.thermal.guide.dto.CompensationDto
import de.midavia.devices.domain.thermal.guide.dto.CoordinatesDto
import de.midavia.devices.domain.thermal.guide.dto.DatePatternDto
import de.midavia.devices.domain.thermal.guide.dto.DeviceInfoDto
import de.midavia.devices.domain.thermal.guide.dto.DeviceTimeDto
import de.midavia.devices.domain.thermal.guide.dto.ImageLocationDto
import de.midavia.devices.domain.thermal.guide.dto.LanguageDto
import de.midavia.devices.domain.thermal.guide.dto.LightDto
import de.midavia.devices.domain.thermal.guide.dto.OSDDto
import de.midavia.devices.domain.thermal.guide.dto.PeripheralResponseDto
import de.midavia.devices.domain.thermal.guide.dto.PiPDto
import de.midavia.devices.domain.thermal.guide.dto.RangeFinderDto
import de.midavia.devices.domain.thermal.guide.dto.ReticleBrightnessDto
import de.midavia.devices.domain.thermal.guide.dto.ReticleColorDto
import de.midavia.devices.domain.thermal.guide.dto.ReticleTypeDto
import de.midavia.devices.domain.thermal.guide.dto.SleepShutdownDto
import de.midavia.devices.domain.thermal.guide.dto.StorageBodyDto
import de.midavia.devices.domain.thermal.guide.dto.SuperPowerSaveDto
import de.midavia.devices.domain.thermal.guide.dto.ThermalFileDto
import de.midavia.devices.domain.thermal.guide.dto.TimePatternDto
import de.midavia.devices.domain.thermal.guide.dto.UnitsDto
import de.midavia.devices.domain.thermal.guide.dto.VersionInfoResponseDto
import de.midavia.devices.domain.thermal.guide.dto.WrappedThermalFileDto
import de.midavia.devices.domain.thermal.guide.dto.ZeroingTypeDto
import de.midavia.devices.domain.thermal.guide.dto.toDomainModel
import de.midavia.devices.domain.thermal.guide.model.Compensation
import de.midavia.devices.domain.thermal.guide.model.DatePattern
import de.midavia.devices.domain.thermal.guide.model.GuideDevices
import de.midavia.devices.domain.thermal.guide.model.ImageLocation
import de.midavia.devices.domain.thermal.guide.model.Language
import de.midavia.devices.domain.thermal.guide.model.Light
import de.midavia.devices.domain.thermal.guide.model.OSD
import de.midavia.devices.domain.thermal.guide.model.Palette
import de.midavia.devices.domain.thermal.guide.model.PeripheralInfo
import de.midavia.devices.domain.thermal.guide.model.PiP
import de.midavia.devices.domain.thermal.guide.model.ReticleColor
import de.midavia.devices.domain.thermal.guide.model.ReticleType
import de.midavia.devices.domain.thermal.guide.model.Scene
import de.midavia.devices.domain.thermal.guide.model.SleepShutdown
import de.midavia.devices.domain.thermal.guide.model.Storage
import de.midavia.devices.domain.thermal.guide.model.ThermalFile
import de.midavia.devices.domain.thermal.guide.model.TimePattern
import de.midavia.devices.domain.thermal.guide.model.Units
import de.midavia.devices.domain.thermal.guide.model.VersionInfo
import de.midavia.devices.domain.thermal.guide.model.ZeroingType
import io.ktor.client.HttpClient
import java.util.Calendar
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.ContentType
import io.ktor.http.content.ByteArrayContent
import io.ktor.http.contentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.experimental.xor

/**
 * Kotlin implementation of [GuideThermalService].
 */
class GuideServiceImpl(

    private val httpClient: HttpClient,
    private val logger: Logger
) : GuideThermalService {

    /**
     * Pieces of the base URL that requestFiles and setDeviceTime join by hand as scheme + "://" +
     * host + path + suffix, e.g. path "/api/v1/" plus "files".
     */
    private companion object {
        private const val GUIDE_DEVICE_API_ENDPOINT_SCHEME = "http"
        /**
         * A getter rather than a stored value, so every URL built from it reads
         * EndPoints.DEVICE_ADDRESS afresh when the call is made.
         */
        private val GUIDE_DEVICE_API_ENDPOINT_HOST get() = EndPoints.DEVICE_ADDRESS
        private const val GUIDE_DEVICE_API_ENDPOINT_PATH = "/api/v1/"
    }

    // Bodies read through processResult may carry keys that the DTOs do not declare.
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * The file name is appended after a slash as given, e.g. "x.jpg" yields FILES_DOWNLOAD
     * followed by "/x.jpg"; no request is made.
     */
    override fun getFileDownloadUrl(fileName: String): String {
        return "${EndPoints.FILES_DOWNLOAD}/$fileName"
    }

    /**
     * Builds FILES/videos/<fileName>/thumb/<number>, e.g. "clip" and 2 give FILES +
     * "/videos/clip/thumb/2"; only a string, no request.
     */
    override fun videoThumbnailURL(fileName: String, number: Int): String {
        return "${EndPoints.FILES}/videos/$fileName/thumb/$number"
    }

    /**
     * Page 0, option 4, with the palette's value as the command byte; like every setter down to
     * setConfigurableRedHotDecrement it returns before the frame is sent.
     */
    override fun setPalette(palette: Palette) {
        sendCustomData(0, 4, palette.value)
    }

    /**
     * Booleans become command byte 1 for on and 0 for off, here on page 0 with option 9.
     */
    override fun setHotspotTracking(on: Boolean) {
        sendCustomData(0, 9, if (on) 1 else 0)
    }

    /**
     * Page 3, option 11, with the same 1/0 encoding as setHotspotTracking.
     */
    override fun setEnhance(on: Boolean) {
        sendCustomData(3, 11, if (on) 1 else 0)
    }

    /**
     * Page 3, option 7, with the scene's value as the command byte.
     */
    override fun setScene(scene: Scene) {
        sendCustomData(3, 7, scene.value)
    }

    /**
     * The byte is passed through unchanged as the command on page 3, option 9; no range check
     * happens here.
     */
    override fun setBrightness(value: Byte) {
        sendCustomData(3, 9, value)
    }

    /**
     * Same path as setBrightness but with option 10.
     */
    override fun setContrast(value: Byte) {
        sendCustomData(3, 10, value)
    }

    /**
     * Increment and decrement share page 3 and option 0x1C and differ only in the command byte, 0
     * here and 1 in the decrement below.
     */
    override fun setConfigurableRedHotIncrement() {
        sendCustomData(3, 0x1C.toByte(), 0)
    }

    override fun setConfigurableRedHotDecrement() {
        sendCustomData(3, 0x1C.toByte(), 1)
    }

    /**
     * Wraps the command into the camera's UART frame: 55 AA, the 8 command bytes 07 02 page options
     * 00 00 00 command, their XOR and the trailer F0. The post runs detached; a failure is only
     * logged, as the camera's reply carries nothing.
     */
    override fun sendCustomData(page: Byte, options: Byte, command: Byte) {
        // The frame is built inside the launched coroutine, so the caller gets Unit back at once
        // and cannot learn whether the post succeeded; the scope is not kept, so nothing here
        // cancels it.
        CoroutineScope(Dispatchers.IO).launch {
            // A fixed 07 02 header, then page and options, three zero bytes and the command byte:
            // eight bytes in all.
            val uartCommand = byteArrayOf(0x07, 0x02, page, options, 0x00, 0x00, 0x00, command)
            var checksum: Byte = 0x00
            // XOR over all eight bytes. E.g. page 00, options 04, command 03: 07^02=05, ^00=05,
            // ^04=01, the zeros leave 01, ^03=02, so the checksum is 02.
            for (b in uartCommand) checksum = checksum xor b
            // 2 + 8 + 2 = 12 bytes, for the example above 55 AA 07 02 00 04 00 00 00 03 02 F0;
            // 0xAA and 0xF0 need toByte() because they exceed Byte's maximum of 127.
            val packet = byteArrayOf(0x55, 0xAA.toByte()) + uartCommand + byteArrayOf(checksum, 0xF0.toByte())
            try {
                // The reply is taken as a raw HttpResponse and never read.
                httpClient.post<HttpResponse>(EndPoints.CUSTOM_DATA) {
                    body = ByteArrayContent(packet, ContentType("application", "customdata"))
                }
            } catch (e: Exception) {
                // Only the exception's text is logged and nothing is rethrown, since no caller
                // waits on this launch.
                logger.log("sendCustomData failed: $e")
            }
        }
    }

    /**
     * Returns the constant from EndPoints; no request is made.
     */
    override fun rtspURL(): String = EndPoints.RTSP_URL

    /**
     * suspendCoroutine parks the caller until the launched IO coroutine calls resume or
     * resumeWithException; the try/catch makes sure one of the two runs, else the caller would
     * stay suspended.
     */
    override suspend fun requestDeviceInfo(): GuideDevices = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = httpClient.get<HttpResponse>(EndPoints.DEVICE_INFO)
                // Decoding runs inside the try, so a body that fails to parse reaches the caller
                // as an exception, just like a network failure.
                continuation.resume(processResult(response, DeviceInfoDto.serializer()).toDomainModel())
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * Same bridge as requestDeviceInfo, reading WIFI_INFO into PeripheralResponseDto.
     */
    override suspend fun requestWifiInfo(): PeripheralInfo = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = httpClient.get<HttpResponse>(EndPoints.WIFI_INFO)
                continuation.resume(processResult(response, PeripheralResponseDto.serializer()).toDomainModel())
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

    /*
     * Reads device info from the camera's address, and each call suspends until its single request
     * completes.
     */
    //region --- Get info
    // Each request runs on the IO dispatcher and resumes the caller with the result or the failure.
    override suspend fun requestDeviceVersion(): VersionInfo = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The named urlString argument selects the get overload that takes a plain URL
                // string.
                val response: HttpResponse = httpClient.get(urlString = EndPoints.VERSION)
                // The version DTO wraps its payload, and .value unwraps it before the domain
                // mapping.
                continuation.resume(processResult(response, VersionInfoResponseDto.serializer()).value.toDomainModel())
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

    override suspend fun requestOSD(): OSD = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response: HttpResponse = httpClient.get(urlString = EndPoints.OSD)
                // Read through processResult, so extra keys in the OSD body are ignored.
                continuation.resume(processResult(response, OSDDto.serializer()).toDomainModel())
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }
    //endregion

    // Requests the storage, light, super power save and compensation data from
    // the thermal device and maps each response to its domain model.
    override suspend fun requestStorage(): Storage {
        // Typed get: the client decodes the body straight into StorageBodyDto, bypassing
        // processResult and its json, and a failure propagates out of this suspend call without a
        // separate IO scope.
        val response = httpClient.get<StorageBodyDto>(EndPoints.STORAGE)
        return response.toDomainModel()
    }

    override suspend fun requestLight(): Light {
        val response = httpClient.get<LightDto>(EndPoints.LIGHT)
        return response.toDomainModel()
    }

    override suspend fun requestSuperPowerSave(): Boolean {
        // The DTO maps to a plain Boolean rather than to a model type.
        val response = httpClient.get<SuperPowerSaveDto>(EndPoints.SUPER_POWER_SAVE)
        return response.toDomainModel()
    }

    override suspend fun requestCompensation(): Compensation {
        val response = httpClient.get<CompensationDto>(EndPoints.COMPENSATION)
        return response.toDomainModel()
    }

    /*
     * Each call suspends until the device answers and the JSON body is read into the DTO; all four
     * endpoints share the one device address of EndPoints.
     */
    override suspend fun requestLanguage(): Language {
        // Request and mapping form one expression, so response holds the domain model, not the
        // DTO.
        val response = httpClient
            .get<LanguageDto>(EndPoints.LANGUAGE)
            .toDomainModel()
        return response
    }

    override suspend fun requestTimePattern(): TimePattern {
        val response = httpClient
            .get<TimePatternDto>(EndPoints.TIME_PATTERN)
            .toDomainModel()
        return response
    }

    override suspend fun requestDatePattern(): DatePattern {
        val response = httpClient
            .get<DatePatternDto>(EndPoints.DATE_PATTERN)
            .toDomainModel()
        return response
    }

    override suspend fun requestDeviceTime(): Long {
        // No domain mapping: the DTO's raw value is returned as the Long; setTime below writes
        // this field in seconds.
        val response = httpClient
            .get<DeviceTimeDto>(EndPoints.DEVICE_TIME)
            .value
        return response
    }

    override suspend fun requestFiles(): List<ThermalFile> {
        // Two body formats are tried: a bare JSON array first, then an object holding the array in
        // value. Any exception from the first attempt, network or parse alike, triggers a second
        // GET of the same URL, and if that one fails its exception leaves requestFiles.
        return try {
            val thermalFiles = httpClient.get<List<ThermalFileDto>> {
                url(urlString = GUIDE_DEVICE_API_ENDPOINT_SCHEME + "://" + GUIDE_DEVICE_API_ENDPOINT_HOST + GUIDE_DEVICE_API_ENDPOINT_PATH + "files")
            }
            // Entries are mapped in order; an empty array yields an empty list.
            thermalFiles.map { it.toDomainModel() }
        } catch (e: Exception) {
            // fall back to the wrapped response format
            val wrappedThermalFiles = httpClient.get<WrappedThermalFileDto> {
                url(urlString = GUIDE_DEVICE_API_ENDPOINT_SCHEME + "://" + GUIDE_DEVICE_API_ENDPOINT_HOST + GUIDE_DEVICE_API_ENDPOINT_PATH + "files")
            }
            // Reached only after the second request has succeeded and decoded.
            wrappedThermalFiles.value.map { it.toDomainModel() }
        }
    }

    /**
     * When called from setTime the value is in seconds; it is wrapped in DeviceTimeDto and
     * serialised as the JSON body.
     */
    override suspend fun setDeviceTime(value: Long): Long = suspendCoroutine { cont ->

        // send a PUT request with application/json body
        CoroutineScope(Dispatchers.IO).launch {
            try {
                httpClient.put<HttpResponse> {
                    contentType(ContentType.Application.Json)

                    url(urlString = GUIDE_DEVICE_API_ENDPOINT_SCHEME + "://" + GUIDE_DEVICE_API_ENDPOINT_HOST + GUIDE_DEVICE_API_ENDPOINT_PATH + "misc/time")

                    body = DeviceTimeDto(value)
                }
                // the sent value is handed back once the request went through
                cont.resume(value)
            } catch (e: Exception) {
                cont.resumeWithException(e)
            }
        }
    }

    override suspend fun requestUnits(): Units {
        // The target type comes from the declared val type, so the client decodes the body into
        // UnitsDto.
        val response: UnitsDto = httpClient.get {
            url(EndPoints.UNITS)
        }
        return response.toDomainModel()
    }

    // Sends the request on the IO dispatcher and resumes with the given unit once it has been accepted.
    override suspend fun setUnits(unit: Units): Units = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                httpClient.put<HttpResponse> {
                    contentType(ContentType.Application.Json)
                    url(EndPoints.UNITS)
                    // Only the unit's value goes over the wire.
                    body = UnitsDto(unit.value)
                }
                // Resumes with the argument, not with anything the device replied.
                continuation.resume(unit)
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

    // Suspending calls that send the OSD and light settings to the camera over HTTP.
    override suspend fun setOsd(osd: OSD): OSD {
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response = httpClient.put<HttpResponse> {
                        contentType(ContentType.Application.Json)
                        url(EndPoints.OSD)
                        // Sends only osd.value; the OSD the caller gets back is the argument
                        // itself.
                        body = OSDDto(osd.value)
                    }
                    continuation.resume(osd)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    override suspend fun setLight(light: Light): Light {
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response = httpClient.put<HttpResponse> {
                        // true maps to "on" and false to "off" for both flags, e.g. work=true and
                        // charge=false send "on" and "off", with the brightness passed unchanged.
                        val work = if(light.work) "on" else "off"
                        val charge = if(!light.charge) "off" else "on"
                        contentType(ContentType.Application.Json)
                        url(EndPoints.LIGHT)
                        body = LightDto(work,charge,light.brightness)
                    }
                    continuation.resume(light)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    // Sends the range finder state and the PiP mode to the device over HTTP.
    override suspend fun setRangeFinder(on: Boolean): Boolean {
        // The state travels as the JSON string "true" or "false", not as a JSON boolean.
        val body =
            RangeFinderDto(
                rangeFinder =
                    if (on) {
                        "true"
                    } else {
                        "false"
                    },
            )
        // The request runs in its own scope on the IO dispatcher; the caller is resumed when it finishes.
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    httpClient.put<HttpResponse> {
                        contentType(ContentType.Application.Json)
                        url(EndPoints.RANGE_FINDER)
                        // this. selects the request builder's body property; a bare body would
                        // resolve to the local val holding the DTO.
                        this.body = body
                    }
                    continuation.resume(on)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    override suspend fun setPip(value: PiP): PiP {
        // The DTO is built before suspending, outside the launched coroutine.
        val body =
            PiPDto(
                pip = value.value,
            )
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    httpClient.put<HttpResponse> {
                        contentType(ContentType.Application.Json)
                        url(EndPoints.PIP)
                        this.body = body
                    }
                    continuation.resume(value)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    override suspend fun requestPip(): PiP {
        // Typed get with no IO bridge, so errors propagate directly to the caller.
        val response: PiPDto = httpClient.get(EndPoints.PIP)
        return response.toDomainModel()
    }

    // The request runs in its own IO scope; the caller is resumed with the requested state or the failure.
    override suspend fun setSuperPowerSave(on: Boolean): Boolean = suspendCoroutine { continuation ->
        val stateStr = if (on) "on" else "off"
        // stateStr is fixed before the launch, so the DTO always carries "on" or "off".
        CoroutineScope(Dispatchers.IO).launch {
            try {
                httpClient.put<HttpResponse> {
                    contentType(ContentType.Application.Json)
                    url(EndPoints.SUPER_POWER_SAVE)
                    body = SuperPowerSaveDto(stateStr)
                }
                continuation.resume(on)
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

    // The request runs on the IO dispatcher; the caller resumes with the sent value or the failure.
    override suspend fun setCompensation(value: Compensation): Compensation =
        suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    httpClient.put<HttpResponse> {
                        contentType(ContentType.Application.Json)
                        url(EndPoints.COMPENSATION)
                        body = CompensationDto(value.value)
                    }
                    continuation.resume(value)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        }

    override suspend fun setLanguage(value: Language): Language =
        suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    httpClient.put<HttpResponse> {
                        contentType(ContentType.Application.Json)
                        url(EndPoints.LANGUAGE)
                        // Only value.value is sent; the resumed Language is the argument, as in
                        // setCompensation above.
                        body = LanguageDto(value.value)
                    }
                    continuation.resume(value)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        }

    /*
     * Writes date and time display patterns to the device over HTTP, one PUT per pattern, against the
     * camera's address.
     */
    // Sends the pattern from a detached IO scope and resumes with the given value once the request succeeds.
    override suspend fun setDatePattern(value: DatePattern): DatePattern = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                httpClient.put<HttpResponse> {
                    contentType(ContentType.Application.Json)
                    url(EndPoints.DATE_PATTERN)
                    body = DatePatternDto(value.value)
                }
                continuation.resume(value)
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

    // Sends the pattern from a detached IO scope and resumes with the given value once the request succeeds.
    override suspend fun setTimePattern(value: TimePattern): TimePattern = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                httpClient.put<HttpResponse> {
                    contentType(ContentType.Application.Json)
                    url(EndPoints.TIME_PATTERN)
                    body = TimePatternDto(value.value)
                }
                continuation.resume(value)
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

    /*
     * Both calls run in a fresh IO scope that is not tied to the caller, so cancelling the caller
     * neither stops the request nor ends the wait before it is resumed.
     */
    // The request runs in its own IO scope; its result or failure resumes the suspended caller.
    override suspend fun requestImageLocation(): ImageLocation = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The raw response is decoded through processResult, so unknown keys in the body
                // are ignored.
                val response = httpClient.get<HttpResponse>(EndPoints.IMAGE_LOCATION)

                continuation.resume(
                    processResult<ImageLocationDto>(
                        response = response,
                        deserializationStrategy = ImageLocationDto.serializer()
                    ).toDomainModel()
                )
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

    override suspend fun deleteFile(fileName: String): String = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The file name is appended after a slash as given; a successful DELETE resumes
                // with that same name, not with the reply.
                httpClient.delete<HttpResponse>("${EndPoints.FILES}/$fileName")
                continuation.resume(fileName)
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * The offset is added in milliseconds before integer division to seconds, which drops the
     * remainder, e.g. 10_500 ms plus 600 gives 11_100, sent as 11.
     */
    override suspend fun setTime(calendar: Calendar, offset: Int): Long =
        setDeviceTime((calendar.timeInMillis + offset) / 1000)

    /**
     * Direct typed get with no IO bridge, so failures surface in the caller's coroutine.
     */
    override suspend fun requestSleepShutdown(): SleepShutdown =
        httpClient.get<SleepShutdownDto>(EndPoints.SLEEP_SHUTDOWN).toDomainModel()

    override suspend fun setSleepShutdown(value: SleepShutdown): SleepShutdown {
        // Sleep and shutdown values are sent together in one DTO.
        putJson(EndPoints.SLEEP_SHUTDOWN, SleepShutdownDto(value.sleep.value, value.shutdown.value))
        // Reached only if putJson did not throw.
        return value
    }

    /*
     * Image locations of the clip-on and zeroing of the scope. Each letter of an image location
     * has its own path; coordinates travel as {"xvalue":x,"yvalue":y}.
     */
    private fun imageLocationUrl(location: ImageLocation) = when (location) {
        // The when is an expression, so it must cover every ImageLocation, and a new value would
        // need its own branch and URL.
        ImageLocation.A -> EndPoints.IMAGE_LOCATION_A
        ImageLocation.B -> EndPoints.IMAGE_LOCATION_B
        ImageLocation.C -> EndPoints.IMAGE_LOCATION_C
    }

    /**
     * Reads the coordinates from the chosen location's own path.
     */
    override suspend fun requestImageLocationCoordinates(location: ImageLocation): Pair<Int, Int> =
        httpClient.get<CoordinatesDto>(imageLocationUrl(location)).toDomainModel()

    override suspend fun setImageLocationCoordinates(
        location: ImageLocation,
        coordinates: Pair<Int, Int>
    ): Pair<Int, Int> {
        // first and second of the Pair fill the DTO's two constructor slots in that order.
        putJson(imageLocationUrl(location), CoordinatesDto(coordinates.first, coordinates.second))
        return coordinates
    }

    override suspend fun requestZeroingType(): ZeroingType =
        httpClient.get<ZeroingTypeDto>(EndPoints.ZEROING_TYPE).toDomainModel()

    override suspend fun setZeroingType(zeroingType: ZeroingType): ZeroingType {
        putJson(EndPoints.ZEROING_TYPE, ZeroingTypeDto(zeroingType.value))
        return zeroingType
    }

    /**
     * Same coordinate DTO as the image locations, but read from one fixed path.
     */
    override suspend fun requestZeroingLocationCoordinates(): Pair<Int, Int> =
        httpClient.get<CoordinatesDto>(EndPoints.ZEROING_LOCATION).toDomainModel()

    override suspend fun setZeroingLocationCoordinates(coordinates: Pair<Int, Int>): Pair<Int, Int> {
        putJson(EndPoints.ZEROING_LOCATION, CoordinatesDto(coordinates.first, coordinates.second))
        return coordinates
    }

    override suspend fun requestReticleType(): ReticleType =
        httpClient.get<ReticleTypeDto>(EndPoints.RETICLE_TYPE).toDomainModel()

    override suspend fun setReticleType(reticleType: ReticleType): ReticleType {
        putJson(EndPoints.RETICLE_TYPE, ReticleTypeDto(reticleType.value))
        return reticleType
    }

    override suspend fun requestReticleColor(): ReticleColor =
        httpClient.get<ReticleColorDto>(EndPoints.RETICLE_COLOR).toDomainModel()

    override suspend fun setReticleColor(reticleColor: ReticleColor): ReticleColor {
        putJson(EndPoints.RETICLE_COLOR, ReticleColorDto(reticleColor.value))
        return reticleColor
    }

    /**
     * No mapping: the Int is read straight from the DTO's reticlebrightness field.
     */
    override suspend fun requestReticleBrightness(): Int =
        httpClient.get<ReticleBrightnessDto>(EndPoints.RETICLE_BRIGHTNESS).reticlebrightness

    override suspend fun setReticleBrightness(reticleBrightness: Int): Int {
        // No range check on the brightness happens here.
        putJson(EndPoints.RETICLE_BRIGHTNESS, ReticleBrightnessDto(reticleBrightness))
        return reticleBrightness
    }

    /**
     * PUTs [dto] as JSON; any 2xx reply counts as accepted and its body is not read.
     */
    private suspend fun putJson(target: String, dto: Any) {
        // Runs in the caller's coroutine, so an exception from put goes straight to the setter
        // that called putJson, which then does not return its argument.
        httpClient.put<HttpResponse> {
            contentType(ContentType.Application.Json)
            url(target)
            // dto is typed Any, so the client's serializer has to handle its runtime class.
            body = dto
        }
    }

    /**
     * Decodes the body of [response] as JSON with [deserializationStrategy]. A body that does not
     * match the DTO throws, and the exception reaches the caller of the request.
     */
    private suspend fun <T> processResult(
        response: HttpResponse,
        deserializationStrategy: DeserializationStrategy<T>
    ): T {
        // readText takes the whole body as one string before it is decoded with the lenient json
        // declared above.
        return json.decodeFromString(deserializationStrategy, response.readText())
    }
}
