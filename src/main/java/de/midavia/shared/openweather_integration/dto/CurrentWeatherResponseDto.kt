package de.midavia.shared.openweather_integration.dto

import kotlinx.serialization.Serializable

/**
 * The parts of OpenWeather's current weather answer the app reads; other fields are ignored.
 */
@Serializable
data class CurrentWeatherResponseDto(
    val main: Main,
    val wind: Wind,
) {
    /** Temperature in °C, pressure at sea level in hPa, relative humidity in percent. */
    @Serializable
    data class Main(
        val temp: Double,
        val pressure: Double,
        val humidity: Double,
    )

    /** Wind speed in m/s and the direction it comes from in degrees. */
    @Serializable
    data class Wind(
        val speed: Double,
        val deg: Double = 0.0,
    )
}
