package de.midavia.beretta.ui_thermal.stream

import androidx.fragment.app.Fragment

// FragmentLambda: returns the fragment instance.
// Input: fragment; Output: fragment.
class FragmentLambda(private val fragment: Fragment) : () -> Fragment {
    /**
     * Hands back the fragment given at construction; it creates nothing new.
     */
    override fun invoke(): Fragment = fragment
}
