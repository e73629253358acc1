package de.midavia.devices.domain.thermal.guide

import de.midavia.devices.domain.thermal.guide.dto.CompensationDto
import de.midavia.devices.domain.thermal.guide.dto.LanguageDto
import de.midavia.devices.domain.thermal.guide.model.Compensation
import de.midavia.devices.domain.thermal.guide.model.Language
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

class GuideServiceImpl(
    private val httpClient: HttpClient,
) : GuideThermalService {
    // The request runs on the IO dispatcher; the caller resumes with the sent value or the failure.
    override suspend fun setCompensation(value: Compensation): Compensation =
        suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                // Every path must resume the continuation exactly once; without this catch a
                // failed request would leave the caller suspended forever.
                try {
                    // This job runs in its own new scope, not the caller's, so cancelling the
                    // caller neither stops the request nor ends the suspension early.
                    httpClient.put<HttpResponse> {
                        contentType(ContentType.Application.Json)
                        url("http://192.168.42.1/api/v1/camera/compensation")
                        body = CompensationDto(value.value)
                    }
                    // The result is the argument itself; the response body is never read.
                    continuation.resume(value)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        }

    /**
     * Same pattern as setCompensation: resumes with the given language once the PUT returns, or
     * with its failure.
     */
    override suspend fun setLanguage(value: Language): Language =
        suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    httpClient.put<HttpResponse> {
                        contentType(ContentType.Application.Json)
                        url("http://192.168.42.1/api/v1/misc/language")
                        body = LanguageDto(value.value)
                    }
                    continuation.resume(value)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        }

}
