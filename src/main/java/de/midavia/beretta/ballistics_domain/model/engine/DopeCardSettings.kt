/*
 * Holds one profile's dope card layout (a range table from start to end in fixed steps, plus a
 * unit per column) and turns raw wind-drift and sight-change numbers into the chosen result unit.
 * getDefault builds an instance from a unit system and can carry some values over from earlier
 * settings. The two converters read windDriftUnit and zeroAdjustUnit, so those fields decide which
 * branch runs. Parceling writes every field in a fixed order that Creator reads back in that same
 * order, with each nullable Boolean stored as a presence int followed by its value.
 */
package de.midavia.beretta.ballistics_domain.model.engine

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.shared.units.UnitSystem
import kotlin.math.floor
import kotlin.math.roundToInt
import timber.log.Timber

const val DB_COL_DROP = "COL_DROP"
const val DB_COL_DRIFT = "DRIFT"
const val DB_COL_PATH = "PATH"
const val DB_COL_VELOCITY = "VELOCITY"
const val DB_COL_ENERGY = "ENERGY"
const val DB_COL_ZEROADJ = "ZEROADJ"
const val DB_COL_TIME = "TIME"

data class DopeCardSettings(
    val profileId: Int,
    var lengthUnit: LengthUnit,
    var startRange: Int,
    var endRange: Int,
    var increment: Int,
    var velocityUnit: String?,
    var energyUnit: String?,
    var pathUnit: String?,
    var dropUnit: String?,
    var zeroAdjustUnit: ResultUnit,
    var windDriftUnit: ResultUnit,
    var scopePrecision: String?,
    var showAdditionalDetails: Boolean?,
    var roundToNearestClickValue: Boolean?
): Parcelable  {
    /**
     * The companion is named Factory and holds both the Parcelable CREATOR and the default
     * builder.
     */
    companion object Factory {
        // Static CREATOR field required by the Parcelable contract
        @JvmField
        val CREATOR: Parcelable.Creator<DopeCardSettings> = Creator()

        /**
         * Length, velocity, energy, path and drop units come from uniSystem on every call and are
         * never copied from oldSettings. roundToNearestClickValue is always reset to false. With a
         * null oldSettings the result has profileId 0, range 25 to 200 in steps of 25, clicks for
         * both result units and no scope precision.
         */
        fun getDefault(oldSettings: DopeCardSettings?, uniSystem: UnitSystem): DopeCardSettings = DopeCardSettings(
            profileId = oldSettings?.profileId ?:0 ,
            lengthUnit = when(uniSystem){

                UnitSystem.IMPERIAL -> LengthUnit.YARD
                UnitSystem.METRIC -> LengthUnit.METERS
            },
            startRange = oldSettings?.startRange ?: 25,
            endRange = oldSettings?.endRange ?: 200,
            increment = oldSettings?.increment ?: 25,
            zeroAdjustUnit = oldSettings?.zeroAdjustUnit ?: ResultUnit.CLICKS ,
            windDriftUnit =  oldSettings?.windDriftUnit ?: ResultUnit.CLICKS,
            velocityUnit = when(uniSystem){
                UnitSystem.IMPERIAL -> MeasurementUnit.Velocity.FeetPerSecond.name
                UnitSystem.METRIC -> MeasurementUnit.Velocity.MetersPerSecond.name
            },
            energyUnit = when(uniSystem){
                UnitSystem.IMPERIAL -> MeasurementUnit.Energy.FootPound.name
                UnitSystem.METRIC -> MeasurementUnit.Energy.Jule.name
            },
            pathUnit = when(uniSystem){
                UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
                UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
            },
            dropUnit = when(uniSystem){
                UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
                UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
            },

            scopePrecision = oldSettings?.scopePrecision,
            showAdditionalDetails =  oldSettings?.showAdditionalDetails ?: false ,
            roundToNearestClickValue = false

        )
    }

    /**
     * targetRange scales the MOA and CLICKS results and also feeds the MILS result. Example:
     * windDrift 5.236 at range 200 gives 523.6 / 209.44 = 2.5 for MOA, and 2.5 / 3.438 ≈ 0.727 for
     * MILS. A targetRange of 0 divides by zero and yields Infinity or NaN in Double arithmetic
     * rather than throwing. INCH returns windDrift unchanged.
     */
    fun toWinDriftValue(windDrift: Double, targetRange: Double, scopePrecision: Double, roundToNearestClickValue: Boolean = false) : Double{

        var value = windDrift

        when(windDriftUnit) {
            ResultUnit.CLICKS -> {
                // Example: drift 5 at range 200 with scopePrecision 0.25 gives 5 / 0.5 = 10.
                value /= (scopePrecision *(targetRange/100))
                }
            ResultUnit.MILS -> {
                value = ((value * 100) / (targetRange * 1.0472)) / 3.438

                if (roundToNearestClickValue) {

                    // Mils round to the nearest tenth regardless of scopePrecision. For 0.727 the
                    // remainder is 7.27 tenths, which rounds to 7, giving 0.7. roundToInt throws
                    // on NaN, so a zero range fails here when rounding is on.
                    val remainder = (value - floor(value)) / 0.1

                    val newRemainder = remainder.roundToInt() * 0.1

                    value = floor(value) + newRemainder

                    }

                }
            ResultUnit.MOA -> {
                value = (value * 100) / (targetRange*1.0472)

                if (roundToNearestClickValue) {

                    // MOA rounds the fraction to a multiple of scopePrecision. For 2.6 with
                    // precision 0.25, 0.6 / 0.25 = 2.4 rounds to 2, giving 2 + 0.5 = 2.5.
                    val remainder = value - floor(value)
                    val newRemainder = ((remainder / scopePrecision).roundToInt()) *  scopePrecision
                    Timber.i("Wind: Remainder: ${remainder}, newRemainder: $newRemainder, calculated Value = ${floor(value) + newRemainder}")
                    value = floor(value) + newRemainder
                    }
            }
            ResultUnit.INCH -> { }
        }

        return value
    }

    /**
     * Unlike the wind conversion, no range is involved, and the MOA branch keeps sightChange as
     * given. Example: sightChange 2 with precision 0.25 gives 8 clicks. A scopePrecision of 0
     * makes CLICKS return Infinity or NaN.
     */
    fun toZeroAdjustValue(sightChange: Double, scopePrecision: Double, roundToNearestClickValue: Boolean = false): Double{

        Timber.i("$sightChange, $scopePrecision")

        var value = sightChange

        when(zeroAdjustUnit) {
            ResultUnit.CLICKS -> {
                value /= (scopePrecision)
            }
            ResultUnit.MILS -> {
                // Uses the same 3.438 divisor as the wind MILS branch, followed by the same tenth
                // rounding.
                value = value/3.438

                if (roundToNearestClickValue) {

                    val remainder = (value - floor(value)) / 0.1

                    val newRemainder = remainder.roundToInt() * 0.1

                    value = floor(value) + newRemainder

                }
            }
            // The value stays as passed in and is only snapped when rounding is requested. For 1.3
            // with precision 0.25, 0.3 / 0.25 = 1.2 rounds to 1, giving 1.25.
            ResultUnit.MOA -> {
                if (roundToNearestClickValue) {

                    val remainder = value - floor(value)
                    val newRemainder = ((remainder / scopePrecision).roundToInt()) *  scopePrecision
                    Timber.i("ZeroAdj. Remainder: ${remainder}, newRemainder: $newRemainder, calculated Value = ${floor(value) + newRemainder}")
                    value = floor(value) + newRemainder
                }
            }
            // The only branch that multiplies, by the same 1.0472 factor that the wind conversion
            // divides by.
            ResultUnit.INCH -> value = value * 1.0472
        }

        return value

    }

    /**
     * Parcels itself by constant name, so renaming a constant breaks reading older parcels.
     * createFromParcel throws on a null string (!!) or on an unknown name (valueOf).
     */
    enum class LengthUnit(val value: String, val unit: MeasurementUnit): Parcelable {
        METERS("M", MeasurementUnit.Distance.Meter),
        YARD("Y", MeasurementUnit.Distance.Yard);

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<LengthUnit> {
            override fun createFromParcel(parcel: Parcel): LengthUnit {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<LengthUnit?> {
                return arrayOfNulls(size)
            }
        }
    }



    /**
     * Uses the same name-based parceling as LengthUnit, with the same failure on null or unknown
     * names.
     */
    enum class ResultUnit(val value: String, val unit: MeasurementUnit): Parcelable {
        MILS("mils", MeasurementUnit.Angle.MilliRadian),
        MOA("moa", MeasurementUnit.Angle.MinuteOfAngle),
        INCH("inches", MeasurementUnit.Distance.Inch),
        CLICKS("clicks", MeasurementUnit.Adjustment.Clicks);

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<ResultUnit> {
            override fun createFromParcel(parcel: Parcel): ResultUnit {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ResultUnit?> {
                return arrayOfNulls(size)
            }
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match Creator.createFromParcel field by field, because Parcel reads
     * values by position. The enums write their own names inline.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(profileId)
        lengthUnit.writeToParcel(parcel, flags)
        parcel.writeInt(startRange)
        parcel.writeInt(endRange)
        parcel.writeInt(increment)
        parcel.writeString(velocityUnit)
        parcel.writeString(energyUnit)
        parcel.writeString(pathUnit)
        parcel.writeString(dropUnit)
        zeroAdjustUnit.writeToParcel(parcel, flags)
        windDriftUnit.writeToParcel(parcel, flags)
        parcel.writeString(scopePrecision)

        // A null flag is written as a single 0. A non-null flag is written as 1 followed by 1 or
        // 0, so it takes two ints.
        if (showAdditionalDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showAdditionalDetails == true) 1 else 0)
        }

        if (roundToNearestClickValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (roundToNearestClickValue == true) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<DopeCardSettings> {
        override fun createFromParcel(parcel: Parcel): DopeCardSettings {

            // Kotlin evaluates named arguments in the order they appear in the source, so this
            // list must keep the write order. Each nullable flag first reads its presence int and
            // reads the value only when that int is non-zero.
            return DopeCardSettings(
                profileId = parcel.readInt(),
                lengthUnit = LengthUnit.createFromParcel(parcel),
                startRange = parcel.readInt(),
                endRange = parcel.readInt(),
                increment = parcel.readInt(),
                velocityUnit =  parcel.readString(),
                energyUnit = parcel.readString(),
                pathUnit = parcel.readString(),
                dropUnit = parcel.readString(),
                zeroAdjustUnit = ResultUnit.createFromParcel(parcel),
                windDriftUnit = ResultUnit.createFromParcel(parcel),
                scopePrecision = parcel.readString(),
                showAdditionalDetails =  if (parcel.readInt() == 0) {
                    null
                } else parcel.readInt() != 0,
                roundToNearestClickValue =  if (parcel.readInt() == 0) {
                    null
                } else parcel.readInt() != 0,
            )

        }

        /**
         * Returns an array of nulls of the requested size, as the Parcelable.Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<DopeCardSettings?> {
            return arrayOfNulls(size)
        }
    }



}
