/*
 * Exposes a fragment's arguments Bundle as a function and throws IllegalStateException when the
 * fragment has none.
 */
package de.midavia.beretta.ui_thermal.settings

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArguments(private val fragment: Fragment) : () -> Bundle {
    override fun invoke() = fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
