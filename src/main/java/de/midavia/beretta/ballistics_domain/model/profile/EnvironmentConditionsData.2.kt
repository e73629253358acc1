package de.midavia.beretta.ballistics_domain.model.profile

import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.shared.openweather_integration.dto.CurrentWeatherResponseDto

/**
 * When onlyWindInfo is true, only the wind speed comes from the response. Otherwise height,
 * temperature, humidity and pressure come from it, and the current wind speed is kept.
 */
fun CurrentWeatherResponseDto.toEnvironmentConditionsData(
  currentEnvironmentConditionsData: EnvironmentConditionsData,
  onlyWindInfo: Boolean
): EnvironmentConditionsData {
  // Height comes from the current data, not the response. It is passed through the meter
  // formatter.
  val heightAboveSeaLevel = UnitConfigurationData.displayFormatterHeightAboveSeaLevel(MeasurementUnit.Distance.Meter)
    .fromDisplay(currentEnvironmentConditionsData.heightAboveSeaLevel.toString())
  // Response values are read through their strings as Celsius, hectopascal and meters per second.
  val temperature = UnitConfigurationData.displayFormatterTemperature(MeasurementUnit.Temperature.Celsius)
    .fromDisplay(main.temp.toString())
  val barometricPressure = UnitConfigurationData.displayFormatterBarometricPressure(MeasurementUnit.Pressure.HectoPascal)
    .fromDisplay(main.pressure.toString())
  // Humidity skips any formatter and is converted to BigDecimal when the result is built.
  val humidity = main.humidity
  val windSpeed = UnitConfigurationData.displayFormatterWindSpeed(MeasurementUnit.Velocity.MetersPerSecond)
    .fromDisplay(wind.speed.toString())
  // The converted wind angle is discarded; the current wind angle is always kept.
  UnitConfigurationData.displayFormatterWindAngle(MeasurementUnit.Angle.Degree)
    .fromDisplay(wind.deg.toString())
  return EnvironmentConditionsData(
    heightAboveSeaLevel = if (onlyWindInfo) currentEnvironmentConditionsData.heightAboveSeaLevel else heightAboveSeaLevel,
    temperature = if (onlyWindInfo) currentEnvironmentConditionsData.temperature else temperature,
    relativeHumidity = if (onlyWindInfo) currentEnvironmentConditionsData.relativeHumidity else humidity.toBigDecimal(),
    barometricPressure = if (onlyWindInfo) currentEnvironmentConditionsData.barometricPressure else barometricPressure,
    windSpeed = if (onlyWindInfo) windSpeed else currentEnvironmentConditionsData.windSpeed,
    windAngle = currentEnvironmentConditionsData.windAngle,
  )
}
