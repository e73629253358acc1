/*
 * Click callback that wraps the chosen file in the generated navigation action and navigates from
 * the fragment's view to the media details screen.
 */
package de.midavia.beretta.ui_thermal.media

import androidx.navigation.findNavController
import de.midavia.beretta.shared.model.thermaldevice.ThermalFile

internal class OpenFileDetailsAction(private val fragment: ThermalMediaFragment): (ThermalFile) -> Unit {

    override fun invoke(it: ThermalFile) {
        val action = ThermalMediaFragmentDirections.actionThermalMediaFragment2ToThermalMediaDetailsFragment2(it)
        fragment.requireView().findNavController().navigate(action)
    }

}
