/*
 * A named cartridge with a diameter, exposing the private name through cartridgeName and the
 * diameter as Double.toString text. It is written to a Parcel as the name followed by the
 * diameter.
 */
package de.midavia.beretta.ballistics_domain.model

import android.os.Parcel
import android.os.Parcelable

data class DefaultCartridgeEntity(
    private val cartridge: String,
    val diameter: Double
) : CartridgeEntity(), Parcelable {

    override val cartridgeName: String
        get() = cartridge

    override val diameterText: String
        get() = diameter.toString()


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cartridge)
        out.writeDouble(diameter)
    }

    class Creator : Parcelable.Creator<DefaultCartridgeEntity> {
        /**
         * Reads the name before the diameter to match writeToParcel; the !! throws
         * NullPointerException if the name read back is null.
         */
        override fun createFromParcel(parcel: Parcel) = DefaultCartridgeEntity(
            parcel.readString()!!,
            parcel.readDouble()
        )

        override fun newArray(size: Int) = arrayOfNulls<DefaultCartridgeEntity>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultCartridgeEntity> = Creator()
    }
}
