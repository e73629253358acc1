/*
 * Supplies the fragment's argument bundle and throws IllegalStateException when the arguments are
 * null.
 */
package de.midavia.beretta.ui_thermal.media

import android.os.Bundle
import androidx.fragment.app.Fragment

class ThermalMediaFragmentNavArgs(private val fragment: Fragment) : () -> Bundle {

    override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")

}
