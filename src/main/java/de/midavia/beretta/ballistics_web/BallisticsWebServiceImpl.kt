/*
 * Implements the ballistics web service client on top of a Ktor HttpClient: each operation sends a
 * GET to a URL built by Endpoints and turns the plain-text reply into a list of strings through
 * receiveResult. The three query methods wrap a coroutine launched on the IO dispatcher in
 * suspendCoroutine, so the caller stays suspended until that coroutine resumes it with a value or
 * an exception. The two write methods switch to the IO dispatcher with withContext and throw
 * directly. Every reply first passes the status check in receiveResult, then each method checks
 * the split values against the answer it expects.
 */
package de.midavia.beretta.ballistics_web

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.util.toByteArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Holds no state besides the injected client, so calls do not depend on each other's order.
 */
internal class BallisticsWebServiceImpl(
    private val httpClient: HttpClient
) : BallisticsWebService {
    /**
     * Resolves true only when the reply is exactly the single value "Success"; any other single
     * value, such as "Failure", resolves false.
     */
    override suspend fun verifyUserInfo(username: String, password: String): Boolean = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val res = httpClient.get<HttpResponse> {
                    contentType(ContentType.Application.Json)
                    url(Endpoints.getSqlVerify(username, password))
                }
                val resMessages = receiveResult(res)
                // A reply "Success;" splits into two values and is rejected here rather than read
                // as true.
                if(resMessages.size != 1)
                    throw Exception("Malformed data expected \"Success\" of \"Failure\" got ${resMessages.joinToString(" ")}")
                continuation.resume(resMessages[0] == "Success")
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

    override suspend fun getProfileNames(username: String): List<String> = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val res = httpClient.get<HttpResponse> {
                    contentType(ContentType.Application.Json)
                    url(Endpoints.getSqlRead(username))
                }
                // Each semicolon-separated value is returned as one profile name; an empty body
                // yields a list with one empty string, not an empty list.
                continuation.resume(receiveResult(res))
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

    override suspend fun getProfileByName(username: String, profileName: String): ProfileDto = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val res = httpClient.get<HttpResponse> {
                    contentType(ContentType.Application.Json)
                    url(Endpoints.getSqlFetch(username, profileName))
                }
                val resMessages = receiveResult(res)
                // Only a minimum is enforced: a reply with 33 values passes and is handed whole to
                // ProfileDto.
                if(resMessages.size < 32)
                    throw Exception("Malformed data expected size 32 found size ${resMessages.size}; Result:\n ${resMessages.joinToString(" ")}")
                continuation.resume(ProfileDto(resMessages))
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

    // Runs on the IO dispatcher; failures are thrown to the caller.
    override suspend fun sendProfile(username: String, profileDto: ProfileDto) {
        withContext(Dispatchers.IO) {
            // Every profile field travels in the URL of this GET request, built by
            // Endpoints.getSqlNew.
            val res = httpClient.get<HttpResponse> {
                contentType(ContentType.Application.Json)
                url(Endpoints.getSqlNew(
                    username = username,
                    profileName = profileDto.profileName,
                    yardsMeters = profileDto.yardsMeters,
                    sightHeight = profileDto.sightHeight,
                    zeroRange = profileDto.zeroRange,
                    scopeFamily = profileDto.scopeFamily,
                    scopeModel = profileDto.scopeModel,
                    eliminatorModel = profileDto.eliminatorModel,
                    eliminatorZeroDistance = profileDto.eliminatorZeroDistance,
                    cKScopeFamily = profileDto.cKScopeFamily,
                    cKScopeModel = profileDto.cKScopeModel,
                    cKZero = profileDto.cKZero,
                    ammoInput = profileDto.ammoInput,
                    dragTable = profileDto.dragTable,
                    muzzleVelocity = profileDto.muzzleVelocity,
                    ballisticCoefficient = profileDto.ballisticCoefficient,
                    bulletWeight = profileDto.bulletWeight,
                    bulletStyle = profileDto.bulletStyle,
                    ammoManufacturer = profileDto.ammoManufacturer,
                    cartridge = profileDto.cartridge,
                    temperature = profileDto.temperature,
                    altitude = profileDto.altitude,
                    pressure = profileDto.pressure,
                    humidity = profileDto.humidity,
                    windAngle = profileDto.windAngle,
                    windSpeed = profileDto.windSpeed,
                    densityAltitude = profileDto.densityAltitude,
                    altitudeUnits = profileDto.altitudeUnits,
                    temperatureUnits = profileDto.temperatureUnits,
                    pressureUnits = profileDto.pressureUnits,
                    windSpeedUnits = profileDto.windSpeedUnits,
                    altitudeLocation = profileDto.altitudeLocation,
                    densityAltitudeActive = profileDto.densityAltitudeActive
                ))
            }
            // Only the first value is compared, so a reply like "Saved New Profile successfully;x"
            // still counts as success.
            val resMessage = receiveResult(res).firstOrNull()
            if (resMessage != "Saved New Profile successfully")
                throw Exception("Save profile failed with message: ${resMessage ?: ""}")
        }
    }

    // Runs on the IO dispatcher; failures are thrown to the caller.
    override suspend fun sendDeleteProfile(username: String, profileName: String) {
        withContext(Dispatchers.IO) {
            val res = httpClient.get<HttpResponse> {
                contentType(ContentType.Application.Json)
                url(Endpoints.getSqlDelete(username, profileName))
            }
            val resMessage = receiveResult(res).firstOrNull()
            // The delete succeeds only when the first value is empty, as with an empty body; any
            // text before the first semicolon becomes the failure message.
            if (resMessage != "")
                throw Exception("Delete failed, message: ${resMessage ?: ""}")
        }
    }

    // The server answers with semicolon-separated values.
    private suspend fun receiveResult(response: HttpResponse): List<String> {
        // Any status other than 200, including other 2xx codes such as 204, is treated as a
        // failure before the body is read.
        if(response.status.value != 200) throw Exception("Response not ok statuscode: ${response.status.value}")
        val content = response.content.toByteArray()
        // The bytes are decoded with the platform default charset and split on every semicolon, so
        // "a;;b" gives three values with an empty middle one.
        return String(content).split(";")
    }
}
