/*
 * Holds one scope profile and moves it across Android Parcels by hand. writeToParcel writes the
 * fields in a fixed order, and the CREATOR companion reads them back in that same order. An int
 * flag of 0 or 1 comes before the nullable list and before the Magnification. The nested enums
 * ScopePrecision and FocalPlane are each Parcelable: they write their constant name and restore it
 * with valueOf. The data class itself keeps precision and focal plane as plain strings.
 */
package de.midavia.beretta.ballistics_domain.model.profile

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * The data class gives equals, hashCode and copy over all seven fields. reticleFileName,
 * familyName and name must be non-null, or the reader's !! calls throw.
 */
data class ScopeData(

    val reticleFileName: String,
    val subtensions: List<Double>?,
    val scopePrecision: String?,
    val magnification: Magnification?,
    val familyName: String,
    val name: String,
    val focal: String?,

) : Parcelable {

    /**
     * toString returns the same text as value. MIL1_10 and MRAD0_1 both carry ratio 0.36, so only
     * their name and text tell them apart.
     */
    enum class ScopePrecision(val ratio: Double, val value: String) : Parcelable {
        MIL1_10(0.36,"1/10 Mil"){
            override fun toString(): String {
                return "1/10 Mil"
            }
        },
        MOA1_10(0.10,"1/10 MOA"){
            override fun toString(): String {
                return "1/10 MOA"
            }
        },
        MOA1_8(0.125,"1/8 MOA"){
            override fun toString(): String {
                return "1/8 MOA"
            }
        },
        MOA1_4(0.25,"1/4 MOA"){
            override fun toString(): String {
                return "1/4 MOA"
            }
        },
        MOA1_2(0.5,"1/2 MOA"){
            override fun toString(): String {
                return "1/2 MOA"
            }
        },
        MOA1_3(0.33,"1/3 MOA"){
            override fun toString(): String {
                return "1/3 MOA"
            }
        },
        MOA1(1.0,"1 MOA"){
            override fun toString(): String {
                return "1 MOA"
            }
        },
        MRAD0_1(0.36,"0.1 MRAD"){
            override fun toString(): String {
                return "0.1 MRAD"
            }
        };

        companion object Factory{
            @JvmField
            val CREATOR: Parcelable.Creator<ScopePrecision> = Creator()

            // Looks up by enum constant name, falling back to MOA1
            fun fromString(str: String): ScopePrecision{
                return values().find { it.name == str } ?: MOA1
            }

            // Looks up by display text, falling back to MOA1
            fun fromDisplayString(str: String?): ScopePrecision{
                // Matching is exact and case-sensitive. Null, or text such as "1/10 moa", yields
                // MOA1, so an unknown precision becomes 1 MOA without any error.
                return when(str){
                    "1/10 MOA" -> MOA1_10
                    "1/8 MOA" -> MOA1_8
                    "1/4 MOA" -> MOA1_4
                    "1/2 MOA" -> MOA1_2
                    "1/10 Mil" -> MIL1_10
                    "1/3 MOA" -> MOA1_3
                    "1 MOA" -> MOA1
                    "0.1 MRAD" -> MRAD0_1
                    else -> return MOA1
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        class Creator : Parcelable.Creator<ScopePrecision> {
            override fun createFromParcel(parcel: Parcel): ScopePrecision {
                // valueOf throws IllegalArgumentException for a name with no matching constant,
                // and !! throws if the parcel holds a null string.
                return ScopePrecision.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ScopePrecision?> {
                return arrayOfNulls(size)
            }
        }
    }

    enum class FocalPlane(val value: String) : Parcelable {
        RFP("Rear Focal Plane"),
        FFP("First Focal Plane"),
        DUAL_FFP("Dual/First Focal Plane"),
        FIXED("Fixed");

        companion object Factory{
            @JvmField
            val CREATOR: Parcelable.Creator<FocalPlane> = Creator()

            /**
             * Unlike ScopePrecision.fromString, this matches the long value and returns null
             * instead of a default. "First Focal Plane" gives FFP, but "FFP" gives null.
             */
            fun fromString(str: String): FocalPlane?{
               return values().find { str == it.value }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        class Creator : Parcelable.Creator<FocalPlane> {
            override fun createFromParcel(parcel: Parcel): FocalPlane {
                return FocalPlane.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<FocalPlane?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is reticleFileName, optional subtensions, scopePrecision, optional
     * magnification, familyName, name, focal. createFromParcel must read exactly this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reticleFileName)
        if (subtensions == null) {
            parcel.writeInt(0)
        } else {
            // The list [1.5, 2.0] is written as 1, 2, 1.5, 2.0. An empty list writes 1, 0, so it
            // stays distinct from null, which writes only 0.
            parcel.writeInt(1)
            parcel.writeInt(subtensions.size)

            subtensions.forEach { subtension ->
                parcel.writeDouble(subtension)
            }
        }
        parcel.writeString(scopePrecision)
        if (magnification == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Magnification writes its own layout inline, between scopePrecision and familyName.
            magnification.writeToParcel(parcel, flags)
        }
        parcel.writeString(familyName)
        parcel.writeString(name)
        parcel.writeString(focal)
    }

    companion object CREATOR : Parcelable.Creator<ScopeData> {
        override fun createFromParcel(parcel: Parcel): ScopeData {
            val reticleFileName = parcel.readString()!!
            val hasSubtensions =  parcel.readInt() != 0
            val subtensions: MutableList<Double>? = if (hasSubtensions){
                val size = parcel.readInt()
                // Reading the size first lets MutableList take exactly that many doubles, which
                // leaves the next read at scopePrecision.
                MutableList(size) { parcel.readDouble() }
            } else {
                null
            }
            val scopePrecision = parcel.readString()
            val hasMagnification =  parcel.readInt() != 0
            val magnification: Magnification? = if (hasMagnification){
                // parcelableCreator from kotlinx.parcelize obtains Magnification's CREATOR. That
                // reader must consume exactly what Magnification.writeToParcel wrote, or every
                // later field is misread.
                parcelableCreator<Magnification>().createFromParcel(parcel)
            } else {
                null
            }
            val familyName = parcel.readString()!!
            val name = parcel.readString()!!
            val focal = parcel.readString()
            return ScopeData(
                reticleFileName,
                subtensions,
                scopePrecision,
                magnification,
                familyName,
                name,
                focal
            )
        }

        override fun newArray(size: Int): Array<ScopeData?> {
            return arrayOfNulls(size)
        }
    }
}
