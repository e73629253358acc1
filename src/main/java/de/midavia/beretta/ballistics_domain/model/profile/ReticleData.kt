/*
 * Parcelable reticle description holding an id, an image name and a list of subtension values.
 */
package de.midavia.beretta.ballistics_domain.model.profile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReticleData(
  val id: String,
  val imageName: String,
  val subtensions: List<Double>,
) : Parcelable
