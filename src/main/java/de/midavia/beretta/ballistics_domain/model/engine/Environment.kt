/*
 * Carries wind speed and angle, temperature, barometric pressure, relative humidity and altitude
 * as doubles in the units noted on each property. An instance is built directly, converted from
 * EnvironmentConditionsData, or rebuilt from a Parcel. Equality and hashing cover all six fields.
 * Parceling writes and reads the fields in the order of the primary constructor's parameters.
 */
package de.midavia.beretta.ballistics_domain.model.engine

import android.os.Parcel
import android.os.Parcelable

import de.midavia.beretta.ballistics_domain.model.profile.EnvironmentConditionsData

data class Environment(
    var windSpeed: Double = 0.0,      // miles per hour
    var windAngle: Double = 0.0,      // degrees
    var temperature: Double = 0.0,    // Fahrenheit
    var barometricPressure: Double = 0.0,    // inches of mercury
    var relativeHumidity: Double = 0.0,
    var altitude: Double = 0.0        // above sea level in feet
) : Parcelable {
    /**
     * Starts from the all-zero defaults through this(), then overwrites every field with the
     * source value converted to that property's unit. Relative humidity is copied without any unit
     * conversion.
     */
    constructor(environmentConditionsData: EnvironmentConditionsData): this() {
        windSpeed = environmentConditionsData.windSpeedMeasurementUnitValue().asMilesPerHour().toDouble()
        windAngle = environmentConditionsData.windAngleMeasurementUnitValue().asDegree().toDouble()
        temperature = environmentConditionsData.temperatureMeasurementUnitValue().asFahrenheit().toDouble()
        barometricPressure = environmentConditionsData.barometricPressureMeasurementUnitValue().asInchOfMercury().toDouble()
        relativeHumidity = environmentConditionsData.relativeHumidity.toDouble()
        altitude = environmentConditionsData.heightAboveSeaLevelMeasurementUnitValue().asFoot().toDouble()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Environment) return false

        // Calling equals on a Double compares by the total order rather than IEEE ==, so NaN
        // equals NaN and 0.0 differs from -0.0; this keeps equals consistent with the Double hash
        // codes used below.
        if (!windSpeed.equals(other.windSpeed)) return false
        if (!windAngle.equals(other.windAngle)) return false
        if (!temperature.equals(other.temperature)) return false
        if (!barometricPressure.equals(other.barometricPressure)) return false
        if (!relativeHumidity.equals(other.relativeHumidity)) return false
        if (!altitude.equals(other.altitude)) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the six field hashes with multiplier 31 over the same fields that equals checks,
        // so equal environments always produce equal hashes.
        var result = windSpeed.hashCode()
        result = 31 * result + windAngle.hashCode()
        result = 31 * result + temperature.hashCode()
        result = 31 * result + barometricPressure.hashCode()
        result = 31 * result + relativeHumidity.hashCode()
        result = 31 * result + altitude.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The six writes must stay in the same sequence as the reads in createFromParcel, because
        // those reads map to windSpeed through altitude purely by position.
        parcel.writeDouble(windSpeed)
        parcel.writeDouble(windAngle)
        parcel.writeDouble(temperature)
        parcel.writeDouble(barometricPressure)
        parcel.writeDouble(relativeHumidity)
        parcel.writeDouble(altitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Environment> = object : Parcelable.Creator<Environment> {
            override fun createFromParcel(parcel: Parcel): Environment {
                // Any change to the order of the constructor parameters must be mirrored in
                // writeToParcel, or values will land in the wrong fields.
                return Environment(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<Environment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
