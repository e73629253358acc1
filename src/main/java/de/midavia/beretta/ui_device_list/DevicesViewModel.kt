/*
 * Publishes the device manager's connected devices as state: on construction it subscribes to the
 * connected-device flow in the view model scope and copies each emitted list into the state flow.
 */
package de.midavia.beretta.ui_device_list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.device_manager.DeviceManager

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DevicesViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val deviceManager: DeviceManager,
) : GenericViewModel() {

    /**
     * Public and mutable, so observers can collect it.
     */
    val state = MutableStateFlow(DevicesFragmentState())

    init {
        // The collection is cancelled with viewModelScope, and copy replaces only the devices
        // field.
        deviceManager.getConnectedDeviceList().onEach { list ->
            state.value = state.value.copy(devices = list)
        }.launchIn(viewModelScope)
    }
}
