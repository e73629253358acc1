/*
 * Maps sleep timer choices to their string codes, and build does the reverse lookup from a code.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class PowerSavingSleep(val value: String) : Parcelable {
    OFF("off"),
    FIVE("5"),
    TEN("10"),
    FIFTEEN("15");

    override fun describeContents(): Int {
        return 0
    }

    companion object Factory {
        /**
         * The match is exact and case-sensitive, so "Off" or "20" returns null.
         */
        fun build(str: String): PowerSavingSleep? {
            return values().firstOrNull {
                it.value == str
            }
        }
    }
}
