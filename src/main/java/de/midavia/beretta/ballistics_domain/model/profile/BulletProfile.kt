/*
 * Describes one bullet profile as a mutable Ammunition with an id, an optional custom name, a
 * cartridge, a diameter, a drag table and optional Long values for when the ballistic coefficient
 * and muzzle velocity were last trued. It formats its weight for display through
 * UnitConfigurationData. It is Parcelable, so writeToParcel and createFromParcel must keep the
 * same field order. Each nullable Long is sent as a flag int, followed by the long only when a
 * value is present.
 */
package de.midavia.beretta.ballistics_domain.model.profile

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.ballistics_domain.model.Ammunition
import de.midavia.beretta.ballistics_domain.model.DragTable
import de.midavia.beretta.shared.units.MeasurementUnit
import java.math.BigDecimal

data class BulletProfile(
        val bulletProfileId: Int = 0,
        var bulletProfileName: String? = null,
        override var manufacturer: String = "",
        var cartridge: String = "",
        override var style: String = "",
        override var weight: Double = 0.0,
        override var ballisticCoefficient: Double = 0.0,
        var ballisticCoefficientLastTrued: Long? = null,
        override var muzzleVelocity: Double = 0.0,
        var muzzleVelocityLastTrued: Long? = null,
        var diameter: Double = 0.0,
        var truedForEliminator: Boolean = false,
        var dragTable: DragTable = DragTable.G1) : Ammunition(), Parcelable {

        /**
         * Gets the formatter for the chosen weight unit and formats weight as a BigDecimal. When
         * unitShortName is given, it is appended through toDisplayWithUnit; when it is null, the
         * value is shown without a unit.
         */
        fun getWeightDisplayValue(displayUnit: MeasurementUnit.Weight, unitShortName: String?) : String {
                return UnitConfigurationData.displayFomatterBulletWeight(displayUnit).let { f ->
                        if (unitShortName != null) {
                                f.toDisplayWithUnit(BigDecimal(weight), unitShortName)
                        } else {
                                f.toDisplay(BigDecimal(weight))
                        }
                }
        }

        /**
         * Returns the custom name or falls back to style, so a profile with bulletProfileName null
         * and style FMJ reports FMJ; setting it always stores into bulletProfileName.
         */
        var name: String
                get() = bulletProfileName ?: style
                set(value) { bulletProfileName = value }

        /**
         * Exposes diameter and cartridge under the names that Ammunition declares.
         */
        override val bulletDiameter: Double
                get() = diameter

        override val cartridgeName: String
                get() = cartridge

        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(bulletProfileId)
                out.writeString(bulletProfileName)
                out.writeString(manufacturer)
                out.writeString(cartridge)
                out.writeString(style)
                out.writeDouble(weight)
                out.writeDouble(ballisticCoefficient)
                // A null value writes only the flag 0. A present value writes flag 1 and then the
                // long, and createFromParcel mirrors this by reading the long only when the flag
                // is not 0.
                ballisticCoefficientLastTrued?.let {
                        out.writeInt(1)
                        out.writeLong(it)
                } ?: run {
                        out.writeInt(0)
                }
                out.writeDouble(muzzleVelocity)
                muzzleVelocityLastTrued?.let {
                        out.writeInt(1)
                        out.writeLong(it)
                } ?: run {
                        out.writeInt(0)
                }
                out.writeDouble(diameter)
                // Stored as 1 or 0, and read back with any non-zero value meaning true.
                out.writeInt(if (truedForEliminator) 1 else 0)
                // Written last, so DragTable.CREATOR.createFromParcel must also read it last.
                dragTable.writeToParcel(out, flags)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<BulletProfile> {
                override fun createFromParcel(parcel: Parcel): BulletProfile {
                        return BulletProfile(parcel.readInt(),
                                parcel.readString(),
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readDouble(),
                                parcel.readDouble(),
                                if (parcel.readInt() == 0x00) null else parcel.readLong(),
                                parcel.readDouble(),
                                if (parcel.readInt() == 0x00) null else parcel.readLong(),
                                parcel.readDouble(),
                                parcel.readInt() != 0x00,
                                DragTable.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<BulletProfile?> {
                        return arrayOfNulls(size)
                }
        }
}
