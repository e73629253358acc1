/*
 * Muzzleloader ammunition record that builds a one-line display summary and round-trips through an
 * Android Parcel. displayInfo resolves the configured bullet-weight unit and formats weight,
 * coefficient and velocity before adding diameter and cartridge. The write order in writeToParcel
 * must match the read order in createFromParcel.
 */
package de.midavia.beretta.ballistics_domain.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.ballistics_domain.model.profile.UnitConfigurationData
import de.midavia.beretta.shared.units.MeasurementUnit
import java.math.BigDecimal
import kotlin.math.roundToInt

data class Muzzload(
    override val manufacturer: String,
    val cartridge: String,
    override val style: String,
    override val weight: Double,
    override val ballisticCoefficient: Double,
    val diameter: Double
) : Ammunition(), Parcelable {
    /**
     * bulletDiameter and cartridgeName only mirror the constructor fields diameter and cartridge.
     */
    override val bulletDiameter       = diameter
    override val cartridgeName        = cartridge

    override fun displayInfo(
        context: Context,
        unitConfigurationData: UnitConfigurationData,
        getUnitSuffix: (String, Context, Boolean) -> String
    ): String {
        // The hard cast throws if the configured name does not resolve to a Weight unit.
        val unit_bullet_weight : MeasurementUnit.Weight = MeasurementUnit.getByName(unitConfigurationData.unitBulletWeight) as MeasurementUnit.Weight
        val display_bullet_weight = UnitConfigurationData.displayFomatterBulletWeight(unit_bullet_weight)

        val weightLabel         = display_bullet_weight.toDisplayWithUnit(BigDecimal(weight), getUnitSuffix(display_bullet_weight.dispUnit.name, context, false))
        // Uses the default locale, so 0.25 shows as 0.250, or as 0,250 where a comma is the
        // decimal separator.
        val ballisticCoefficient= "%.3f".format(ballisticCoefficient)
        // muzzleVelocity is not a constructor field here, so it is never parcelled; roundToInt
        // turns 2700.5 into 2701 and throws on NaN.
        val roundedVelocity     = muzzleVelocity.roundToInt()

        return "Weight: $weightLabel, BC: $ballisticCoefficient, MV: $roundedVelocity, Diameter: $diameter\nCartridge: $cartridge"
    }

    override fun describeContents(): Int = 0

    /**
     * Three strings, then weight, coefficient and diameter, matching the reads in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(manufacturer)
        out.writeString(cartridge)
        out.writeString(style)
        out.writeDouble(weight)
        out.writeDouble(ballisticCoefficient)
        out.writeDouble(diameter)
    }

    companion object CREATOR : Parcelable.Creator<Muzzload> {
        override fun createFromParcel(parcel: Parcel): Muzzload {
            return Muzzload(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
            )
        }

        override fun newArray(size: Int): Array<Muzzload?> = arrayOfNulls(size)
    }
}
