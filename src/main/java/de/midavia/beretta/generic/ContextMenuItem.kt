/*
 * Parcelable menu entry pairing an integer id with its display title.
 */
package de.midavia.beretta.generic

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContextMenuItem(val itemId: Int, val title: String) : Parcelable
