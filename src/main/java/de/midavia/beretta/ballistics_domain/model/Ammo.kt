/*
 * Holds a factory cartridge's bullet data and turns it into display text or a Parcel for passing
 * between Android components. displayInfo formats the weight through the configured unit, the
 * ballistic coefficient to three decimals and the muzzle velocity as a whole number, then puts the
 * cartridge name on a second line. writeToParcel and Creator.createFromParcel share one fixed
 * field order, so a change to one must be made in the other too.
 */
package de.midavia.beretta.ballistics_domain.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.ballistics_domain.model.profile.UnitConfigurationData
import de.midavia.beretta.shared.units.MeasurementUnit
import java.math.BigDecimal
import kotlin.math.roundToInt

data class Ammo(
    override val manufacturer: String,
    val cartridge: String,
    override val style: String,
    override val weight: Double,
    override val ballisticCoefficient: Double,
    override val muzzleVelocity: Double,
    val diameter: Double
) : Ammunition(), Parcelable {

    override val bulletDiameter: Double
        get() = diameter
    override val cartridgeName: String
        get() = cartridge

    override fun displayInfo(
        context: Context,
        unitConfigurationData: UnitConfigurationData,
        getUnitSuffix: (unitName: String, context: Context, isShort: Boolean) -> String
    ): String {
        // The configured bullet weight unit is looked up by name and cast to a weight unit; a name
        // that resolves to another kind of unit makes the cast throw ClassCastException.
        val weightDisplayFormatter =
            UnitConfigurationData.displayFomatterBulletWeight(MeasurementUnit.getByName(unitConfigurationData.unitBulletWeight) as MeasurementUnit.Weight)

        val weightText =
            weightDisplayFormatter.toDisplayWithUnit(
                BigDecimal(weight),
                getUnitSuffix(weightDisplayFormatter.dispUnit.name, context, false)
            )
        // Formats in the default locale, so 0.4756 becomes 0.476, or 0,476 under a locale with a
        // decimal comma.
        val bc = "%.3f".format(ballisticCoefficient)
        // roundToInt rounds half up, so 2820.5 shows as 2821; a NaN velocity throws.
        val mv = muzzleVelocity.roundToInt()


        return "Weight: $weightText, BC: $bc, MV: $mv, Diameter: $diameter" + "\n" + "Cartridge: $cartridge"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(manufacturer)
        out.writeString(cartridge)
        out.writeString(style)
        out.writeDouble(weight)
        out.writeDouble(ballisticCoefficient)
        out.writeDouble(muzzleVelocity)
        out.writeDouble(diameter)
    }

    class Creator : Parcelable.Creator<Ammo> {
        /**
         * The !! turns a null string read from the parcel into a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = Ammo(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble()
        )

        override fun newArray(size: Int) = arrayOfNulls<Ammo>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ammo> = Creator()
    }
}
