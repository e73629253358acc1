/*
 * Parcelable context-menu description: optional header icon and title plus items, defaulting to an
 * empty menu.
 */
package de.midavia.beretta.generic

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContextMenuDefinition(
    @DrawableRes val headerIcon: Int? = null,
    val headerResourceTitle: String? = null,
    val menuItems: List<ContextMenuItem> = listOf()
) : Parcelable
