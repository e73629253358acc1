/*
 * Declares suspend operations that check a user's credentials and list, fetch, upload and delete
 * that user's named profiles. Factory.build wires the single implementation to a Ktor Android HTTP
 * client. That client decodes JSON responses with kotlinx serialization.
 */
package de.midavia.beretta.ballistics_web

import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.features.HttpTimeout
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import kotlinx.serialization.json.Json

interface BallisticsWebService {

    suspend fun verifyUserInfo(username: String, password: String): Boolean
    suspend fun getProfileNames(username: String): List<String>
    suspend fun getProfileByName(username: String, profileName: String): ProfileDto?
    suspend fun sendProfile(username: String, profileDto: ProfileDto)
    suspend fun sendDeleteProfile(username: String, profileName: String)

    companion object Factory {
        fun build(): BallisticsWebService {
            val client = HttpClient(Android) {
                install(HttpTimeout) {
                    // The limit covers the whole request, so a response slower than two seconds
                    // fails the call with Ktor's timeout exception instead of suspending
                    // indefinitely.
                    this.requestTimeoutMillis = 2000
                }
                install(JsonFeature) {
                    // Ignoring unknown keys lets server responses carry fields that the DTOs do
                    // not declare without failing deserialization.
                    serializer = KotlinxSerializer(Json { ignoreUnknownKeys = true })
                }
            }

            return BallisticsWebServiceImpl(
                client
            )
        }
    }
}
