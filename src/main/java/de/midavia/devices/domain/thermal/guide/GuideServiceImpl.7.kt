package de.midavia.devices.domain.thermal.guide

import de.midavia.devices.domain.thermal.guide.dto.LightDto
import de.midavia.devices.domain.thermal.guide.dto.OSDDto
import de.midavia.devices.domain.thermal.guide.model.Light
import de.midavia.devices.domain.thermal.guide.model.OSD
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.put
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Suspending calls that send the OSD and light settings to the camera over HTTP.
class GuideServiceImpl(): GuideThermalService {

    private val httpClient = HttpClient(CIO)

    override suspend fun setOsd(osd: OSD): OSD {
        // Each path below resumes the continuation exactly once, either with the input or with the
        // caught exception, so the caller gets the request's result or its failure.
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response = httpClient.put<HttpResponse> {
                        contentType(ContentType.Application.Json)
                        url("http://192.168.42.1/api/v1/camera/osdgate")
                        body = OSDDto(osd.value)
                    }
                    // The caller gets back the same OSD it passed in; nothing is read from the
                    // response.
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
                        // The light endpoint takes "on"/"off" strings rather than booleans, so
                        // true maps to "on" and false to "off".
                        val work = if(light.work) "on" else "off"
                        val charge = if(!light.charge) "off" else "on"
                        contentType(ContentType.Application.Json)
                        url("http://192.168.42.1/api/v1/peripheral/light")
                        body = LightDto(work,charge,light.brightness)
                    }
                    // The caller gets back the Light it passed in, not a value read from the
                    // camera.
                    continuation.resume(light)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        }
    }


}
