package de.midavia.devices.domain.thermal.guide

import de.midavia.devices.domain.thermal.guide.dto.UnitsDto
import de.midavia.devices.domain.thermal.guide.dto.toDomainModel
import de.midavia.devices.domain.thermal.guide.model.Units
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

/**
 * Kotlin implementation of [GuideThermalService].
 */
class GuideServiceImpl(
    private val httpClient: HttpClient
) : GuideThermalService {

    override suspend fun requestUnits(): Units {
        val response: UnitsDto = httpClient.get {
            url("http://192.168.42.1/api/v1/misc/units")
        }
        return response.toDomainModel()
    }

    // Sends the request on the IO dispatcher and resumes with the given unit once it has been accepted.
    override suspend fun setUnits(unit: Units): Units = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // HttpResponse is requested so no reply body is deserialized.
                httpClient.put<HttpResponse> {
                    contentType(ContentType.Application.Json)
                    url("http://192.168.42.1/api/v1/misc/units")
                    body = UnitsDto(unit.value)
                }
                // Resumes with the argument rather than a value read back from the device, and
                // only after the put returned without throwing.
                continuation.resume(unit)
            } catch (e: Exception) {
                // A failed put reaches the caller of setUnits as its exception instead of ending
                // inside the launched coroutine.
                continuation.resumeWithException(e)
            }
        }
    }

}
