/*
 * Fetches the current weather for a latitude and longitude, passed on unchanged as strings, with
 * one Ktor GET on the service's base URL plus /weather. The body is decoded straight into
 * CurrentWeatherResponseDto, and the call is moved to the IO dispatcher.
 */
package de.midavia.shared.openweather_integration

import de.midavia.shared.openweather_integration.dto.CurrentWeatherResponseDto
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OpenWeatherServiceImpl(
    private val httpClient: HttpClient,
    private val apiKey: String,
) : OpenWeatherService {

    // A status other than 2xx throws (Ktor's response validation), as does an unreachable host.
    override suspend fun getCurrentWeather(latitude: String, longitude: String): CurrentWeatherResponseDto =
        withContext(Dispatchers.IO) {
            httpClient.get<CurrentWeatherResponseDto>("${OpenWeatherService.baseUrl}/weather") {
                parameter("lat", latitude)
                parameter("lon", longitude)
                // Metric units make the service report temperature in °C and wind speed in m/s,
                // which is what the DTO's fields document.
                parameter("units", "metric")
                parameter("appid", apiKey)
            }
        }
}
