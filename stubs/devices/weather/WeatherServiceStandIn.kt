/*
 * Stand-in for the OpenWeather current weather API (GET {base}/weather?lat&lon&units&appid) that
 * OpenWeatherService talks to. A small HTTP server on loopback that keeps weather stations (a position
 * and its conditions in °C, hPa, %, m/s and degrees) and answers for the station nearest to the asked
 * position, converted to the asked units (metric, imperial, or standard Kelvin as the real API does).
 * A request without an API key gets 401. Point the app at it with the system property
 * OpenWeatherService.BASE_URL_PROPERTY set to [baseUrl].
 */
package stubs.devices.weather

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale
import kotlin.math.cos
import kotlin.math.pow

class WeatherServiceStandIn : AutoCloseable {

    data class Station(
        val name: String,
        val latitude: Double,
        val longitude: Double,
        val temperatureCelsius: Double,
        val pressureHectoPascal: Double,
        val humidityPercent: Double,
        val windSpeedMetersPerSecond: Double,
        val windDegrees: Double,
    )

    private val stations = mutableListOf<Station>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** What the app's base URL setting must hold to reach this server. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    fun keep(station: Station): WeatherServiceStandIn = apply { synchronized(stations) { stations.add(station) } }

    fun start(): WeatherServiceStandIn {
        server.createContext("/weather") { exchange -> exchange.use { answer(it) } }
        server.start()
        return this
    }

    override fun close() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val latitude = query["lat"]?.toDoubleOrNull()
        val longitude = query["lon"]?.toDoubleOrNull()
        val (status, body) = when {
            query["appid"].isNullOrEmpty() -> 401 to """{"cod":401,"message":"Invalid API key."}"""
            latitude == null || longitude == null -> 400 to """{"cod":"400","message":"wrong latitude or longitude"}"""
            else -> synchronized(stations) {
                stations.minByOrNull { distance(it, latitude, longitude) }
            }?.let { 200 to json(it, latitude, longitude, query["units"]) }
                ?: (404 to """{"cod":"404","message":"city not found"}""")
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun distance(station: Station, latitude: Double, longitude: Double): Double =
        (station.latitude - latitude).pow(2) + ((station.longitude - longitude) * cos(Math.toRadians(latitude))).pow(2)

    private fun json(station: Station, latitude: Double, longitude: Double, units: String?): String {
        val temperature = when (units) {
            "metric" -> station.temperatureCelsius
            "imperial" -> station.temperatureCelsius * 9.0 / 5.0 + 32.0
            else -> station.temperatureCelsius + 273.15
        }
        val windSpeed = if (units == "imperial") station.windSpeedMetersPerSecond / 0.44704 else station.windSpeedMetersPerSecond
        fun n(value: Double) = String.format(Locale.ROOT, "%.2f", value)
        return """{"coord":{"lon":${n(longitude)},"lat":${n(latitude)}},""" +
            """"main":{"temp":${n(temperature)},"pressure":${n(station.pressureHectoPascal)},"humidity":${n(station.humidityPercent)}},""" +
            """"wind":{"speed":${n(windSpeed)},"deg":${n(station.windDegrees)}},"name":"${station.name}","cod":200}"""
    }
}
