package de.midavia.devices.domain.thermal.guide

import de.midavia.devices.domain.thermal.guide.dto.DeviceTimeDto
import de.midavia.devices.domain.thermal.guide.dto.ThermalFileDto
import de.midavia.devices.domain.thermal.guide.dto.WrappedThermalFileDto
import de.midavia.devices.domain.thermal.guide.dto.toDomainModel
import de.midavia.devices.domain.thermal.guide.model.ThermalFile
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.put
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class GuideServiceImpl : GuideThermalService {

    private companion object {
        private const val GUIDE_DEVICE_API_ENDPOINT_SCHEME = "http"
        private const val GUIDE_DEVICE_API_ENDPOINT_HOST = "192.168.42.1"
        /**
         * Ends with a slash so endpoint names like "files" append directly.
         */
        private const val GUIDE_DEVICE_API_ENDPOINT_PATH = "/api/v1/"
    }

    private val httpClient: HttpClient = HttpClientFactory().getInstance()

    override suspend fun requestFiles(): List<ThermalFile> {
        return try {
            // Any exception here, including a network failure, triggers a second request parsed as
            // the wrapped form; if that also fails, its exception reaches the caller.
            val thermalFiles = httpClient.get<List<ThermalFileDto>> {
                url(urlString = GUIDE_DEVICE_API_ENDPOINT_SCHEME + "://" + GUIDE_DEVICE_API_ENDPOINT_HOST + GUIDE_DEVICE_API_ENDPOINT_PATH + "files")
            }
            thermalFiles.map { it.toDomainModel() }
        } catch (e: Exception) {
            // fall back to the wrapped response format
            val wrappedThermalFiles = httpClient.get<WrappedThermalFileDto> {
                url(urlString = GUIDE_DEVICE_API_ENDPOINT_SCHEME + "://" + GUIDE_DEVICE_API_ENDPOINT_HOST + GUIDE_DEVICE_API_ENDPOINT_PATH + "files")
            }
            wrappedThermalFiles.value.map { it.toDomainModel() }
        }
    }

    /**
     * Suspends until the launched request ends, then returns the value passed in rather than
     * anything read from the response; request failures are rethrown to the caller.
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

}
