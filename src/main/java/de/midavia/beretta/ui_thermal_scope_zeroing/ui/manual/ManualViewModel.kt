/*
 * Runs the manual zeroing screen for a thermal scope. It decodes the device and its chosen
 * location from saved state, then asks the scope for its current coordinates while it starts an
 * RTSP stream, and places a box at the reported point. Move, reset and default events move that
 * box within a 160 by 120 grid. Each new position is turned into device coordinates, centred on
 * zero with y flipped, and sent to GuideThermalService. The NighthunterC35 uses the image-location
 * calls, and other scopes use the zeroing calls. Dialogs and toasts wait in state.errorQueue, and
 * the stream is stopped in onCleared.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.lanrotia.thermal_stream.ThermalStream
import de.midavia.beretta.core.DataState
import de.midavia.beretta.core.ProgressBarState
import de.midavia.beretta.core.Queue
import de.midavia.beretta.core.UIComponent
import de.midavia.beretta.shared.model.thermaldevice.NighthunterC35
import de.midavia.beretta.shared.model.thermaldevice.ThermalScope
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.ZeroingModes
import de.midavia.devices.domain.thermal.guide.GuideThermalService
import de.midavia.devices.domain.thermal.guide.model.ImageLocation

import javax.inject.Inject
import javax.inject.Named

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

import timber.log.Timber

/**
 * The same unexpectedError dialog instance is reused for every setup failure, and its callbacks
 * are reassigned each time before it is emitted.
 */
class ManualViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val guideThermalService: GuideThermalService,
    @Named("thermalScopeErrorUI") private val unexpectedError: UIComponent.Dialog,
    private val json: Json
) : ViewModel() {

    /**
     * Lower bounds of the box grid, checked by MoveUp and MoveLeft; maxX and maxY below give the
     * upper bounds.
     */
    private var minX = 0
    private var minY = 0

    /**
     * Conflated, so repeated sends collapse into one pending signal, and trySend from the dialog
     * callback never suspends.
     */
    val navigateBack: Channel<Unit> = Channel(Channel.CONFLATED)

    /**
     * Assigned once in init. Every later update replaces the whole ManualState through copy, so
     * Compose observers see a new value.
     */
    val state: MutableState<ManualState>

    init {
        val modes = ZeroingModes.MANUAL

        // Both navigation arguments must be present, because the !! throws during construction if
        // either is missing.
        val scopeData = savedStateHandle.get<String>("device")!!
        val imageLocationData = savedStateHandle.get<String>("imageLocation")!!

        // The concrete ThermalScope subclass decoded here decides every later branch between the
        // image-location path and the zeroing path.
        val device = json.decodeFromString(ThermalScope.serializer(), scopeData)

        // Only one of selectedImageLocation or selectedZeroing is filled here, chosen by device
        // type. Later code dereferences that same field with !!, so the device-type checks must
        // stay in step with this one.
        state =
            if (device is NighthunterC35) {
                val imageLocation = ThermalScope.ImageLocation.fromString(imageLocationData)
                mutableStateOf(
                    ManualState(
                        device = device,
                        selectedImageLocation = imageLocation,
                        mode = modes,
                        initialDeviceOffset = Pair(0, 0),
                        deviceOffset = Pair(0, 0),
                    )
                )
            } else {
                val zeroing = ThermalScope.ZeroingType.fromString(imageLocationData)
                mutableStateOf(
                    ManualState(
                        device = device,
                        selectedZeroing = zeroing,
                        mode = modes,
                        initialDeviceOffset = Pair(0, 0),
                        deviceOffset = Pair(0, 0),
                    )
                )
            }

        // Collects the setup flow. Loading updates the progress bar, and Data is passed on as
        // ViewInitialized. A Response of UIComponent.None is only logged, and any other Response
        // is queued for display.
        viewModelScope.launch {
            if (device is NighthunterC35) {
                initializeView(state.value.selectedImageLocation!!).collect { dataState ->
                    when (dataState) {
                        is DataState.Loading -> {
                            state.value =
                                state.value.copy(progressBarState = dataState.progressBarState)
                        }
                        is DataState.Data -> {
                            // The first element is the device's reported centre and the second is
                            // the already started ThermalStream.
                            onTriggerEvent(
                                ManualEvents.ViewInitialized(
                                    offset = dataState.data!!.first,
                                    streamer = dataState.data!!.second
                                )
                            )
                        }
                        is DataState.Response -> {
                            when (val uiComponent = dataState.uiComponent) {
                                is UIComponent.None -> {
                                    Timber.i("mainViewmodel: ${uiComponent.message}")
                                }
                                else -> {
                                    appendToMessageQueue(uiComponent)
                                }
                            }
                        }
                    }
                }
            } else {
                initializeView(state.value.selectedZeroing!!).collect { dataState ->
                    when (dataState) {
                        is DataState.Loading -> {
                            state.value =
                                state.value.copy(progressBarState = dataState.progressBarState)
                        }
                        is DataState.Data -> {
                            onTriggerEvent(
                                ManualEvents.ViewInitialized(
                                    offset = dataState.data!!.first,
                                    streamer = dataState.data!!.second
                                )
                            )
                        }
                        is DataState.Response -> {
                            when (val uiComponent = dataState.uiComponent) {
                                is UIComponent.None -> {
                                    Timber.i("mainViewmodel: ${uiComponent.message}")
                                }
                                else -> {
                                    appendToMessageQueue(uiComponent)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The box grid is 160 by 120. Its midpoint (80, 60) maps to device (0, 0), which is why
     * FactoryDefault uses that point.
     */
    private val maxY = 120
    private val maxX = 160

    /**
     * Shifts the origin to the grid centre and negates y, because screen y grows downward and
     * device y grows upward. For example, box (100, 30) gives width 100-80=20 and height
     * (30-60)*-1=30, so the result is (20, 30). Box (0, 120) gives (-80, -60).
     */
    fun translateToDeviceOffset(offset: IntSize): IntSize {
        return IntSize(
            width = offset.width - (maxX / 2),
            height = (offset.height - (maxY / 2)) * -1
        )
    }

    fun onTriggerEvent(event: ManualEvents) {
        when (event) {
            is ManualEvents.ViewInitialized -> {
                // Maps the device offset back onto the box by adding width and subtracting height,
                // the inverse of translateToDeviceOffset. For example, with boxOffset (80, 60) and
                // a device offset of (10, 5), the box lands at (90, 55).
                val initial = Pair(event.offset.width, event.offset.height)
                val imageCenter = IntSize(
                    state.value.boxOffset.width + event.offset.width,
                    state.value.boxOffset.height - event.offset.height
                )
                // baseBoxOffset keeps this starting point so Reset can return to it.
                state.value = state.value.copy(
                    baseBoxOffset = imageCenter,
                    initialDeviceOffset = initial,
                    deviceOffset = initial,
                    streamer = event.streamer,
                    isStreamReady = true,
                    boxOffset = imageCenter,
                    isBoxPlaced = true
                )

                // The stream was only set up during initialization; playback starts here, once the
                // box is placed.
                onTriggerEvent(ManualEvents.StartStream)
            }
            is ManualEvents.StartStream -> {
                state.value.streamer?.play()
            }
            is ManualEvents.MoveUp -> {
                // Moving up lowers the screen y by one, which raises the device y by one after
                // translateToDeviceOffset.
                val new = state.value.boxOffset.height - 1
                Timber.i("${state.value.boxOffset}, new: ${Pair(state.value.boxOffset.width, new)}")
                // The bounds are inclusive, so heights 0 through 120 are accepted. Out-of-range
                // moves are dropped silently, with no message.
                if (new >= minY) setOnDevice(
                    IntSize(
                        state.value.boxOffset.width,
                        new
                    )
                )
            }
            is ManualEvents.MoveDown -> {
                val new = state.value.boxOffset.height + 1
                Timber.i("${state.value.boxOffset}, new: ${Pair(state.value.boxOffset.width, new)}")
                if (new <= maxY) setOnDevice(
                    IntSize(
                        state.value.boxOffset.width,
                        new
                    )
                )
            }
            is ManualEvents.MoveLeft -> {
                // Moving left lowers the width by one; widths below minX are rejected.
                val new = state.value.boxOffset.width - 1
                Timber.i("${state.value.boxOffset}, new: ${Pair(new, state.value.boxOffset.height)}")
                if (new >= minX) setOnDevice(
                    IntSize(
                        new,
                        state.value.boxOffset.height
                    )
                )
            }
            is ManualEvents.MoveRight -> {
                val new = state.value.boxOffset.width + 1
                Timber.i("${state.value.boxOffset}, new: ${Pair(new, state.value.boxOffset.height)}")
                // The check is inclusive, so widths 0 through 160 pass.
                if (new <= maxX) setOnDevice(
                    IntSize(
                        state.value.boxOffset.width + 1,
                        state.value.boxOffset.height
                    )
                )
            }
            is ManualEvents.Reset -> {
                // baseBoxOffset is null until ViewInitialized has run, so a Reset before then
                // returns without contacting the device.
                val point = state.value.baseBoxOffset

                setOnDevice(point ?: return)
            }
            is ManualEvents.FactoryDefault -> {
                // (80, 60) translates to device (0, 0).
                setOnDevice(IntSize(80, 60))
            }
            is ManualEvents.OnRemoveHeadFromQueue -> {
                removeHeadMessage()
            }
            is ManualEvents.Error -> {
                when (val uiComponent = event.uiComponent) {
                    is UIComponent.None -> {
                        Timber.e("mainEvents: ${uiComponent.message}")
                    }
                    else -> {
                        appendToMessageQueue(uiComponent)
                    }
                }
            }
        }
    }

    /**
     * Clears isBoxPlaced at once and sends the request in a separate coroutine. boxOffset changes
     * only after the service answers, so another move before then still starts from the old
     * position.
     */
    private fun setOnDevice(boxOffset: IntSize) {
        val newOffsets = translateToDeviceOffset(boxOffset)

        state.value = state.value.copy(isBoxPlaced = false)

        viewModelScope.launch {
            try {
                Timber.i("Setting: ${Pair(newOffsets.width, newOffsets.height)}")
                // Uses the same device-type split as init: image-location coordinates for the
                // NighthunterC35 and zeroing coordinates for any other scope.
                val offsets = if (state.value.device is NighthunterC35) {
                    val imageLocation =
                        ImageLocation.fromString(state.value.selectedImageLocation!!.value)
                    guideThermalService.setImageLocationCoordinates(
                        imageLocation,
                        Pair(newOffsets.width, newOffsets.height)
                    )
                } else guideThermalService.setZeroingLocationCoordinates(
                    Pair(
                        newOffsets.width,
                        newOffsets.height
                    )
                )

                // deviceOffset takes the coordinates the service returned, while boxOffset takes
                // the position requested on screen.
                state.value = state.value.copy(
                    deviceOffset = offsets,
                    boxOffset = boxOffset,
                    isBoxPlaced = true
                )
            } catch (e: Exception) {
                // On any failure the box keeps its old position, isBoxPlaced is restored so the UI
                // stops waiting, and a toast is queued.
                appendToMessageQueue(UIComponent.ToastMessage("Not possible"))
                state.value = state.value.copy(isBoxPlaced = true)
                Timber.e(e)
            }
        }
    }

    /**
     * Wraps the blocking RTSP setup so callers can suspend on it. The setup runs on IO without
     * cancellation, so the caller always receives the created stream or the setup failure.
     */
    private suspend fun setupRtspStream(): ThermalStream {
        return withContext(Dispatchers.IO + NonCancellable) {
            // apply returns the ThermalStream itself once setupRTSP has finished, so the caller
            // gets the configured object.
            ThermalStream().apply {
                setupRTSP(guideThermalService.rtspURL())
            }
        }
    }

    /**
     * Emits Loading first, then either Data with the centre and stream or a Response carrying the
     * error dialog, and always ends with Idle from the finally block.
     */
    private fun initializeView(imageLocation: ThermalScope.ImageLocation): Flow<DataState<Pair<IntSize, ThermalStream>>> = flow {
        emit(DataState.Loading(ProgressBarState.Loading))

        try {
            val location = ImageLocation.fromString(imageLocation.value)
            // Runs in its own new scope rather than viewModelScope, so clearing the view model
            // does not cancel this request.
            val coordinatesRequest = CoroutineScope(Dispatchers.IO).async {
                guideThermalService.requestImageLocationCoordinates(location)
            }
            // Runs in parallel with the coordinate request. The stream is written into state as
            // soon as it exists, so onCleared can stop it even if the coordinate request later
            // fails. A stream finished after the view model is cleared is stopped here.
            val streamSetup = viewModelScope.async(Dispatchers.IO) {
                val stream = setupRtspStream()
                state.value = state.value.copy(streamer = stream)
                if (!isActive) stream.stop()
                stream
            }

            // The coordinates are awaited before the stream. If they fail, the catch emits the
            // dialog while the stream setup keeps running in viewModelScope, and onCleared can
            // still stop that stream from state.
            val center = coordinatesRequest.await()
            val imageCenter = IntSize(center.first, center.second)
            val streamer = streamSetup.await()

            emit(DataState.Data(Pair(imageCenter, streamer)))
        } catch (e: Exception) {
            Timber.e(e)
            // Confirming the dialog sends navigateBack so the screen closes. Dismissing it does
            // nothing.
            unexpectedError.setPositiveCallback {
                navigateBack.trySend(Unit)
            }
            unexpectedError.onDismissCallback = { }
            emit(DataState.Response(unexpectedError))
        } finally {
            // Runs after both Data and Response, so the progress bar returns to Idle on either
            // outcome.
            emit(DataState.Loading(ProgressBarState.Idle))
        }
    }

    /**
     * Follows the same sequence as the image-location variant, but requests the zeroing
     * coordinates instead.
     */
    private fun initializeView(selectedZeroing: ThermalScope.ZeroingType): Flow<DataState<Pair<IntSize, ThermalStream>>> = flow {
        emit(DataState.Loading(ProgressBarState.Loading))

        try {
            val coordinatesRequest = CoroutineScope(Dispatchers.IO).async {
                guideThermalService.requestZeroingLocationCoordinates()
            }
            // Same parallel stream setup as above: the stream is stored in state early so
            // onCleared can stop it.
            val streamSetup = viewModelScope.async(Dispatchers.IO) {
                val stream = setupRtspStream()
                state.value = state.value.copy(streamer = stream)
                if (!isActive) stream.stop()
                stream
            }

            // As above, a failed coordinate request reaches the catch before the stream is
            // awaited.
            val center = coordinatesRequest.await()
            val imageCenter = IntSize(center.first, center.second)
            val streamer = streamSetup.await()

            emit(DataState.Data(Pair(imageCenter, streamer)))
        } catch (e: Exception) {
            Timber.e(e)
            unexpectedError.setPositiveCallback {
                navigateBack.trySend(Unit)
            }
            unexpectedError.onDismissCallback = { }
            emit(DataState.Response(unexpectedError))
        } finally {
            emit(DataState.Loading(ProgressBarState.Idle))
        }
    }

    /**
     * Adds the component to the existing queue in place. Because copy with the same queue instance
     * would equal the old state, an empty queue is set first so observers see two distinct
     * changes.
     */
    fun appendToMessageQueue(uiComponent: UIComponent) {

        val queue = state.value.errorQueue
        queue.add(uiComponent)
        state.value = state.value.copy(errorQueue = Queue(mutableListOf()))
        state.value = state.value.copy(errorQueue = queue)
    }

    /**
     * Drops the message at the head of the queue, then sets the state twice in the same way as
     * appendToMessageQueue so the change is observed.
     */
    private fun removeHeadMessage() {
        try {
            val queue = state.value.errorQueue

            queue.remove() // can throw exception if empty

            state.value = state.value.copy(errorQueue = Queue(mutableListOf()))
            state.value = state.value.copy(errorQueue = queue)
        } catch (e: Exception) {
            // Reached when the queue is already empty; the removal request is ignored.
            Timber.i("Nothing to remove from DialogQueue")
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The streamer may be set during initialization even if setup later failed, so this also
        // stops a stream that never reached playback.
        state.value.streamer?.stop()
    }
}
