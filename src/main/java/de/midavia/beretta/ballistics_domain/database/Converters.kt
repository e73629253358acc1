/*
 * Each pair of Room converters maps an enum, unit or BigDecimal to its name or text and back.
 */
package de.midavia.beretta.ballistics_domain.database

import androidx.room.TypeConverter

import de.midavia.beretta.ballistics_domain.model.engine.Column
import de.midavia.beretta.ballistics_domain.model.profile.Profile
import de.midavia.beretta.shared.units.MeasurementUnit

import java.math.BigDecimal

class Converters {
    /**
     * enumValueOf throws IllegalArgumentException when a stored name matches no Silhouette
     * constant.
     */
    @TypeConverter
    fun toSilhouette(value: String) = enumValueOf<Profile.Silhouette>(value)

    @TypeConverter
    fun fromSilhouette(value: Profile.Silhouette) = value.name

    /**
     * Can return null when getByName finds no unit for the stored name.
     */
    @TypeConverter
    fun toMeasurementUnit(name: String): MeasurementUnit? = MeasurementUnit.getByName(name)

    @TypeConverter
    fun fromMeasurementUnit(value: MeasurementUnit) = value.name

    /**
     * A null column reads as BigDecimal.ZERO. BigDecimal(String) also parses the exponent form
     * that toString may write.
     */
    @TypeConverter
    fun toBigDecimal(num: String?): BigDecimal = if (num != null) BigDecimal(num) else BigDecimal.ZERO

    @TypeConverter
    fun fromBigDecimal(num: BigDecimal): String = num.toString()

    /**
     * A stored name that matches no Column constant makes !! throw NullPointerException.
     */
    @TypeConverter
    fun toColumn(str: String): Column = Column.values().firstOrNull { it.name == str }!!

    @TypeConverter
    fun columnToDb(col: Column): String = col.name
}
