/*
 * Bundles a stored Profile with its current and associated bullet profiles and its dope card setup
 * in one parcelable object. Its one method chooses the scope label for a navigation button from
 * the profile's scope fields.
 */
package de.midavia.beretta.ballistics_domain.model.profile

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import de.midavia.beretta.ballistics_domain.R
import de.midavia.beretta.ballistics_domain.model.engine.Column
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardColumns
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings

/**
 * By default, dopeCardColumns holds one entry per Column, sorted by order, with its 0-based rank
 * and the flag true.
 */
@Parcelize
data class RifleProfile(
  val profile: Profile,
  var currentBulletProfile: BulletProfile? = null,
  var associatedBulletProfiles: List<BulletProfile> = emptyList(),
  var dopeCardSettings: DopeCardSettings? = null,
  var dopeCardColumns: List<DopeCardColumns> = Column.values().sortedBy { it.order }.mapIndexed { index, column ->
    DopeCardColumns(profile.id, column, index, true)
  }
) : Parcelable {
  fun getScopeDisplayStringForNavButton(context: Context): String {
    val scopeFamily = profile.scopeFamily
    val scopeName = profile.scopeName
    return when {
      // If either field is null or blank, the localized custom-scope text is used. Otherwise
      // "Eliminator" shows only the name, and any other family is shown above the name.
      scopeFamily.isNullOrBlank() || scopeName.isNullOrBlank() -> context.getString(R.string.custom_scope)
      scopeFamily == "Eliminator" -> scopeName
      else -> "$scopeFamily\n$scopeName"
    }
  }
}
