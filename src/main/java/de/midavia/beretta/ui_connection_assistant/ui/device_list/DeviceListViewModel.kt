/*
 * Backs a device selection screen by offering a fixed list of supported devices, handling UI
 * events, and loading scope data as grouped choices. The device list is chosen once from the app
 * version and placed in a state flow that events then update by copying. Adding a sample device
 * goes through the device manager, and a broadcast toast reports the outcome. Scope options are
 * fetched on the IO dispatcher and handed back to the suspending caller.
 */
package de.midavia.beretta.ui_connection_assistant.ui.device_list

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.ballistics_domain.repository.ScopeRepository
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.core.AppVersion
import de.midavia.beretta.device_manager.DeviceManager
import de.midavia.beretta.generic.SingleSelectOption
import de.midavia.beretta.shared.model.DeviceListEntry
import de.midavia.beretta.shared.model.KnownDevices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class DeviceListViewModel @Inject constructor(
    private val context: Context,
    @Named(value = "appNameAndVersion") val appNameAndVersion: String,
    @Named("connectableDevices") val connectableDevices: HashSet<KnownDevices>,
    private val appVersion: AppVersion,
    private val deviceManager: DeviceManager,
    private val appBroadcast: AppBroadcast,
    private val scopeRepository: ScopeRepository
): ViewModel() {
    /**
     * Evaluated once at construction. STEINER gets a flat list of five devices. Every other
     * version gets a "Thermals" group of three devices followed by one standalone device.
     */
    val devices: List<DeviceListEntry> = if (appVersion == AppVersion.STEINER) {
        listOf(
            DeviceListEntry.Device(KnownDevices.NIGHTHUNTER_H35),
            DeviceListEntry.Device(KnownDevices.NIGHTHUNTER_C35),
            DeviceListEntry.Device(KnownDevices.NIGHTHUNTER_S35),
            DeviceListEntry.Device(KnownDevices.IFS),
            DeviceListEntry.Device(KnownDevices.LRF),
        )
    } else {
        listOf(
            DeviceListEntry.Group(
                "Thermals",
                listOf(
                    DeviceListEntry.Device(KnownDevices.BURRIS_THERMAL_H25),
                    DeviceListEntry.Device(KnownDevices.BURRIS_THERMAL_H35),
                    DeviceListEntry.Device(KnownDevices.BURRIS_THERMAL_H50)
                ),
            ),
            DeviceListEntry.Device(KnownDevices.VERACITY_PH)
        )
    }

    /**
     * The flow is seeded with the chosen devices. Later changes replace the whole value through
     * copy, so collectors receive a new state object each time.
     */
    val state = MutableStateFlow(DeviceListState(supportedDevices = devices))

    /**
     * Each event maps to a state change or a side effect. Nothing is returned to the caller.
     */
    fun onTriggerEvent(event: DeviceListEvents) {
        when(event) {
            is DeviceListEvents.OnListItemSelected -> {

            }
            is DeviceListEvents.HiddenFeatureStateChanged -> {
                if (event.state) {
                    state.value = state.value.copy(hiddenFeatureEnabled = event.state)
                } else {
                    state.value = state.value.copy(hiddenFeatureEnabled = event.state)
                }
            }
            is DeviceListEvents.AddSampleDevice -> {
                // The toast text follows the Boolean that addSampleDevice returns, so the caller
                // only learns whether a device was added.
                if (deviceManager.addSampleDevice(event.device)) {
                    appBroadcast.sendShowToast("Sample device added")
                } else {
                    appBroadcast.sendShowToast("No sample device added")
                }
            }
        }
    }

    /**
     * A coroutine launched in viewModelScope is bridged to the caller's suspension. The caller
     * resumes with the built list or receives the exception thrown while loading.
     */
    suspend fun getScopeSingleSelectItems(): List<SingleSelectOption<ScopeData>> {
        return suspendCoroutine { continuation ->
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val data = scopeRepository.getScopeData()

                    // The set removes duplicate family names. For example, scopes A and B in
                    // family X and scope C in family Y give {X, Y}, which yields two groups: X
                    // holds A and B, and Y holds C.
                    val families = data.map { it.familyName }.toSet()

                    // One group per scope family, each holding its scopes sorted by name
                    continuation.resume(
                        families.map { family ->
                            SingleSelectOption<ScopeData>(
                                "",
                                null,
                                family,
                                childOptions = data
                                    .filter { it.familyName == family }
                                    .map {
                                        // Leaf options carry the ScopeData as their value with the
                                        // scope name as title. Group options carry a null value.
                                        SingleSelectOption(
                                            "",
                                            it,
                                            it.name
                                        )
                                    }.sortedBy { it.title }
                            )
                        }.sortedBy { it.title }
                    )
                } catch (e: Exception) {
                    // The failure is logged here and then passed on to the caller rather than
                    // swallowed.
                    Timber.e(e)
                    continuation.resumeWithException(e)
                }
            }
        }
    }
}
