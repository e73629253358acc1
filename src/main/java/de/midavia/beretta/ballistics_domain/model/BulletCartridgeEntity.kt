/*
 * Represents a cartridge known only by its bullet diameter, reporting the fixed name "Standard
 * Cartridge" and the diameter as text, and can be written to a Parcel.
 */
package de.midavia.beretta.ballistics_domain.model

import android.os.Parcel
import android.os.Parcelable

data class BulletCartridgeEntity(
    val diameter: Double
) : CartridgeEntity(), Parcelable {

    /**
     * Double.toString keeps a trailing .0, so a diameter of 7.0 shows as "7.0".
     */
    override val diameterText: String
        get() = diameter.toString()

    override val cartridgeName: String
        get() = "Standard Cartridge"

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the diameter is written, because the name is a constant and needs no storing.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(diameter)
    }

    class Creator : Parcelable.Creator<BulletCartridgeEntity> {
        override fun createFromParcel(parcel: Parcel) = BulletCartridgeEntity(
            parcel.readDouble()
        )

        override fun newArray(size: Int) = arrayOfNulls<BulletCartridgeEntity>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BulletCartridgeEntity> = Creator()
    }
}
