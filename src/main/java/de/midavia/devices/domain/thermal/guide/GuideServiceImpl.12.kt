package de.midavia.devices.domain.thermal.guide

import de.midavia.devices.domain.thermal.guide.dto.ImageLocationDto
import de.midavia.devices.domain.thermal.guide.dto.toDomainModel
import de.midavia.devices.domain.thermal.guide.model.ImageLocation
import io.ktor.client.HttpClient
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Both calls run in a fresh IO scope that is not tied to the caller, so cancelling the caller
 * neither stops the request nor ends the wait before it is resumed.
 */
class GuideServiceImpl(private val httpClient: HttpClient) : GuideThermalService {

    // The request runs in its own IO scope; its result or failure resumes the suspended caller.
    override suspend fun requestImageLocation(): ImageLocation = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = httpClient.get<HttpResponse>("http://192.168.42.1/api/v1/peripheral/imagelocation")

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

    /**
     * Resolves to the fileName it was given; nothing is read from the response.
     */
    override suspend fun deleteFile(fileName: String): String = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                httpClient.delete<HttpResponse>("http://192.168.42.1/api/v1/files/$fileName")
                continuation.resume(fileName)
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }
}
