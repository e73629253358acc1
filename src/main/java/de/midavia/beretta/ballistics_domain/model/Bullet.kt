/*
 * Holds a bare bullet's data, with no cartridge field, and turns it into display text or a Parcel.
 * displayInfo formats the weight through the configured unit as Ammo does, but ends without a
 * cartridge line. The parcel holds manufacturer, style, weight, ballistic coefficient and diameter
 * in that order, and Creator reads them back in the same order.
 */
package de.midavia.beretta.ballistics_domain.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.ballistics_domain.model.profile.UnitConfigurationData
import de.midavia.beretta.shared.units.MeasurementUnit
import java.math.BigDecimal
import kotlin.math.roundToInt

data class Bullet(
    override val manufacturer: String,
    override val style: String,
    override val weight: Double,
    override val ballisticCoefficient: Double,
    val diameter: Double
) : Ammunition(), Parcelable {

    override val bulletDiameter: Double
        get() = diameter
    /**
     * Always the empty string, as the class has no cartridge field.
     */
    override val cartridgeName: String
        get() = ""

    override fun displayInfo(
        context: Context,
        unitConfigurationData: UnitConfigurationData,
        getUnitSuffix: (unitName: String, context: Context, isShort: Boolean) -> String
    ): String {
        // The cast throws ClassCastException if the configured unit name is not a weight unit.
        val weightDisplayFormatter =
            UnitConfigurationData.displayFomatterBulletWeight(MeasurementUnit.getByName(unitConfigurationData.unitBulletWeight) as MeasurementUnit.Weight)

        val weightText =
            weightDisplayFormatter.toDisplayWithUnit(
                BigDecimal(weight),
                getUnitSuffix(weightDisplayFormatter.dispUnit.name, context, false)
            )
        val bc = "%.3f".format(ballisticCoefficient)
        // Bullet does not override muzzleVelocity, so this reads the base default of 0.0 and the
        // text shows MV: 0.
        val mv = muzzleVelocity.roundToInt()

        return "Weight: $weightText, BC: $bc, MV: $mv, Diameter: $diameter"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(manufacturer)
        out.writeString(style)
        out.writeDouble(weight)
        out.writeDouble(ballisticCoefficient)
        out.writeDouble(diameter)
    }

    class Creator : Parcelable.Creator<Bullet> {
        /**
         * Reads the five fields in the order writeToParcel wrote them; reordering only one side
         * would shift every later value.
         */
        override fun createFromParcel(parcel: Parcel) = Bullet(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble()
        )

        override fun newArray(size: Int) = arrayOfNulls<Bullet>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bullet> = Creator()
    }
}
