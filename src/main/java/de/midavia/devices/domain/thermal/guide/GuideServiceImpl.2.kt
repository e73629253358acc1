package de.midavia.devices.domain.thermal.guide

import de.midavia.devices.domain.thermal.guide.dto.OSDDto
import de.midavia.devices.domain.thermal.guide.dto.VersionInfoResponseDto
import de.midavia.devices.domain.thermal.guide.dto.toDomainModel
import de.midavia.devices.domain.thermal.guide.model.OSD
import de.midavia.devices.domain.thermal.guide.model.VersionInfo
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Reads device info from a fixed address, and each call suspends until its single request
 * completes.
 */
class GuideServiceImpl(private val httpClient: HttpClient): GuideThermalService {

    //region --- Get info
    // Each request runs on the IO dispatcher and resumes the caller with the result or the failure.
    override suspend fun requestDeviceVersion(): VersionInfo = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response: HttpResponse = httpClient.get(urlString = "http://192.168.42.1/api/v1/misc/version")
                // The version payload is wrapped and unwrapped through value before mapping,
                // unlike the OSD payload.
                continuation.resume(processResult(response, VersionInfoResponseDto.serializer()).value.toDomainModel())
            } catch (e: Exception) {
                // Network or parsing failures reach the suspended caller as its exception, and the
                // continuation resumes once on either path.
                continuation.resumeWithException(e)
            }
        }
    }

    override suspend fun requestOSD(): OSD = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response: HttpResponse = httpClient.get(urlString = "http://192.168.42.1/api/v1/camera/osdgate")
                continuation.resume(processResult(response, OSDDto.serializer()).toDomainModel())
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }
    //endregion

}
