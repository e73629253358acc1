/*
 * Returns the Fragment it was built with on every call.
 */
package de.midavia.beretta.ui_thermal.stream

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke() = thisViewModels
}
