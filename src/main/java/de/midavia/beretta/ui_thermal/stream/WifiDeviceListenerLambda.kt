package de.midavia.beretta.ui_thermal.stream

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import de.midavia.beretta.shared.model.WifiDevice
import kotlinx.coroutines.launch

// WifiDeviceListenerLambda: navigates back when the device listener fires.
// Input: WifiDevice; Output: navigation back on lifecycleScope.
class WifiDeviceListenerLambda(private val fragment: ThermalStreamFragment) : (WifiDevice) -> Unit {
    override fun invoke(device: WifiDevice) {
        // The device is not read. The pop runs in lifecycleScope, so it is cancelled once the
        // fragment's lifecycle is destroyed.
        fragment.lifecycleScope.launch { fragment.findNavController().popBackStack() }
    }
}
