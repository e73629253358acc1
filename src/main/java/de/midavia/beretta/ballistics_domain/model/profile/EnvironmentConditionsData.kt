/*
 * Keeps the environmental inputs for a ballistic calculation as BigDecimals in fixed internal
 * units and hands out unit-tagged values and display formatters that pair each value with its
 * internal unit and a chosen display unit. Only the six constructor properties are written to and
 * read from a Parcel, and the two sides must use the same order. An extension on the
 * current-weather response builds a new instance by parsing the response's readings with
 * formatters built for metric display units, then choosing field by field between those readings
 * and the current conditions depending on a wind-only flag.
 */
package de.midavia.beretta.ballistics_domain.model.profile

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.shared.units.MeasurementUnitFormatter
import de.midavia.shared.openweather_integration.dto.CurrentWeatherResponseDto
import java.math.BigDecimal

data class EnvironmentConditionsData(
    // externally settable values
    var heightAboveSeaLevel: BigDecimal = BigDecimal(100.0),  // m
    var temperature: BigDecimal = BigDecimal(59),           // °F
    var relativeHumidity: BigDecimal = DEFAULT_RELATIVE_HUMIDITY,    // percent
    var barometricPressure: BigDecimal = DEFAULT_BAROMETRIC_PRESSURE,// inHg
    var windSpeed: BigDecimal = BigDecimal(10),             // mph
    var windAngle: BigDecimal = BigDecimal(90.0),             // Degree

) : Parcelable {


    /**
     * Each value accessor and display formatter below pairs its property with one of these units;
     * relative humidity has no unit entry and no formatter.
     */
    private val internalUnitHeightAboveSeaLevel = MeasurementUnit.Distance.Meter
    private val internalUnitTemperature = MeasurementUnit.Temperature.Fahrenheit
    private val internalUnitPressure = MeasurementUnit.Pressure.InchOfMercury
    private val internalUnitWindSpeed = MeasurementUnit.Velocity.MilesPerHour
    private val internalUnitWindAngle = MeasurementUnit.Angle.Degree


    /**
     * Declared in the body, not the constructor, so these are not part of equals, hashCode, copy
     * or the Parcel, and start at the defaults for every new instance.
     */
    var internalHumidity: BigDecimal = DEFAULT_RELATIVE_HUMIDITY
    var internalBarometricPressure: BigDecimal = DEFAULT_BAROMETRIC_PRESSURE


    fun heightAboveSeaLevelMeasurementUnitValue() = MeasurementUnit.Distance.Value(heightAboveSeaLevel, internalUnitHeightAboveSeaLevel)
    /**
     * The name is looked up and cast; a name that does not resolve to a Distance unit makes the
     * cast throw. The same holds for the temperature and pressure String overloads.
     */
    fun heightAboveSeaLevelDisplayFormatter(displayUnit: String) = heightAboveSeaLevelDisplayFormatter(MeasurementUnit.getByName(displayUnit) as MeasurementUnit.Distance)
    /**
     * Shows no fraction digits for a whole value and at most two otherwise.
     */
    fun heightAboveSeaLevelDisplayFormatter(displayUnit: MeasurementUnit.Distance) = MeasurementUnitFormatter.Formatter(displayUnit, internalUnitHeightAboveSeaLevel, minFractionDigits = 0, maxFractionDigits = 2)



    fun temperatureMeasurementUnitValue() = MeasurementUnit.Temperature.Value(temperature, internalUnitTemperature)
    fun temperatureDisplayFormatter(displayUnit: String) = temperatureDisplayFormatter(MeasurementUnit.getByName(displayUnit) as MeasurementUnit.Temperature)
    /**
     * maxFractionDigits = 0 shows temperature in whole degrees.
     */
    fun temperatureDisplayFormatter(displayUnit: MeasurementUnit.Temperature) = MeasurementUnitFormatter.Formatter(displayUnit, internalUnitTemperature, minFractionDigits = 0, maxFractionDigits = 0)


    fun barometricPressureMeasurementUnitValue() = MeasurementUnit.Pressure.Value(barometricPressure, internalUnitPressure)
    fun barometricPressureDisplayFormatter(displayUnit: String) = barometricPressureDisplayFormatter(MeasurementUnit.getByName(displayUnit) as MeasurementUnit.Pressure)
    fun barometricPressureDisplayFormatter(displayUnit: MeasurementUnit.Pressure) = MeasurementUnitFormatter.Formatter(displayUnit, internalUnitPressure, minFractionDigits = 0, maxFractionDigits = 2)

    fun windSpeedMeasurementUnitValue() = MeasurementUnit.Velocity.Value(windSpeed, internalUnitWindSpeed)
    /**
     * Wind speed and wind angle have no String overload, so callers must pass the unit object.
     */
    fun windSpeedDisplayFormatter(displayUnit: MeasurementUnit.Velocity) = MeasurementUnitFormatter.Formatter(displayUnit, internalUnitWindSpeed, minFractionDigits = 0, maxFractionDigits = 1)

    fun windAngleMeasurementUnitValue() = MeasurementUnit.Angle.Value(windAngle, internalUnitWindAngle)
    fun windAngleDisplayFormatter(displayUnit: MeasurementUnit.Angle) = MeasurementUnitFormatter.Formatter(displayUnit, internalUnitWindAngle, minFractionDigits = 0, maxFractionDigits = 3)


    /**
     * Write order must match the positional argument order in createFromParcel, because all six
     * values are BigDecimal and a swap would go unnoticed.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(heightAboveSeaLevel)
        parcel.writeSerializable(temperature)
        parcel.writeSerializable(relativeHumidity)
        parcel.writeSerializable(barometricPressure)
        parcel.writeSerializable(windSpeed)
        parcel.writeSerializable(windAngle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnvironmentConditionsData> {
        override fun createFromParcel(parcel: Parcel): EnvironmentConditionsData {
            // Arguments map positionally to height, temperature, humidity, pressure, wind speed
            // and wind angle, mirroring writeToParcel.
            return EnvironmentConditionsData(
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal
            )
        }

        override fun newArray(size: Int): Array<EnvironmentConditionsData?> {
            return arrayOfNulls(size)
        }

        // standard sea-level pressure in inHg (about 1013.25 hPa)
        val DEFAULT_RELATIVE_HUMIDITY = BigDecimal(78)
        val DEFAULT_BAROMETRIC_PRESSURE = BigDecimal(29.92)

    }

}

/**
 * With onlyWindInfo true, only the wind speed comes from the response and everything else is kept
 * from currentEnvironmentConditionsData. With false, temperature, humidity and pressure come from
 * the response, and height and wind speed are kept. Wind angle is kept in both cases.
 */
fun CurrentWeatherResponseDto.toEnvironmentConditionsData(
    currentEnvironmentConditionsData: EnvironmentConditionsData,
    onlyWindInfo: Boolean
): EnvironmentConditionsData {
    // The response carries no height, so the current height is passed through a meter formatter's
    // fromDisplay as its string form.
    val heightAboveSeaLevel = UnitConfigurationData.displayFormatterHeightAboveSeaLevel(MeasurementUnit.Distance.Meter)
        .fromDisplay(currentEnvironmentConditionsData.heightAboveSeaLevel.toString())
    // The response's temperature, pressure and wind speed are treated as Celsius, hectopascal and
    // meters per second by parsing their string form with formatters built for those display
    // units.
    val temperature = UnitConfigurationData.displayFormatterTemperature(MeasurementUnit.Temperature.Celsius)
        .fromDisplay(main.temp.toString())
    val barometricPressure = UnitConfigurationData.displayFormatterBarometricPressure(MeasurementUnit.Pressure.HectoPascal)
        .fromDisplay(main.pressure.toString())
    // Humidity goes through no formatter and is only turned into a BigDecimal when the result is
    // built.
    val humidity = main.humidity
    val windSpeed = UnitConfigurationData.displayFormatterWindSpeed(MeasurementUnit.Velocity.MetersPerSecond)
        .fromDisplay(wind.speed.toString())
    // The converted wind angle is discarded; the current wind angle is always kept.
    UnitConfigurationData.displayFormatterWindAngle(MeasurementUnit.Angle.Degree)
        .fromDisplay(wind.deg.toString())
    // For example, with onlyWindInfo true and a response wind of 5 m/s, the result holds the
    // parsed wind speed and copies the current height, temperature, humidity, pressure and angle.
    return EnvironmentConditionsData(
        heightAboveSeaLevel = if (onlyWindInfo) currentEnvironmentConditionsData.heightAboveSeaLevel else heightAboveSeaLevel,
        temperature = if (onlyWindInfo) currentEnvironmentConditionsData.temperature else temperature,
        relativeHumidity = if (onlyWindInfo) currentEnvironmentConditionsData.relativeHumidity else humidity.toBigDecimal(),
        barometricPressure = if (onlyWindInfo) currentEnvironmentConditionsData.barometricPressure else barometricPressure,
        windSpeed = if (onlyWindInfo) windSpeed else currentEnvironmentConditionsData.windSpeed,
        windAngle = currentEnvironmentConditionsData.windAngle,
    )
}
