/*
 * Carries the inputs of one ballistic calculation as a single Parcelable value so it can travel
 * through Android Parcels. writeToParcel and CREATOR.createFromParcel form a pair that must keep
 * the same field order and encodings, because a Parcel stores no field names and values are
 * matched purely by position.
 */
package de.midavia.beretta.components.extension

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.ballistics_domain.engine.DragFunction
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.engine.Environment
import de.midavia.beretta.ballistics_domain.model.profile.AmmunitionData
import de.midavia.beretta.shared.units.MeasurementUnit

data class BallisticEngineData(val ammunition: AmmunitionData,
                               val dopeCardSettings: DopeCardSettings,
                               val environment: Environment,
                               val dragFunction: DragFunction,
                               val useDensityAltitude: Boolean,
                               val sightHeight: MeasurementUnit.Distance.Value,
                               val zeroDistance: MeasurementUnit.Distance.Value,
                               val truedForEliminator: Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested values are written as Parcelables, the drag function as its constant name and both
     * flags as ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(ammunition, flags)
        parcel.writeParcelable(dopeCardSettings, flags)
        parcel.writeParcelable(environment, flags)
        // Storing the name rather than the ordinal means reordering constants is harmless, but
        // renaming one makes previously written parcels unreadable.
        parcel.writeString(dragFunction.name)
        // Encoded as 1 or 0; the reader treats any non-zero int as true.
        parcel.writeInt(if(useDensityAltitude) 1 else 0)
        parcel.writeParcelable(sightHeight, flags)
        parcel.writeParcelable(zeroDistance, flags)
        parcel.writeInt(if (truedForEliminator) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BallisticEngineData> {
            override fun createFromParcel(parcel: Parcel): BallisticEngineData {

                // This class's loader is passed so the nested Parcelable types can be resolved
                // while reading.
                val classLoader = BallisticEngineData::class.java.classLoader

                // Reads in exactly the order writeToParcel wrote; each !! turns a missing nested
                // value into a NullPointerException rather than a null field.
                return BallisticEngineData(
                    ammunition = parcel.readParcelable(classLoader)!!,
                    dopeCardSettings = parcel.readParcelable(classLoader)!!,
                    environment = parcel.readParcelable(classLoader)!!,
                    dragFunction = DragFunction.valueOf(parcel.readString()!!),
                    useDensityAltitude = parcel.readInt() != 0,
                    sightHeight = parcel.readParcelable(classLoader)!!,
                    zeroDistance = parcel.readParcelable(classLoader)!!,
                    truedForEliminator = parcel.readInt() != 0
                )
            }

            // Slots start as null for the caller to fill.
            override fun newArray(size: Int): Array<BallisticEngineData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
