package de.midavia.shared.openweather_integration

import android.app.Application
import de.midavia.beretta.ballistics_domain.di.DatabaseModule
import de.midavia.beretta.ballistics_domain.model.profile.EnvironmentConditionsData
import de.midavia.beretta.ballistics_domain.model.profile.Profile
import de.midavia.beretta.ballistics_domain.model.profile.toEnvironmentConditionsData
import de.midavia.beretta.ballistics_domain.repository.ProfileRepository
import java.math.BigDecimal
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.devices.weather.WeatherServiceStandIn

/** Current weather at a position becomes a profile's environment. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherEnvironmentTest {

    /**
     * The station values line up with the assertions below: 20 °C becomes 68 °F (20 × 9/5 + 32),
     * 1013.25 hPa becomes 29.92 inHg, and 12 m/s of wind becomes 26.84 mph.
     */
    private val weather = WeatherServiceStandIn()
        .keep(WeatherServiceStandIn.Station("Range", 47.0, 11.0, 20.0, 1013.25, 40.0, 5.0, 270.0))
        .keep(WeatherServiceStandIn.Station("Coast", 54.0, 8.0, 5.0, 990.0, 90.0, 12.0, 180.0))
        .start()

    @After
    fun stop() {
        System.clearProperty(OpenWeatherService.BASE_URL_PROPERTY)
        weather.close()
    }

    @Test
    fun currentWeatherBecomesTheProfileEnvironment(): Unit = runBlocking {
        System.setProperty(OpenWeatherService.BASE_URL_PROPERTY, weather.baseUrl)
        val service = OpenWeatherService.build("YOUR_OPENWEATHER_API_KEY")
        val current = EnvironmentConditionsData(heightAboveSeaLevel = BigDecimal(500), windSpeed = BigDecimal(3), windAngle = BigDecimal(45))

        // These coordinates lie near the Range station rather than exactly on it, yet its values
        // come back.
        val atRange = service.getCurrentWeather("47.01", "11.02").toEnvironmentConditionsData(current, onlyWindInfo = false)
        assertEquals(68.0, atRange.temperature.toDouble(), 0.01)
        assertEquals(29.92, atRange.barometricPressure.toDouble(), 0.01)
        assertEquals(40.0, atRange.relativeHumidity.toDouble(), 0.01)
        // With onlyWindInfo false, temperature, pressure and humidity come from the weather, while
        // height and wind are kept from current: 3 and 45, not the station's 5 m/s and 270.
        assertEquals(listOf(500.0, 3.0, 45.0), listOf(atRange.heightAboveSeaLevel, atRange.windSpeed, atRange.windAngle).map { it.toDouble() })

        // With onlyWindInfo true the wind comes from the Coast station (12 m/s × 2.23694 ≈ 26.84
        // mph), and temperature stays as it was in current.
        val windOnly = service.getCurrentWeather("53.9", "8.1").toEnvironmentConditionsData(current, onlyWindInfo = true)
        assertEquals(26.84, windOnly.windSpeed.toDouble(), 0.01) // 12 m/s in mph
        assertEquals(current.temperature, windOnly.temperature)

        val database = DatabaseModule().provideAppDatabase(RuntimeEnvironment.getApplication())
        val profiles = ProfileRepository(database.profileDao(), database.bulletProfileDao(), database.dopeCardSettingsDao(), database.ammunitionDao())
        val id = profiles.saveProfile(Profile(profileName = "Elk", environmentConditions = atRange)).toInt()
        val stored = profiles.getProfile(id).first().profile.environmentConditions
        // Stored values are rounded to two decimals before comparing, so the check holds as long
        // as they match to that precision.
        assertEquals(listOf(68.0, 29.92, 40.0), listOf(stored.temperature, stored.barometricPressure, stored.relativeHumidity).map { "%.2f".format(it).toDouble() })
        database.close()
    }

    @Test
    fun unreachableWeatherServiceFails() {
        // Any exception from the request passes this test, since assertThrows is given the base
        // Exception type.
        System.setProperty(OpenWeatherService.BASE_URL_PROPERTY, "http://127.0.0.1:1")
        assertThrows(Exception::class.java) {
            runBlocking { OpenWeatherService.build("YOUR_OPENWEATHER_API_KEY").getCurrentWeather("47.0", "11.0") }
        }
    }
}
