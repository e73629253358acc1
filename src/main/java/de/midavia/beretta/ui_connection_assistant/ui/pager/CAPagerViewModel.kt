/*
 * Drives the connection-assistant pager for the device whose name is read from saved state. On
 * creation it builds that device's configuration as a flow and passes each DataState to
 * CAPagerStateUpdater, which writes into the Compose state. Dialogs are shown through
 * state.notificationQueue: appendToMessageQueue adds to it and removeHeadMessage takes from it.
 * performWifiScan checks permissions before it triggers the peer-to-peer prompt, whose result
 * comes back through wifiBackCahnnel as a success or failure dialog. askPermissionsInteractor must
 * be assigned before performWifiScan or checkPermissions run.
 */
package de.midavia.beretta.ui_connection_assistant.ui.pager

import android.content.Context
import android.content.res.AssetManager
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.core.AssistantAction
import de.midavia.beretta.core.AssistantData
import de.midavia.beretta.core.DataState
import de.midavia.beretta.core.Queue
import de.midavia.beretta.core.UIComponent
import de.midavia.beretta.core.toUiComponent
import de.midavia.beretta.device_manager.connection.TriggerPeerToPeerPrompt
import de.midavia.beretta.device_manager.connection.WifiConnectionManager
import de.midavia.beretta.shared.bluetooth.scanner.BleScanner
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice
import de.midavia.beretta.shared.permissions.PermissionManager
import de.midavia.beretta.shared.permissions.interactors.AdapterNotEnabledException
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor
import de.midavia.beretta.shared.permissions.interactors.PermissionNotGrantedException
import de.midavia.beretta.shared.permissions.interactors.RetrieveActivityResultInteractor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Named
import kotlin.Pair

/**
 * The injected dialog instances are reused, so each call that sets a callback on one replaces the
 * callback set before.
 */
