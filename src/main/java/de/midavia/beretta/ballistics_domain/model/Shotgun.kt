/*
 * Models a shotgun load as an Ammunition that can be passed between Android components as a
 * Parcelable. displayInfo builds a two-line summary, formatting the weight with the user's
 * configured bullet weight unit. writeToParcel and CREATOR.createFromParcel must handle the seven
 * constructor fields in the same order. The diameter is kept as text and is only turned into a
 * number when bulletDiameter is read.
 */
package de.midavia.beretta.ballistics_domain.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.ballistics_domain.model.profile.UnitConfigurationData
import de.midavia.beretta.shared.units.MeasurementUnit
import java.math.BigDecimal
import kotlin.math.roundToInt

data class Shotgun(
    override val manufacturer: String,
    val cartridge: String,
    override val style: String,
    override val weight: Double,
    override val ballisticCoefficient: Double,
    override val muzzleVelocity: Double,
    val diameter: String,
) :
    Ammunition(), Parcelable {
    override val cartridgeName: String
        get() = cartridge
    /**
     * Text that does not parse as a number falls back to 0.0 instead of throwing, so "12.5" gives
     * 12.5 and "abc" gives 0.0.
     */
    override val bulletDiameter: Double
        get() = diameter.toDoubleOrNull() ?: 0.0

    override fun displayInfo(
        context: Context,
        unitConfigurationData: UnitConfigurationData,
        getUnitSuffix: (unit: String, context: Context, trailingDot: Boolean) -> String,
    ): String {

        // The configured unit name is resolved and cast to MeasurementUnit.Weight, and a name that
        // resolves to another unit kind makes the cast throw ClassCastException.
        val displayFormatterBulletWeight =
            UnitConfigurationData.displayFomatterBulletWeight(
                MeasurementUnit.getByName(unitConfigurationData.unitBulletWeight)
                        as MeasurementUnit.Weight
            )

        // The suffix is taken from the formatter's dispUnit, so the number and its label name the
        // same unit; BigDecimal(weight) keeps the double's exact binary value.
        val weightText = displayFormatterBulletWeight
            .toDisplayWithUnit(
                BigDecimal(weight),
                getUnitSuffix(
                    displayFormatterBulletWeight
                        .dispUnit
                        .name,
                    context,
                    false
                )
            )

        // The BC is rounded to three decimals, so 0.4567 becomes "0.457", using the default
        // locale's decimal separator.
        val ballisticCoefficientText = "%.3f".format(ballisticCoefficient)
        // roundToInt rounds ties upward, so an MV of 1249.5 shows as 1250, while the diameter
        // appears exactly as stored.
        return "Weight: ${weightText}, BC: ${ballisticCoefficientText}, MV: ${muzzleVelocity.roundToInt()}, Diameter: ${diameter}\nCartridge: $cartridge"
    }

    /**
     * The write order here (three strings, then three doubles, then a string) must match the read
     * order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(manufacturer)
        parcel.writeString(cartridge)
        parcel.writeString(style)
        parcel.writeDouble(weight)
        parcel.writeDouble(ballisticCoefficient)
        parcel.writeDouble(muzzleVelocity)
        parcel.writeString(diameter)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Shotgun> {
            override fun createFromParcel(parcel: Parcel): Shotgun {
                // readString()!! throws if a null string was written, which cannot happen for
                // parcels produced by writeToParcel because every field is non-null.
                val s = Shotgun(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!
                )
                return s
            }

            override fun newArray(size: Int): Array<Shotgun?> {
                return arrayOfNulls(size)
            }
        }
    }
}
