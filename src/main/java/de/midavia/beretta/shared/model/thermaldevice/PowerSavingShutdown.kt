/*
 * Maps shutdown timer choices to their string codes, and build does the reverse lookup from a
 * code.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class PowerSavingShutdown(val value: String) : Parcelable{
    OFF("off"),
    FIFTEEN("15"),
    THIRTY("30"),
    SIXTY("60");

    override fun describeContents(): Int {
        return 0
    }

    companion object Factory {
        /**
         * The match is exact and case-sensitive, so "Off" or "45" returns null.
         */
        fun build(str: String): PowerSavingShutdown? {
            return values().firstOrNull {
                it.value == str
            }
        }
    }
}