class CAPagerViewModel @Inject constructor(
    internal val context: Context,
    private val savedStateHandle: SavedStateHandle,
    private val assetManager: AssetManager,
    internal val wifiConnectionManager: WifiConnectionManager,
    @Named("connectionSuccessful")
    val connectionSuccessDialog: UIComponent.Dialog,
    @Named("connectionFailure")
    val connectionFailedDialog: UIComponent.Dialog,
    @Named("adapterDisabledDialog")
    val adapterDisabledDialog: AppBroadcast.ScreenBroadcast.AlertDialogData,
    @Named("permissionDeniedDialog")
    val permissionDeniedDialog: AppBroadcast.ScreenBroadcast.AlertDialogData,

) : ViewModel() {

    private var initializationJob: Job? = null

    /**
     * As a lateinit property, reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var askPermissionsInteractor: AskPermissionsInteractor

    lateinit var retrieveActivityResultInteractor: RetrieveActivityResultInteractor

    /**
     * CONFLATED keeps only the newest pair, so a send overwrites any pair that has not yet been
     * received.
     */
    val actionChannel: Channel<Pair<KnownDevices, AssistantAction>> = Channel(Channel.CONFLATED)

    /**
     * An exception takes priority over a device, and when both are null nothing is queued.
     */
    val wifiBackCahnnel: (device: ThermalDevice?, exception: Exception?) -> Unit = { device, exception ->
        if (exception != null) {
            // Choosing retry runs performWifiScan again, so a failing connection can repeat the
            // loop of prompt and dialog.
            connectionFailedDialog.setPositiveCallback {
                performWifiScan()
            }
            connectionFailedDialog.setNegativeCallback {
                // Do nothing
            }
            appendToMessageQueue(connectionFailedDialog)
            Timber.e(exception)
        } else if (device != null) {
            // Dismissal removes whatever is at the head of the queue, so it assumes this dialog is
            // the head.
            connectionSuccessDialog.setPositiveCallback {
                removeHeadMessage()
            }
            appendToMessageQueue(connectionSuccessDialog)

        }
    }

    val state: MutableState<CAPagerState> = mutableStateOf(CAPagerState())

    init {
        // A missing name, or one that KnownDevices.build cannot map, throws and makes ViewModel
        // creation fail.
        val selectedDeviceName = savedStateHandle.get<String?>("selectedDevice")
            ?: throw IllegalStateException("Device not supported:")
        val selectedDevice = KnownDevices.build(selectedDeviceName)
            ?: throw IllegalStateException("Device not supported:")
        // The launch runs in a fresh IO scope that is not cancelled with the ViewModel, but the
        // collection itself runs in viewModelScope through launchIn.
        initializationJob = CoroutineScope(Dispatchers.IO).launch {

            initializeData(
                selectedDevice,
                assetManager
            ).onEach { dataState ->
                CAPagerStateUpdater(this@CAPagerViewModel, selectedDevice).update(dataState)
            }.launchIn(viewModelScope)
        }
    }

    val selectedPage = 0


    /**
     * Only OnRemoveHeadFromQueue is handled, and every other event is ignored.
     */
    fun onTriggerEvent(event: CAPagerEvents) {
       when(event){
           is CAPagerEvents.OnRemoveHeadFromQueue -> removeHeadMessage()
           else -> {}
       }
    }

    internal fun performWifiScan() {
        // Below Android Q the method does nothing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // selectedDevice!! throws if initialization has not yet filled the state.
            val trigger = TriggerPeerToPeerPrompt(
                state.value.selectedDevice!!,
                wifiBackCahnnel,
                System.currentTimeMillis()
            )
            viewModelScope.launch {
                try {
                    // Each emission from the manager's own check runs checkPermissions, and the
                    // prompt is triggered only when that returns true.
                    wifiConnectionManager.checkPermissionsGranted(askPermissionsInteractor).flatMapMerge {
                        flow { emit(checkPermissions(context, state.value.selectedDevice!!)) }
                    }.collect { permissionsGranted: Boolean ->
                        if (permissionsGranted) {
                            wifiConnectionManager.triggerPeerToPeerPrompt(trigger)
                        }
                    }
                } catch (e: PermissionNotGrantedException) {
                    permissionDeniedDialog.toUiComponent().apply {
                        setPositiveCallback {
                        }
                        appendToMessageQueue(this)
                    }
                } catch (e: AdapterNotEnabledException) {
                    adapterDisabledDialog.toUiComponent().apply {
                        setPositiveCallback {
                        }
                        appendToMessageQueue(this)
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    internal suspend fun checkPermissions(context: Context, device: KnownDevices): Boolean {
        // IFS and LRF need the BLE scanner permissions, while every other device uses the Wi-Fi
        // manager's permissions.
        val selectedPermission = when (device) {
            KnownDevices.IFS, KnownDevices.LRF ->
                BleScanner.PERMISSIONS
            else -> wifiConnectionManager.permissions
        }
        // The || short-circuits, so when every permission is already granted it returns true
        // without asking the user. Otherwise it suspends until the interactor reports.
        return selectedPermission.all { permission ->
            PermissionManager.checkPermissionGranted(
                context,
                permission
            )
        } || suspendCoroutine { continuation ->
            viewModelScope.launch {
                askPermissionsInteractor.execute(selectedPermission)
                    .collect { permissionResultMap ->
                        val result = permissionResultMap.all { it.value }
                        if (result) {
                            continuation.resume(true)
                        } else {
                            // This throws the exception at the caller's suspension point, which is
                            // how performWifiScan's catch receives it.
                            continuation.resumeWithException(PermissionNotGrantedException)
                        }
                    }
            }
        }
    }

    /**
     * Fetches configuration data for the specified Thermal Device.
     * @param assets AssetManager to fetch the config assets.
     */
    private suspend fun initializeData(
        selectedDevice: KnownDevices,
        assets: AssetManager,
    ): Flow<DataState<List<AssistantData>>> =
        flow {
            // Loading, then the steps of the asset picked by device, language and permissions (or
            // a message when it can't be read), then Idle.
            with(CAPagerInitializeData(selectedDevice, this@CAPagerViewModel, assets)) {
                // The CAPagerInitializeData invoke extension runs with this flow's collector as
                // its receiver, so everything it emits becomes this flow's output.
                this@flow.invoke()
            }
        }

    internal fun appendToMessageQueue(uiComponent: UIComponent) {
        // The queue is changed in place and then reassigned, first with an empty Queue and then
        // with the original. A copy holding the same queue object may compare equal to the current
        // state and not notify, and the empty step makes each assignment a distinct value.
        val queue = state.value.notificationQueue
        queue.add(uiComponent)
        state.value = state.value.copy(notificationQueue = Queue(mutableListOf()))
        state.value = state.value.copy(notificationQueue = queue)
    }

    private fun removeHeadMessage() {
        try {
            val queue = state.value.notificationQueue
            // Removing from an empty queue throws, which is caught below and logged at info level.
            queue.remove()
            state.value = state.value.copy(notificationQueue = Queue(mutableListOf()))
            state.value = state.value.copy(notificationQueue = queue)
        } catch (e: Exception) {
            Timber.i("Nothing to remove from DialogQueue")
        }
    }
}
