package com.velvevio.connect.fragments

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.core.HiddenFeatureBroadcast
import de.midavia.beretta.device_manager.DeviceManager
import javax.inject.Inject
import timber.log.Timber

class TabDevicesViewModel @Inject constructor(
    val context: Context,
    val appBroadcast: AppBroadcast,
    val deviceManager: DeviceManager,
    val sharedPreferences: SharedPreferences
) : ViewModel() {

    private val doNotAskAgain = "doNotAskAgain"
    private val doNotAskAgainSet: HashSet<String> = HashSet()
    private val runtimeAlreadyAsked: HashSet<String> = HashSet()
    private var checking = false

    init {
        // A missing key yields null, which leaves the set empty. Entries are copied, since the
        // returned set must not be modified.
        sharedPreferences.getStringSet(doNotAskAgain, null)?.let {
            for (entry in it) {
                Timber.i("Do not ask again: $entry")
                doNotAskAgainSet.add(entry)
            }
        }
    }

    /**
     * Stays null until assigned, and toolbar taps do nothing until then.
     */
    var hiddenFeatureBroadcast: HiddenFeatureBroadcast? = null

    override fun onCleared() {
        super.onCleared()
        Timber.w("On Cleared")
    }
}
