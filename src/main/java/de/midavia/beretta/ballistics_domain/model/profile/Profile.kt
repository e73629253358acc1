/*
 * Holds one rifle, scope, cartridge and environment setup for the ballistic calculation, with
 * defaults chosen from the device language. Zero distance is stored in yards and scope height in
 * inches. Both are exposed as unit-tagged values and formatters, so callers can convert them to
 * any display unit. Parcelling is written by hand: writeToParcel and Creator must read and write
 * the fields in the same order, and nullable fields carry a 0/1 flag int. ProfileDiffCallback lets
 * a list adapter match profiles by id and detect content changes.
 */
package de.midavia.beretta.ballistics_domain.model.profile

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.shared.units.MeasurementUnitFormatter
import de.midavia.beretta.shared.units.UnitSystem
import java.math.BigDecimal
import java.util.Locale
import kotlinx.parcelize.parcelableCreator

/**
 * Profile model class.
 * Contains all relevant model properties to calculate the ballistic trajectory.
 *
 * Default values depend on the device language: English selects imperial units and a 100 yard zero,
 * every other language metric units and a 100 metre zero.
 *
 * @see android.os.Parcelable
 */
data class Profile(
    val id: Int = 0,
    var profileName: String = "",
    var profileComment: String = "",
    var silhouette: Silhouette = Silhouette.getDefault(),
    var rifleName: String = "",

    var unitConfigurationData: UnitConfigurationData =
        UnitConfigurationData.getDefault(if (Locale.getDefault().language.contains("en")) {
            /**
             * Imperial is chosen when the default locale's language code contains "en"; because
             * the check uses contains, not equality, any code holding those two letters matches.
             */
            UnitSystem.IMPERIAL
        } else {
            UnitSystem.METRIC
        }),

    /** Scope data */
    var scopeFamily: String? = null,
    var scopeName: String? = null,
    var scopePrecision: String? = null,

    var cartridge: CartridgeData? = null,
    var environmentConditions: EnvironmentConditionsData = EnvironmentConditionsData(),

    /** Use the variable density altitude instead of calculating density altitude from altitude + weather.
     * Only applicable for environment temperature, barometric pressure and relative humidity */
    var useDensityAltitude: Boolean = false,

    /** Height of scope center above bore center */
    var scopeHeightAboveBore: BigDecimal = BigDecimal(1.5), // in inches

    /** The distance at which the rifle is zeroed to */
    var zeroDistance: BigDecimal = if (Locale.getDefault().language.contains("en")) {
        BigDecimal(100) // in yards
    } else {
        // The metric default is still stored in yards: 100 metres times 1.09361 yards per metre
        // gives 109.361 yards.
        BigDecimal(109.361) // in yards
    },
    var selectedBulletProfileId: Int? = null,

    /** Holds the sort order position of the list item */
    var sortOrder: Int? = null

) : Parcelable {

    // Units in which the stored values are kept
    private val internalUnitZeroDistance: MeasurementUnit.Distance.Yard = MeasurementUnit.Distance.Yard
    // Wraps the raw zeroDistance with its storage unit, yards, so calculations can convert it
    // without assuming a unit.
    fun zeroDistanceMeasurementValue() =
        MeasurementUnit.Distance.Value(zeroDistance, internalUnitZeroDistance)

    // Builds a formatter that converts from the yard storage unit into the requested displayUnit.
    fun zeroDistanceDisplayFormatter(displayUnit: MeasurementUnit.Distance) =
        MeasurementUnitFormatter.Formatter(displayUnit, internalUnitZeroDistance)

    // Inches match the 1.5 default of scopeHeightAboveBore, so every stored value is read in this
    // unit.
    private val internalUnitScopeHeightAboveBore: MeasurementUnit.Distance.Inch = MeasurementUnit.Distance.Inch
    fun scopeHeightAboveBoreMeasurementUnitValue() =
        MeasurementUnit.Distance.Value(scopeHeightAboveBore, internalUnitScopeHeightAboveBore)

    fun scopeHeightAboveBoreDisplayFormatter(displayUnit: MeasurementUnit.Distance) =
        MeasurementUnitFormatter.Formatter(displayUnit, internalUnitScopeHeightAboveBore)

    // Any single missing scope field makes the scope custom; for example, family and name set but
    // precision null gives true.
    val isCustomScope get() = scopeFamily == null || scopeName == null || scopePrecision == null

    // All seven entries share the same 144 by 396 height and width; only the resource name
    // differs.
    enum class Silhouette(
        val resName: String,
        val height: Int,
        val width: Int
    ): Parcelable {
        HUNTING_BOLT_GUN("ic_huntingbolt", 144, 396),
        WHEEL_GUN("ic_wheelhandgun", 144, 396),
        CHASSIS_BOLT_GUN("ic_chassibolt", 144, 396),
        LEVER_GUN("ic_leaveraction", 144, 396),
        AR_CLOSE_RANGE("ic_closerangear", 144, 396),
        AR_LONG_RANGE("ic_precisionar", 144, 396),
        BOLT_PISTOL("ic_bolthandgun", 144, 396);

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Only the constant's name goes into the parcel, so renaming an entry breaks reading
            // parcels written before the rename.
            out.writeString(name)
        }

        class Creator : Parcelable.Creator<Silhouette> {

            override fun createFromParcel(parcel: Parcel): Silhouette {
                // valueOf throws IllegalArgumentException for an unknown name, and the !! throws
                // if the parcel holds a null string.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Silhouette?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            fun getDefault(): Silhouette {
                return Silhouette.HUNTING_BOLT_GUN
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Silhouette> = Creator()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Every write here has a matching read at the same position in Creator.createFromParcel;
    // adding, removing or reordering a field on one side only shifts every later read.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.id)
        out.writeString(this.profileName)
        out.writeString(this.profileComment)
        this.silhouette.writeToParcel(out, flags)
        out.writeString(this.rifleName)

        this.unitConfigurationData.writeToParcel(out, flags)

        out.writeString(this.scopeFamily)
        out.writeString(this.scopeName)
        out.writeString(this.scopePrecision)

        // A local copy lets the compiler smart-cast the mutable property to non-null.
        val cartridge = this.cartridge
        if (cartridge == null) {
            // A flag of 0 means null and 1 means a CartridgeData follows; the Creator reads the
            // flag first and skips the object when it is 0.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            cartridge.writeToParcel(out, flags)
        }

        this.environmentConditions.writeToParcel(out, flags)

        out.writeInt(if (this.useDensityAltitude) 1 else 0)

        // BigDecimal travels as a Serializable, and the Creator casts it back with
        // readSerializable.
        out.writeSerializable(this.scopeHeightAboveBore)
        out.writeSerializable(this.zeroDistance)

        // Uses the same 0/1 flag scheme as cartridge, so a null id takes one int and a set id
        // takes two.
        if (this.selectedBulletProfileId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.selectedBulletProfileId!!)
        }

        if (this.sortOrder == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.sortOrder!!)
        }
    }

    class Creator : Parcelable.Creator<Profile> {

        override fun createFromParcel(parcel: Parcel): Profile {

            // Arguments are positional and follow the constructor order. The three non-null
            // strings are asserted with !!, which matches writeToParcel, because it always writes
            // them from non-null properties.
            return Profile(
                parcel.readInt(), //id
                parcel.readString()!!, //profileName
                parcel.readString()!!, //profileComment
                Silhouette.CREATOR.createFromParcel(parcel), //silhouette
                parcel.readString()!!, //rifleName

                parcelableCreator<UnitConfigurationData>().createFromParcel(parcel), //unitConfigurationData

                // Scope data

                parcel.readString(), //scopeFamily
                parcel.readString(), //scopeName
                parcel.readString(), //scopePrecision

                if (parcel.readInt() == 0) null else CartridgeData.CREATOR.createFromParcel(parcel), //cartridge

                EnvironmentConditionsData.CREATOR.createFromParcel(parcel), //environmentConditions

                parcel.readInt() != 0, //useDensityAltitude

                parcel.readSerializable() as BigDecimal, //scopeHeightAboveBore

                parcel.readSerializable() as BigDecimal, //zeroDistance

                if (parcel.readInt() == 0) null else parcel.readInt(), //selectedBulletProfileId
                if (parcel.readInt() == 0) null else parcel.readInt() //sortOrder
            )
        }

        override fun newArray(size: Int): Array<Profile?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Profile> = Creator()
    }

    object ProfileDiffCallback: DiffUtil.ItemCallback<Profile>() {
        /**
         * Matching by id lets DiffUtil treat an edited profile as the same row rather than a
         * removal plus an insert.
         */
        override fun areItemsTheSame(oldItem: Profile, newItem: Profile): Boolean {
            // oldItem & newItem represent the same Profile if their ids match
            return oldItem.id == newItem.id
        }

        /**
         * Data-class equality compares only primary-constructor properties, so any change to a
         * stored field, including sortOrder, counts as a content change.
         */
        override fun areContentsTheSame(oldItem: Profile, newItem: Profile): Boolean {
            // check whether the content has changed
            return oldItem == newItem
        }
    }

}
