/*
 * Runs a BLE connection assistant page. performScan chains an adapter check, a permission check
 * and a scan for one known device type into one flow, and publishes the results through
 * StateFlows. connectScanResultItem stops any scan and connects to the chosen result within ten
 * seconds. Dialogs go out through appendMessageToQueue, and the success dialog's button sends
 * FINISH on actionChannel for selectedDevice.
 */
package de.midavia.beretta.ui_connection_assistant.views

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.core.AssistantAction
import de.midavia.beretta.core.UIComponent
import de.midavia.beretta.core.toUiComponent
import de.midavia.beretta.device_manager.DeviceManager
import de.midavia.beretta.shared.bluetooth.scanner.BleScanResult
import de.midavia.beretta.shared.bluetooth.scanner.BleScanner
import de.midavia.beretta.shared.bluetooth.scanner.ScannerState
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.permissions.interactors.AdapterNotEnabledException
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor
import de.midavia.beretta.shared.permissions.interactors.PermissionNotGrantedException
import de.midavia.beretta.shared.permissions.interactors.RetrieveActivityResultInteractor
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class BleConnectionPageViewModel @Inject constructor(
	val context: Context,
	val bleScanner: BleScanner,
	val deviceManager: DeviceManager,
	val appBroadcast: AppBroadcast,
	@Named("connectionSuccessful") val connectionSucceededDialog: UIComponent.Dialog,
	@Named("connectionFailureBle") val connectionFailedDialog: UIComponent.Dialog,
	@Named("scanFailureBle") val scaneFailedDialog: UIComponent.Dialog,
	@Named("adapterDisabledDialog") val adapterDisabledDialog: AppBroadcast.ScreenBroadcast.AlertDialogData,
	@Named("permissionDeniedDialog") val permissionDeniedDialog: AppBroadcast.ScreenBroadcast.AlertDialogData,
) : ViewModel() {

	/**
	 * Replaced whole by each ResultAvailable state, so it holds only the latest list.
	 */
	val scanResult = MutableStateFlow<List<BleScanResult>>(emptyList())
	val scanning = MutableStateFlow(false)
	val connecting = MutableStateFlow(false)

	/**
	 * Stays null until the connection flow emits; the connect completion handler treats null as
	 * failure.
	 */
	val connectionSuccess = MutableStateFlow<BLEDevice?>(null)
	val selectedScanResult = MutableStateFlow<BleScanResult?>(null)

	var connectJob: Job? = null
	var scanJob: Job? = null
	var actionChannel: Channel<Pair<KnownDevices, AssistantAction>>? = null
	var selectedDevice: KnownDevices? = null

	/**
	 * When null, every dialog produced here is dropped.
	 */
	var appendMessageToQueue: ((UIComponent) -> Unit)? = null

	/**
	 * Read inside the scan coroutine's try block, so if it is unassigned the access error is
	 * caught by the generic handler and shows the scan-failed dialog.
	 */
	lateinit var askPermissionsInteractor: AskPermissionsInteractor
	lateinit var retrieveActivityResultInteractor: RetrieveActivityResultInteractor


	// BLE SCAN COROUTINE
	@SuppressLint("MissingPermission", "NewApi")
	fun performScan(selectedDevice: KnownDevices) {
		scanJob?.cancel()
		scanning.value = true

		// VMs coroutine context is Dispatchers.Main so this coroutine will also be executed on Main context
		scanJob = viewModelScope.launch {
			try {
				// adapter check, then permission check, then the actual scan
				val scanFlow = bleScanner.checkAdapterEnabled(retrieveActivityResultInteractor)
					.flatMapMerge { adapterEnabled ->
						if (!adapterEnabled) {
							// Throwing inside flatMapMerge ends the whole flow and jumps to the
							// matching catch below.
							throw AdapterNotEnabledException
						}
						bleScanner.checkPermissionsGranted(context, askPermissionsInteractor)
					}
					.flatMapMerge { permissionsGranted ->
						if (!permissionsGranted) {
							throw PermissionNotGrantedException
						}
						bleScanner.scanForConnectableDevices(context, listOf(selectedDevice))
					}
				// Suspends until the scan flow completes or the job is cancelled.
				scanFlow
					.collect {
						when (it) {
							is ScannerState.Scanning -> {
								scanning.value = true
							}
							is ScannerState.ResultAvailable -> {
								scanResult.value = it.results
							}
							else -> {}
						}
					}
			} catch (e: PermissionNotGrantedException) {
				val screenBroadcast = permissionDeniedDialog.toUiComponent()
				screenBroadcast.setPositiveCallback { }

				appendMessageToQueue?.invoke(screenBroadcast)
			}
			catch (e: AdapterNotEnabledException) {
				val screenBroadcast = adapterDisabledDialog.toUiComponent()
				screenBroadcast.setPositiveCallback {  }

				appendMessageToQueue?.invoke(screenBroadcast)
			}
			catch (e: Exception) {
				// Rethrown so that cancelScan or a new performScan call is not reported as a scan
				// failure.
				if (e is CancellationException) throw e
				Timber.e(e)
				appendMessageToQueue?.invoke(scaneFailedDialog)
			}

		}

		// Runs on every kind of completion, including cancellation, so scanning is always reset
		// once the job finishes.
		scanJob?.invokeOnCompletion {
			Timber.e(it)
			scanning.value = false
		}
	}

	@SuppressLint("MissingPermission")
	fun connectScanResultItem(context: Context, scanResult: BleScanResult) {
		selectedScanResult.value = scanResult
		connectJob?.cancel()
		// Scanning stops before a connection attempt.
		scanJob?.cancel()
		// Cleared so the completion handler can tell whether this attempt produced a device.
		connectionSuccess.value = null

		connectJob = viewModelScope.launch() {

			// need timeout on connection attempts. Raises: TimeoutCancellationException
			withTimeout(10000) {
				connecting.value = true
				deviceManager
					.connectDiscoveredBleDevice(context, scanResult)
					.collect {
						// Each emission overwrites the device and queues the success dialog again.
						connectionSuccess.value = it
						connectionSucceededDialog.setPositiveCallback {
							// trySend does not suspend, and the !! throws if selectedDevice was
							// never set.
							actionChannel?.trySend(Pair(selectedDevice!!, AssistantAction.FINISH))
						}
						appendMessageToQueue?.invoke(connectionSucceededDialog)
					}
			}
		}

		// The invokeOnCompletion handler will be called regardless of how the Job completes,
		// cancelled with an exception, or finished normally
		connectJob?.invokeOnCompletion {
			// Example: the connect flow completes without emitting, so the cause is null but
			// connectionSuccess is still null, and the failure dialog is shown. A timeout or a
			// newer connect call gives a non-null cause with the same result.
			if (it != null || connectionSuccess.value == null) {
				// timed out or cancelled

				val screenBroadcast = connectionFailedDialog
				screenBroadcast.setPositiveCallback {
					// Retry starts a fresh attempt with the same scan result, cancelling nothing
					// but this finished job.
					connectScanResultItem(context, scanResult)
				}

				screenBroadcast.setNegativeCallback {
					// nothing to do
				}

				appendMessageToQueue?.invoke(screenBroadcast)
			}
			connecting.value = false
		}

	}

	fun cancelScan(){
		// Cancellation triggers the completion handler, which clears scanning.
		scanJob?.cancel()
	}
}
