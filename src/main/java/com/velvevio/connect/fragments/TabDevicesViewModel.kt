/*
 * Keeps the state for the devices tab, built from the injected broadcast bus, device manager and
 * preferences. At construction it loads the saved "do not ask again" entries into an in-memory
 * set. It also creates a hidden-feature broadcast seeded with the device manager's current
 * allowOtherDevices value. Each hidden-feature state is passed back to the device manager for as
 * long as the view model's scope is alive.
 */
package com.velvevio.connect.fragments

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.core.HiddenFeatureBroadcast
import de.midavia.beretta.core.HiddenFeatureState
import de.midavia.beretta.core.asFlow
import de.midavia.beretta.device_manager.DeviceManager
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@HiltViewModel
class TabDevicesViewModel @Inject constructor(
    val context: Context,
    val appBroadcast: AppBroadcast,
    val deviceManager: DeviceManager,
    val sharedPreferences: SharedPreferences
) : ViewModel() {

    /**
     * Preference key for the stored string set.
     */
    private val doNotAskAgain = "doNotAskAgain"
    private val doNotAskAgainSet: HashSet<String> = HashSet()
    private val runtimeAlreadyAsked: HashSet<String> = HashSet()
    private var checking = false

    init {
        // With a null default, a missing key leaves the set empty. The entries are copied into a
        // set owned by this class, so the set returned by preferences is never changed.
        sharedPreferences.getStringSet(doNotAskAgain, null)?.let {
            for (entry in it) {
                Timber.i("Do not ask again: $entry")
                doNotAskAgainSet.add(entry)
            }
        }
    }

    /**
     * Five quick toolbar taps switch the devices outside this app's configuration on or off; the
     * choice is kept by the device manager.
     */
    var hiddenFeatureBroadcast: HiddenFeatureBroadcast? =
        HiddenFeatureBroadcast(deviceManager.allowOtherDevices).also { broadcast ->
            broadcast.hiddenFeature.asFlow()
                .onEach { deviceManager.setHiddenFeatureMoreDevices(it is HiddenFeatureState.Enable) }
                .launchIn(viewModelScope)
        }

    /**
     * Only logs here. viewModelScope is cancelled when the view model is cleared, which ends the
     * forwarding of hidden-feature states.
     */
    override fun onCleared() {
        super.onCleared()
        Timber.w("On Cleared")
    }
}
