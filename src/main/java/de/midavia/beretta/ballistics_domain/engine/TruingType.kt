/*
 * Parcelable enum of the two choices, VELOCITY or BC.
 */
package de.midavia.beretta.ballistics_domain.engine

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
enum class TruingType: Parcelable {
    VELOCITY,
    BC;
}
