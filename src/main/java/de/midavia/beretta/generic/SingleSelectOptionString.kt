/*
 * Wraps a String as a Parcelable option value whose equality and hash follow the wrapped text.
 */
package de.midavia.beretta.generic

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class SingleSelectOptionString(
    val value: String
) : Parcelable {

    override fun equals(other: Any?) = if (other is SingleSelectOptionString) value == other.value else false

    override fun hashCode() = value.hashCode()

}
