package de.midavia.devices.domain.thermal.guide

import de.midavia.devices.domain.thermal.guide.dto.PiPDto
import de.midavia.devices.domain.thermal.guide.dto.SuperPowerSaveDto
import de.midavia.devices.domain.thermal.guide.dto.toDomainModel
import de.midavia.devices.domain.thermal.guide.model.PiP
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

class GuideServiceImpl(private val httpClient: HttpClient) : GuideThermalService {

	override suspend fun requestPip(): PiP {
		// The response is parsed as PiPDto before mapping, so a body that does not match it fails
		// here.
		val response: PiPDto = httpClient.get("http://192.168.42.1/api/v1/camera/pip")
		return response.toDomainModel()
	}

	// The request runs in its own IO scope; the caller is resumed with the requested state or the failure.
	override suspend fun setSuperPowerSave(on: Boolean): Boolean = suspendCoroutine { continuation ->
		val stateStr = if (on) "on" else "off"
		// This scope is not tied to the caller, so cancelling the suspended caller leaves the
		// request running.
		CoroutineScope(Dispatchers.IO).launch {
			try {
				httpClient.put<HttpResponse> {
					contentType(ContentType.Application.Json)
					url("http://192.168.42.1/api/v1/misc/superpowersave")
					body = SuperPowerSaveDto(stateStr)
				}
				// The result echoes the requested state; the response body is never read.
				continuation.resume(on)
			} catch (e: Exception) {
				continuation.resumeWithException(e)
			}
		}
	}

}
