/*
 * Parcelable pair of minimum and maximum magnification; nothing enforces min ≤ max.
 */
package de.midavia.beretta.ballistics_domain.model.profile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Magnification(val min: Double, val max: Double) : Parcelable
