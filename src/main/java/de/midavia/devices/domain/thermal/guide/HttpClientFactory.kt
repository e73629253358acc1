package de.midavia.devices.domain.thermal.guide

import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer

/**
 * Builds the HTTP client the Guide service talks to the camera with. JSON bodies are encoded and
 * decoded with kotlinx serialization; a reply that does not match the expected DTO throws a
 * SerializationException at the caller.
 */
class HttpClientFactory {

    fun getInstance(): HttpClient = HttpClient(Android) {
        install(JsonFeature) {
            serializer = KotlinxSerializer()
        }
    }
}
