/*
 * Always returns the wrapped fragment, so the owner supplier stays fixed.
 */
package de.midavia.beretta.ui_thermal.media

import androidx.fragment.app.Fragment

class ThermalMediaFragmentViewModelOwnerFragment(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment

}
