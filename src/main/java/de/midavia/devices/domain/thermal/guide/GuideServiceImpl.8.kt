package de.midavia.devices.domain.thermal.guide

import de.midavia.devices.domain.thermal.guide.dto.PiPDto
import de.midavia.devices.domain.thermal.guide.dto.RangeFinderDto
import de.midavia.devices.domain.thermal.guide.model.PiP
import io.ktor.client.HttpClient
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

// Sends the range finder state and the PiP mode to the device over HTTP.
class GuideServiceImpl(
    private val httpClient: HttpClient,
) : GuideThermalService {

    override suspend fun setRangeFinder(on: Boolean): Boolean {
        // The flag is sent as the text "true" or "false", not as a JSON boolean.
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
                        url("http://192.168.42.1/api/v1/peripheral/rangefinder")
                        this.body = body
                    }
                    // Returns the requested state rather than anything read back from the device;
                    // the response body is never inspected, so any PUT that completes without
                    // throwing counts as success.
                    continuation.resume(on)
                } catch (e: Exception) {
                    // Failures surface as exceptions at the caller's suspension point.
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    override suspend fun setPip(value: PiP): PiP {
        val body =
            PiPDto(
                pip = value.value,
            )
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    httpClient.put<HttpResponse> {
                        contentType(ContentType.Application.Json)
                        url("http://192.168.42.1/api/v1/camera/pip")
                        this.body = body
                    }
                    // Echoes the PiP passed in once the PUT returns without an exception; nothing
                    // from the response is read.
                    continuation.resume(value)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        }
    }
}
