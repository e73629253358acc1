package de.midavia.shared.openweather_integration

import de.midavia.shared.openweather_integration.dto.CurrentWeatherResponseDto
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.features.HttpTimeout
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import kotlinx.serialization.json.Json

/**
 * Client of the OpenWeather current weather API. Answers come in metric units: temperature in °C,
 * pressure in hPa, wind speed in m/s and wind direction in degrees.
 */
interface OpenWeatherService {

    /**
     * Current weather at the given position (decimal degrees, as text). Throws when the service
     * cannot be reached or answers with an error status.
     */
    suspend fun getCurrentWeather(latitude: String, longitude: String): CurrentWeatherResponseDto

    companion object Factory {
        const val BASE_URL = "https://api.openweathermap.org/data/2.5"

        /**
         * The service address, BASE_URL unless a run points it elsewhere (e.g. at a stand-in on
         * this machine) through the system property [BASE_URL_PROPERTY]. This is the only place
         * that reads it.
         */
        val baseUrl: String get() = System.getProperty(BASE_URL_PROPERTY) ?: BASE_URL

        const val BASE_URL_PROPERTY = "openweather.base.url"

        fun build(apiKey: String): OpenWeatherService {
            val client = HttpClient(Android) {
                install(HttpTimeout) {
                    this.requestTimeoutMillis = 5000
                }
                install(JsonFeature) {
                    serializer = KotlinxSerializer(Json { ignoreUnknownKeys = true })
                }
            }

            return OpenWeatherServiceImpl(client, apiKey)
        }
    }
}
