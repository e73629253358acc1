/*
 * Holds the start-screen state for one thermal device and drives its Wi-Fi connection attempt. The
 * device comes from the saved-state handle, and a listener registered in init copies connect and
 * lose events into the state flow; onCleared removes that listener. A per-MAC "do not ask again"
 * set is loaded from SharedPreferences at creation and written back whenever a MAC is added.
 * startConnectionAttempt chains a permission check, an adapter check and a queued peer-to-peer
 * prompt into one flow, and turns each kind of failure into an alert dialog.
 */
package de.midavia.beretta.ui_thermal.start

import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.core.HiddenFeatureBroadcast
import de.midavia.beretta.device_manager.connection.TriggerSpecificPeerToPeerPrompt
import de.midavia.beretta.device_manager.connection.WifiConnectionManager
import de.midavia.beretta.shared.logging.ProductionLogger
import de.midavia.beretta.shared.model.WifiDeviceListener
import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice
import de.midavia.beretta.shared.permissions.interactors.AdapterNotEnabledException
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor
import de.midavia.beretta.shared.permissions.interactors.NoDeviceFoundException
import de.midavia.beretta.shared.permissions.interactors.PermissionNotGrantedException
import de.midavia.beretta.shared.permissions.interactors.RetrieveActivityResultInteractor
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import timber.log.Timber

class ThermalStartFragmentViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val appBroadcast: AppBroadcast,
    val prodLogger: ProductionLogger,
    internal val wifiConnectionManager: WifiConnectionManager,
    private val sharedPreferences: SharedPreferences,
    @Named("adapterDisabledDialog") val adapterDisabledDialog: AppBroadcast.ScreenBroadcast.AlertDialogData,
    @Named("permissionDeniedDialog") val permissionDeniedDialog: AppBroadcast.ScreenBroadcast.AlertDialogData,
    @Named("noDeviceFoundDialog") val noDeviceFoundDialog: AppBroadcast.ScreenBroadcast.AlertDialogData,

) : GenericViewModel() {

    /**
     * checkNotNull throws IllegalStateException when the "device" entry is absent, so the
     * ViewModel cannot be built without it.
     */
    internal val device: ThermalDevice = checkNotNull(savedStateHandle.get<ThermalDevice>("device"))
    val hiddenFeatureBroadcast = HiddenFeatureBroadcast(false)
    val state = MutableStateFlow(ThermalStartFragmentState(device = device))

    /**
     * In-memory copy of the persisted MACs; it is filled in init and saved whole by
     * addMacToSharedPref.
     */
    private val doNotAskAgainSet: HashSet<String> = HashSet()
    /**
     * Returns true when the popup should show. Example: with the set holding A, device A gives
     * false and device B gives true.
     */
    fun checkDeviceWarrantyPopup() : Boolean{
        val deviceMac = device.macAddress
        Timber.i("${deviceMac} to ask again, do not ask again: ${doNotAskAgainSet.contains(deviceMac)}")
        return !doNotAskAgainSet.contains(deviceMac) //Do not ask again is not already in preferences
    }
    /**
     * A duplicate MAC leaves the set unchanged, but the set is still written. commit writes
     * synchronously on the calling thread.
     */
    fun addMacToSharedPref(){
        val deviceMac = device.macAddress
        doNotAskAgainSet.add(deviceMac)
        val edit = sharedPreferences.edit()
        edit.putStringSet("doNotAskAgain", doNotAskAgainSet)
        edit.commit()
    }


    /**
     * Each callback replaces the state with a copy that carries the reported device and the new
     * connected flag.
     */
    val wifiDeviceListener: WifiDeviceListener =
        WifiDeviceListener().apply {
            setOnConnected() {
                Timber.i("On Connected")
                state.value = state.value.copy(device = it as ThermalDevice, connected = true)
            }
            setOnLost() {
                Timber.i("On Lost")
                state.value = state.value.copy(device = it as ThermalDevice, connected = false)
            }
        }


    /**
     * Property initializers run in declaration order, so wifiDeviceListener is already set when it
     * is registered below.
     */
    init {
        // With no saved entry the default is null, and the set stays empty. Stored values are
        // copied into this ViewModel's own mutable set.
        val set = sharedPreferences.getStringSet("doNotAskAgain", null)
        set?.forEach {
            Timber.i("Do not ask again: $it")
            doNotAskAgainSet.add(it)
        }

        device.registerListener(wifiDeviceListener)
    }


    /**
     * Each stage must succeed before the next one starts. Launched in viewModelScope, so the
     * attempt ends when the ViewModel is cleared.
     */
    fun startConnectionAttempt(
        askPermissionsInteractor: AskPermissionsInteractor,
        retrieveActivityResultInteractor: RetrieveActivityResultInteractor
    ) {
        viewModelScope.launch {
            try {
                val foundDeviceFlow =
                    wifiConnectionManager.checkPermissionsGranted(askPermissionsInteractor)
                        .flatMapMerge { permissionsGranted ->
                            if (!permissionsGranted) {
                                // Throwing here aborts the whole chain, and the exception reaches
                                // the matching catch below.
                                throw PermissionNotGrantedException
                            }

                            wifiConnectionManager.checkAdapterEnabled(retrieveActivityResultInteractor)
                        }.flatMapConcat { adapterChecked ->
                            if (!adapterChecked) {
                                throw AdapterNotEnabledException
                            }

                            // Bridges the one-shot callback of the queued operation into a flow.
                            callbackFlow {
                                // The callback has three outcomes: an exception or a null device
                                // cancel the flow, and a device is emitted.
                                var backChannel: (ThermalDevice?, Exception?) -> Unit = { device, exception ->
                                    Timber.i("backcahnnel triggered: $device, $exception")
                                    if (exception != null) {
                                        Timber.e(exception)
                                        cancel("Exception: ", exception)
                                    } else if (device != null) {
                                        trySend(device)
                                        // Closing after one send means the flow emits at most one
                                        // device, so collect then returns normally.
                                        channel.close()
                                    } else {
                                        cancel("Exception", NoDeviceFoundException)
                                    }
                                }

                                // The operation gets the outer device, the callback and the
                                // current time in milliseconds.
                                val triggerOperation = TriggerSpecificPeerToPeerPrompt(device, backChannel, System.currentTimeMillis())

                                wifiConnectionManager.addOperationToQueue(triggerOperation)

                                // awaitClose suspends the producer until the callback closes or
                                // cancels it. callbackFlow throws IllegalStateException when its
                                // block returns without it.
                                awaitClose {
                                }
                            }
                        }

                // The found device itself is not used; collecting only drives the flow
                foundDeviceFlow.collect { foundDevice ->
                }
            } catch (e: PermissionNotGrantedException) {
                appBroadcast.sendAlertDialog(permissionDeniedDialog.apply {
                    setPositiveCallback {

                    }
                })
            } catch (e: CancellationException) {
                // If viewModelScope itself was cancelled, ensureActive rethrows and no dialog is
                // shown. Only cancellations raised from the callback reach the no-device dialog.
                ensureActive()
                appBroadcast.sendAlertDialog(noDeviceFoundDialog.apply {
                    setPositiveCallback {

                    }
                })
            } catch (e: AdapterNotEnabledException) {
                appBroadcast.sendAlertDialog(adapterDisabledDialog.apply {
                    setPositiveCallback {

                    }
                })
            } catch (e: Exception) {
                // Any other failure is only logged, and no dialog is shown.
                Timber.e(e)
            }
        }
    }

    /**
     * Removes the listener added in init, so the device no longer updates this ViewModel's state.
     */
    override fun onCleared() {
        super.onCleared()
        device.unregisterListener(wifiDeviceListener)
    }

}
