package de.midavia.devices.domain.thermal.guide

import de.midavia.devices.domain.thermal.guide.dto.DatePatternDto
import de.midavia.devices.domain.thermal.guide.dto.TimePatternDto
import de.midavia.devices.domain.thermal.guide.model.DatePattern
import de.midavia.devices.domain.thermal.guide.model.TimePattern
import io.ktor.client.HttpClient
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

/**
 * Writes date and time display patterns to the device over HTTP, one PUT per pattern, against a
 * fixed address.
 */
class GuideServiceImpl(
    private val httpClient: HttpClient,
) : GuideThermalService {

    // Sends the pattern from a detached IO scope and resumes with the given value once the request succeeds.
    override suspend fun setDatePattern(value: DatePattern): DatePattern = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The response is not read, so the result never comes from the device.
                httpClient.put<HttpResponse> {
                    contentType(ContentType.Application.Json)
                    url("http://192.168.42.1/api/v1/misc/datepattern")
                    body = DatePatternDto(value.value)
                }
                // Resumes with the caller's own argument. Each path resumes the continuation
                // exactly once.
                continuation.resume(value)
            } catch (e: Exception) {
                // Any exception from building or sending the request is rethrown in the suspended
                // caller.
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
                    url("http://192.168.42.1/api/v1/misc/timepattern")
                    body = TimePatternDto(value.value)
                }
                continuation.resume(value)
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

}
