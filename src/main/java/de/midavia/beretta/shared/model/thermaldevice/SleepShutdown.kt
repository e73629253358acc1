/*
 * Pairs one sleep setting with one shutdown setting as a single Parcelable value, neither
 * nullable.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SleepShutdown(val sleep: PowerSavingSleep, val shutdown: PowerSavingShutdown) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
}
