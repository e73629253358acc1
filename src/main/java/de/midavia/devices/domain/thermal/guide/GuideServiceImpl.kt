package de.midavia.devices.domain.thermal.guide

import de.midavia.beretta.core.Logger
import de.midavia.devices.domain.thermal.guide.dto.DeviceInfoDto
import de.midavia.devices.domain.thermal.guide.dto.PeripheralResponseDto
import de.midavia.devices.domain.thermal.guide.dto.toDomainModel
import de.midavia.devices.domain.thermal.guide.model.GuideDevices
import de.midavia.devices.domain.thermal.guide.model.Palette
import de.midavia.devices.domain.thermal.guide.model.PeripheralInfo
import de.midavia.devices.domain.thermal.guide.model.Scene
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class GuideServiceImpl(

    private val httpClient: HttpClient,
    private val logger: Logger
) : GuideThermalService {

    /**
     * fileName is inserted as given, so it must already be valid inside a URL path.
     */
    override fun getFileDownloadUrl(fileName: String): String {
        return "http://192.168.42.1/api/v1/files/download/$fileName"
    }

    override fun videoThumbnailURL(fileName: String, number: Int): String {
        return "http://192.168.42.1/api/v1/files/videos/$fileName/thumb/$number"
    }

    override fun setPalette(palette: Palette) {
        sendCustomData(0, 4, palette.value)
    }

    override fun setHotspotTracking(on: Boolean) {
        sendCustomData(0, 9, if (on) 1 else 0)
    }

    override fun setEnhance(on: Boolean) {
        sendCustomData(3, 11, if (on) 1 else 0)
    }

    override fun setScene(scene: Scene) {
        sendCustomData(3, 7, scene.value)
    }

    /**
     * The byte goes to the device unchanged, with no range check here.
     */
    override fun setBrightness(value: Byte) {
        sendCustomData(3, 9, value)
    }

    override fun setContrast(value: Byte) {
        sendCustomData(3, 10, value)
    }

    /**
     * Both red-hot steps share option 0x1C on page 3. The command selects the direction: 0
     * increments, 1 decrements.
     */
    override fun setConfigurableRedHotIncrement() {
        sendCustomData(3, 0x1C.toByte(), 0)
    }

    override fun setConfigurableRedHotDecrement() {
        sendCustomData(3, 0x1C.toByte(), 1)
    }

    override fun sendCustomData(page: Byte, options: Byte, command: Byte) {
        CoroutineScope(Dispatchers.IO).launch {
        }
    }

    /**
     * The caller resumes exactly once, with the mapped model or with any exception from the
     * request, parsing or mapping. suspendCoroutine ignores cancellation, so the request keeps
     * running if the caller is cancelled.
     */
    override suspend fun requestDeviceInfo(): GuideDevices = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = httpClient.get<HttpResponse>("http://192.168.42.1/api/v1/misc/deviceinfo")
                continuation.resume(processResult(response, DeviceInfoDto.serializer()).toDomainModel())
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * Same single-resume pattern as requestDeviceInfo. Failures reach the caller as exceptions,
     * never as a default value.
     */
    override suspend fun requestWifiInfo(): PeripheralInfo = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = httpClient.get<HttpResponse>("http://192.168.42.1/api/v1/peripheral/wifi")
                continuation.resume(processResult(response, PeripheralResponseDto.serializer()).toDomainModel())
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

}
