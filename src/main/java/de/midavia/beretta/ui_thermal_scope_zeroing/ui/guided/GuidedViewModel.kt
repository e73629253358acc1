/*
 * Drives a guided zeroing screen for a thermal device. It reads the device and a location or
 * zeroing type from the navigation arguments, loads the coordinates currently stored on the
 * device, and turns the user's offsets, distance and target radius into new device coordinates.
 * Each offset, distance, radius or orientation event recomputes baseOffset from baseCoordinates
 * through calculateCorrectionForDevice. Device reads and writes run as flows of DataState that
 * emit Loading, Data and Response: Data updates the state, and Response pushes dialogs or toasts
 * into errorQueue, which the UI drains with OnRemoveHeadFromQueue. A normal send first checks that
 * the device still holds the reference values loaded earlier, and otherwise offers a forced send
 * or a discard through a shared dialog.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.midavia.beretta.core.DataState
import de.midavia.beretta.core.ProgressBarState
import de.midavia.beretta.core.Queue
import de.midavia.beretta.core.UIComponent
import de.midavia.beretta.core.fuzzyStringFromDisplay
import de.midavia.beretta.core.parseFormatter
import de.midavia.beretta.shared.model.thermaldevice.NighthunterC35
import de.midavia.beretta.shared.model.thermaldevice.NighthunterS35
import de.midavia.beretta.shared.model.thermaldevice.ThermalScope
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.ZeroingModes
import de.midavia.devices.domain.thermal.ClipOnDevice
import de.midavia.devices.domain.thermal.ScopeDevice
import de.midavia.devices.domain.thermal.guide.GuideThermalService
import de.midavia.devices.domain.thermal.guide.model.ImageLocation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import timber.log.Timber
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.abs

/**
 * The injected dialogs and toast are single shared instances. Callbacks set on them just before
 * queuing replace the ones set by any earlier send, and the same baseConfigurationChangedException
 * object is thrown on every mismatch.
 */
class GuidedViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val guideThermalService: GuideThermalService,
    @Named("thermalScopeErrorUI")
    private val unexpectedError: UIComponent.Dialog,
    private val baseConfigurationChangedException: BaseConfigurationChangedException,
    @Named("baseConfigChangedDialog")
    private val baseConfigChangedDialog: UIComponent.Dialog,
    @Named("successSendToast")
    private val successSendToastMessage: UIComponent.ToastMessage,
    @Named("argumentsOutOfBounds")
    private val argumentsOutOfBounds: UIComponent.Dialog,
    private val json: Json
): ViewModel() {
    /**
     * Job of the initial load flow. It stays null for devices other than NighthunterC35 and
     * NighthunterS35, and onCleared cancels it.
     */
    private var initJob: Job? = null
    /**
     * Job of the most recent TransmitChangesToDevice flow; each transmit assigns a new one.
     */
    private var sendJob: Job? = null
    /**
     * The pattern gives at least one integer digit and up to seven fraction digits and drops
     * trailing zeros, so 2.50 formats as 2.5. It uses the default locale's separators and is
     * shared with the UI through getFormatter.
     */
    private val formatter = DecimalFormat("#0.#######")

    /**
     * The device argument must be present, because !! throws at construction if it is missing. Its
     * runtime type selects every device-specific branch below.
     */
    private val device = json.decodeFromString(
        ThermalScope.serializer(),
        savedStateHandle.get<String>("device")!!
    )
    /**
     * The imageLocation argument is read as an image location for NighthunterC35 and as a zeroing
     * type for any other device. Exactly one of selectedImageLocation and selectedZeroing is
     * therefore set here.
     */
    val state: MutableState<GuidedState> = run {
        val formType = ZeroingModes.GUIDED
        val imageLocation = savedStateHandle.get<String>("imageLocation")!!
        if (device is NighthunterC35){
            mutableStateOf(
                GuidedState(
                    device = device,
                    selectedImageLocation = ThermalScope.ImageLocation.fromString(imageLocation),
                    mode = formType
                )
            )
        } else {
            mutableStateOf(
                GuidedState(
                    device = device,
                    selectedZeroing = ThermalScope.ZeroingType.fromString(imageLocation),
                    mode = formType
                )
            )
        }
    }
    init {
        // Loading starts at construction. The C35 branch stores the device's coordinates as
        // baseCoordinates and derives baseOffset from the current offsets and distance. The S35
        // branch also keeps the reticle settings and the whole InitializationDataForZeroing, which
        // trySend later compares against the device.
        initJob = if (device is NighthunterC35) {
            initializeData(state.value.selectedImageLocation!!)
                .onEach { dataState ->
                    when(dataState) {
                        is DataState.Loading -> {
                            state.value = state.value.copy(progressBarState = dataState.progressBarState)
                        }
                        is DataState.Data -> {
                            state.value =
                                state.value.copy(
                                    baseCoordinates = dataState.data!!,
                                    baseOffset = calculateCorrectionForDevice(
                                        coordinates = dataState.data!!,
                                        distance = state.value.distance,
                                        xOffset = state.value.xOffset,
                                        yOffset = state.value.yOffset
                                    ),
                                    vectorFromOriginPercent =
                                    state.value.run {
                                        calculateVectorFromOriginInPercentWithInputs(
                                            offsetX = xOffset, offsetY = yOffset, radius = targetRadius
                                        )
                                    }
                                )
                        }
                        is DataState.Response -> {
                            // UIComponent.None is only logged; any other component is queued for
                            // display.
                            when(val uiComponent = dataState.uiComponent) {
                                is UIComponent.None -> {
                                    Timber.i("mainViewmodel: ${uiComponent.message}")
                                }
                                else -> {
                                    appendToMessageQueue(uiComponent = uiComponent)
                                }
                            }
                        }
                    }
                }.launchIn(viewModelScope)
        } else if (device is NighthunterS35) {
            // The state builder set selectedZeroing for every device that is not a C35, so !!
            // holds here for NighthunterS35.
            initializeData(state.value.selectedZeroing!!)
                .onEach { dataState ->
                    when(dataState) {
                        is DataState.Loading -> {
                            state.value = state.value.copy(progressBarState = dataState.progressBarState)
                        }
                        is DataState.Data -> {
                            // baseCoordinates takes the loaded baseOffset, while the state's own
                            // baseOffset holds the preview computed from it and the current
                            // inputs.
                            state.value =
                                state.value.copy(
                                    baseCoordinates = dataState.data!!.baseOffset,
                                    baseOffset = calculateCorrectionForDevice(
                                        coordinates = dataState.data!!.baseOffset,
                                        distance = state.value.distance,
                                        xOffset = state.value.xOffset,
                                        yOffset = state.value.yOffset
                                    ),
                                    vectorFromOriginPercent =
                                    state.value.run {
                                        calculateVectorFromOriginInPercentWithInputs(
                                            offsetX = xOffset,
                                            offsetY = yOffset,
                                            radius = targetRadius
                                        )
                                    },
                                    reticleType = dataState.data!!.reticleType,
                                    reticleColor = dataState.data!!.reticleColor,
                                    reticleBrightness = dataState.data!!.reticleBrightness,
                                    initializationDataForZeroing = dataState.data
                                )
                        }
                        is DataState.Response -> {
                            when(val uiComponent = dataState.uiComponent) {
                                is UIComponent.None -> {
                                    Timber.i("mainViewmodel: ${uiComponent.message}")
                                }
                                else -> {
                                    appendToMessageQueue(uiComponent = uiComponent)
                                }
                            }
                        }

                    }
                }.launchIn(viewModelScope)
        } else {
            // Other devices start no load, so baseCoordinates keep their initial GuidedState
            // value.
            null
        }
    }

    /**
     * Single entry point for UI events and for the callbacks this ViewModel sets on dialogs. It
     * updates state synchronously on the caller's thread, and device I/O is started as flows in
     * viewModelScope.
     */
    fun onTriggerEvent(event: GuidedEvents) {
        when (event) {
            is GuidedEvents.TransmitChangesToDevice -> {
                try {
                    // newCoordinates is computed the same way as state.baseOffset, from the stored
                    // baseCoordinates and the current inputs, so it matches the preview shown for
                    // the same state.
                    val newCoordinates = calculateCorrectionForDevice(
                        coordinates = state.value.baseCoordinates,
                        distance = state.value.distance,
                        xOffset = state.value.xOffset,
                        yOffset = state.value.yOffset
                    )
                    // Limits are checked on absolute values. (60, -40) passes, while (61, 0) or
                    // (0, -41) throws and opens the argumentsOutOfBounds dialog, whose positive
                    // button clears the form.
                    if (
                        abs(newCoordinates.first) > 60 || abs(newCoordinates.second) > 40
                    ) {
                        throw ArgumentsOutOfBoundsException()
                    }
                    // The try only covers computing and launching. Failures inside the flows are
                    // turned into DataState.Response by the flows themselves. A device that is
                    // neither a C35 nor an S35 gets no send and no message.
                    sendJob = if (device is NighthunterC35) {
                        // discard receives the coordinates read from the device and resets the
                        // form onto them, so declining the mismatch dialog adopts the device's
                        // values.
                        trySendData(newCoordinates) {
                            onTriggerEvent(
                                GuidedEvents.ResetForm(baseCoordinates = it)
                            )
                        }.onEach { dataState ->
                            when (dataState) {
                                is DataState.Loading -> {
                                    state.value =
                                        state.value.copy(progressBarState = dataState.progressBarState)
                                }
                                is DataState.Data -> {
                                    // After a successful write, the written coordinates become the
                                    // new base. ResetForm then zeroes the offsets so that
                                    // baseOffset is recomputed from that base.
                                    state.value = state.value.copy(
                                        baseCoordinates = dataState.data!!
                                    )
                                    // ResetForm without an argument keeps the base just stored
                                    // above.
                                    onTriggerEvent(GuidedEvents.ResetForm())
                                }
                                is DataState.Response -> {
                                    appendToMessageQueue(uiComponent = dataState.uiComponent)
                                }
                            }
                        }.launchIn(viewModelScope)
                    } else if (device is NighthunterS35) {
                        // The stored initialization data is sent with the reticle values currently
                        // in the form. Its baseOffset and zeroingType remain the reference values
                        // that trySend compares with the device.
                        trySend(
                            newCoordinates =
                                newCoordinates,
                            data =
                                state.value.initializationDataForZeroing!!.copy(
                                    reticleType = state.value.reticleType!!,
                                    reticleColor = state.value.reticleColor!!,
                                    reticleBrightness = state.value.reticleBrightness!!
                                ),
                            discard = {
                                // The device's offset also becomes the reference for the next send.
                                state.value = state.value.copy(initializationDataForZeroing = state.value.initializationDataForZeroing?.copy(baseOffset = it))
                                onTriggerEvent(
                                    GuidedEvents.ResetForm(baseCoordinates = it)
                                )
                            }
                        ).onEach { dataState ->
                            when (dataState) {
                                is DataState.Loading -> {
                                    state.value =
                                        state.value.copy(progressBarState = dataState.progressBarState)
                                }
                                is DataState.Data -> {
                                    // The emitted data carries baseOffset equal to the written
                                    // coordinates, so the next transmit compares against what was
                                    // just sent.
                                    state.value = state.value.copy(
                                        baseCoordinates = dataState.data!!.baseOffset,
                                        initializationDataForZeroing = dataState.data
                                    )
                                    onTriggerEvent(GuidedEvents.ResetForm())
                                }
                                is DataState.Response -> {
                                    appendToMessageQueue(uiComponent = dataState.uiComponent)
                                }
                            }
                        }.launchIn(viewModelScope)
                    } else {
                        null
                    }
                } catch (e: IllegalArgumentException) {
                    Timber.e(e)
                    appendToMessageQueue(
                        uiComponent = UIComponent.ToastMessage("Out of bounds")
                    )
                } catch (e: ArgumentsOutOfBoundsException) {
                    Timber.e(e)
                    // The shared dialog's positive callback is replaced here, so pressing it
                    // clears the inputs rather than sending anything.
                    argumentsOutOfBounds.setPositiveCallback {
                        onTriggerEvent(
                            GuidedEvents.ResetForm()
                        )
                    }
                    appendToMessageQueue(
                        uiComponent = argumentsOutOfBounds
                    )
                }
            }
            is GuidedEvents.ForceSendToDevice -> {
                try {
                    // This path is reached from the positive button of the mismatch dialog. The
                    // coordinates are recomputed from the current state and checked against the
                    // same limits again.
                    val newCoordinates = calculateCorrectionForDevice(
                        coordinates = state.value.baseCoordinates,
                        distance = state.value.distance,
                        xOffset = state.value.xOffset,
                        yOffset = state.value.yOffset
                    )
                    if (
                        abs(newCoordinates.first) > 60 || abs(newCoordinates.second) > 40
                    ) {
                        throw ArgumentsOutOfBoundsException()
                    }
                    // Forcing skips the comparison with the device's stored coordinates. Only
                    // NighthunterC35 and NighthunterS35 are handled; any other device reaches the
                    // generic catch and shows unexpectedError.
                    if (device is NighthunterC35 || device is NighthunterS35) {
                        // forceSendNewCoordinates writes without reading the device first, so it
                        // has no mismatch path; only the success toast or unexpectedError can
                        // follow.
                        forceSendNewCoordinates(newCoordinates).onEach { dataState ->
                            when (dataState) {
                                is DataState.Loading -> {
                                    state.value =
                                        state.value.copy(progressBarState = dataState.progressBarState)
                                }
                                is DataState.Data -> {
                                    // The S35's reference follows, so its next send compares
                                    // against what was just written.
                                    state.value = state.value.copy(
                                        baseCoordinates = dataState.data!!,
                                        initializationDataForZeroing = state.value.initializationDataForZeroing?.copy(baseOffset = dataState.data!!)
                                    )
                                    onTriggerEvent(GuidedEvents.ResetForm())
                                }
                                is DataState.Response -> {
                                    appendToMessageQueue(uiComponent = dataState.uiComponent)
                                }
                            }
                        }.launchIn(viewModelScope)
                    } else {
                        throw Exception("unsupported!")
                    }
                } catch (e: IllegalArgumentException) {
                    appendToMessageQueue(
                        uiComponent = UIComponent.ToastMessage("Out of bounds")
                    )
                } catch (e: ArgumentsOutOfBoundsException) {
                    argumentsOutOfBounds.setPositiveCallback {
                        onTriggerEvent(
                            GuidedEvents.ResetForm()
                        )
                    }
                    appendToMessageQueue(
                        uiComponent = argumentsOutOfBounds
                    )
                } catch (e:java.lang.Exception) {
                    // Any other synchronous exception shows unexpectedError and also clears the
                    // form, unlike the two cases above.
                    appendToMessageQueue(
                        uiComponent = unexpectedError
                    )
                    onTriggerEvent(GuidedEvents.ResetForm())
                }
            }
            is GuidedEvents.OnRemoveHeadFromQueue -> {
                // Called by the UI after it has shown the head of errorQueue.
                removeHeadMessage()
            }
            is GuidedEvents.HorizontalOffsetChanged -> {
                // Text that cannot be parsed keeps the previous xOffset and vector but sets
                // xOffsetInvalid. The form can therefore mark the field as empty while calculations
                // go on with the last valid value.
                val offSetValue =
                    fromDisplay(
                        displayUnitType = state.value.xOffsetUnit,
                        str = event.xOffsetText
                    )
                Timber.i(offSetValue?.toPlainString())
                // With yOffset 4 and targetRadius 10, typing 3 gives xOffset 3 and vector (0.3,
                // 0.4). Typing text that cannot be parsed keeps both and only sets xOffsetInvalid.
                state.value = state.value.run {
                    copy(
                        xOffset = offSetValue ?: this.xOffset,
                        baseOffset = calculateCorrectionForDevice(
                            coordinates = baseCoordinates,
                            distance = this.distance,
                            xOffset = offSetValue ?: this.xOffset,
                            yOffset = this.yOffset
                        ),
                        xOffsetInvalid = offSetValue == null,
                        vectorFromOriginPercent = offSetValue?.let {
                            calculateVectorFromOriginInPercentWithInputs(
                                offsetX = it,
                                offsetY = this.yOffset,
                                radius = this.targetRadius
                            )
                        } ?: this.vectorFromOriginPercent
                    )
                }
                Timber.i(state.value.vectorFromOriginPercent.toString())
            }
            is GuidedEvents.VerticalOffsetChanged -> {
                // Same flow as the horizontal case, except that the raw text is also kept in
                // yOffsetText even when it cannot be parsed, so the field shows what was typed.
                val offSetValue =
                    fromDisplay(
                        displayUnitType = state.value.yOffsetUnit,
                        str = event.yOffsetText
                    )
                Timber.i(offSetValue?.toPlainString())
                state.value = state.value.run {
                    copy(
                        yOffsetText = event.yOffsetText,
                        yOffset = offSetValue ?: this.yOffset,
                        baseOffset = calculateCorrectionForDevice(
                            coordinates = baseCoordinates,
                            distance = this.distance,
                            xOffset = this.xOffset,
                            yOffset = offSetValue ?: this.yOffset
                        ),
                        yOffsetInvalid = offSetValue == null,
                        vectorFromOriginPercent = offSetValue?.let {
                            calculateVectorFromOriginInPercentWithInputs(
                                offsetX = this.xOffset,
                                offsetY = it,
                                radius = this.targetRadius
                            )
                        } ?: this.vectorFromOriginPercent
                    )
                }
                Timber.i(state.value.vectorFromOriginPercent.toString())
            }
            is GuidedEvents.DistanceInputChanged -> {
                // Distance only affects baseOffset. The vector is recomputed from the unchanged
                // offsets and radius, so it keeps the same value. A zero distance is treated like
                // text that cannot be parsed, because the click correction divides by it.
                val parsedDistance = fromDisplay(
                    displayUnitType = state.value.distanceUnit,
                    str = event.distance
                )?.takeIf { it.signum() != 0 }
                // For example, typing 0 keeps the previous distance and sets distanceInvalid, and
                // baseOffset is recomputed with that previous distance.
                state.value = state.value.run {
                    copy(
                        distance = parsedDistance ?: this.distance,
                        baseOffset = calculateCorrectionForDevice(
                            coordinates = this.baseCoordinates,
                            distance = parsedDistance ?: this.distance,
                            xOffset = this.xOffset,
                            yOffset = this.yOffset
                        ),
                        distanceInvalid = parsedDistance == null,
                        vectorFromOriginPercent =
                            calculateVectorFromOriginInPercentWithInputs(
                                offsetX = this.xOffset,
                                offsetY = this.yOffset,
                                radius = this.targetRadius
                            )
                    )
                }
            }

            is GuidedEvents.SelectedOrientationChanged -> {
                // This reverses calculateVectorFromOriginInPercentWithInputs by scaling the vector
                // from the UI by targetRadius: (0.5, -0.25) with radius 10 gives offsets 5 and
                // -2.5. The Float goes through Double into BigDecimal, so the product keeps the
                // float's binary digits.
                val newXOffset = BigDecimal(event.vectorFromOriginPercent.first.toDouble())
                    .multiply(state.value.targetRadius)
                val newYOffset = BigDecimal(event.vectorFromOriginPercent.second.toDouble())
                    .multiply(state.value.targetRadius)
                // The FromVector flags mark offsets that came from the orientation picker rather
                // than from typed text. baseOffset is computed from the new offsets, not from the
                // previous ones in state.
                state.value = state.value.copy(
                    xOffset = newXOffset,
                    xOffsetFromVector = true,
                    yOffset = newYOffset,
                    yOffsetFromVector = true,
                    vectorFromOrigin = event.vectorFromOrigin,
                    vectorFromOriginPercent = event.vectorFromOriginPercent,
                    vectorFromOriginInit = true,
                    baseOffset = calculateCorrectionForDevice(
                        coordinates = state.value.baseCoordinates,
                        distance = state.value.distance,
                        xOffset = newXOffset,
                        yOffset = newYOffset
                    )
                )
            }

            is GuidedEvents.ResetForm -> {
                // Clears the offsets and their flags and optionally moves the base to
                // event.baseCoordinates. Distance, targetRadius and the reticle settings are kept,
                // and baseOffset becomes the correction for zero offsets applied to the base.
                state.value = with(state.value) {
                    copy(
                        xOffset = BigDecimal.ZERO,
                        xOffsetFromVector = false,
                        xOffsetInvalid = false,
                        yOffsetText = "",
                        yOffset = BigDecimal.ZERO,
                        yOffsetFromVector = false,
                        yOffsetInvalid = false,
                        baseCoordinates = event.baseCoordinates ?: baseCoordinates,
                        baseOffset = calculateCorrectionForDevice(
                            coordinates = event.baseCoordinates ?: baseCoordinates,
                            distance = distance,
                            xOffset = BigDecimal.ZERO,
                            yOffset = BigDecimal.ZERO
                        ),
                        vectorFromOriginPercent = Pair(0.0F, 0.0F),
                        resetForm = true
                    )
                }
                // resetForm is true for about 50 ms and then cleared, so it acts as a short pulse
                // rather than a lasting state.
                viewModelScope.launch {
                    // If another ResetForm runs within those 50 ms, each launch clears the flag
                    // after its own delay.
                    delay(50)
                    state.value = state.value.copy(
                        resetForm = false
                    )
                }
            }
            is GuidedEvents.FormZeroingSpecificChanged -> {
                // Only the state changes here. The reticle values reach the device on the next S35
                // send or forced send, and both of these read them from state.
                state.value = state.value.copy(
                    reticleType = event.reticleType,
                    reticleColor = event.reticleColor,
                    reticleBrightness = event.reticleBrightness
                )
            }
            is GuidedEvents.Error -> {
                // Errors raised by the UI follow the same rule as loaded responses: None is only
                // logged.
                when(val uiComponent = event.uiComponent) {
                    is UIComponent.None -> {
                        Timber.e("mainEvents: ${uiComponent.message}")
                    }
                    else -> {
                        appendToMessageQueue(uiComponent = uiComponent)
                    }
                }
            }
            is GuidedEvents.ViewInitialized -> {}
            is GuidedEvents.TargetRadiusChanged -> {
                // The vector in percent is kept and the offsets are rescaled to the new radius.
                // For example, vector (0.5, 0) with the radius going from 10 to 20 moves xOffset
                // from 5 to 10 and keeps the vector at 0.5. If the text cannot be parsed or is zero,
                // the old radius is used again.
                val parsedRadius = fromDisplay(
                    displayUnitType = state.value.targetRadiusUnit,
                    str = event.radius
                )?.takeIf { it.signum() != 0 }
                // The multiplication uses the new radius when it parsed, so the offsets grow or
                // shrink with it. With an invalid radius, the offsets are recomputed from the
                // unchanged radius.
                val xAngle = BigDecimal(state.value.vectorFromOriginPercent.first.toDouble()).multiply(
                    parsedRadius ?: state.value.targetRadius
                )
                val yAngle =BigDecimal(state.value.vectorFromOriginPercent.second.toDouble()).multiply(
                    parsedRadius ?: state.value.targetRadius
                )
                // vectorFromOriginPercent is recomputed from the rescaled offsets, so it equals
                // the old vector up to its six-digit rounding.
                state.value = state.value.run {
                    copy(
                        targetRadius = parsedRadius ?: this.targetRadius,
                        baseOffset = calculateCorrectionForDevice(
                            coordinates = this.baseCoordinates,
                            distance = this.distance,
                            xOffset = xAngle,
                            yOffset = yAngle
                        ),
                        targetRadiusInvalid = parsedRadius == null,
                        xOffset = xAngle,
                        yOffset = yAngle,
                        vectorFromOriginPercent =
                        calculateVectorFromOriginInPercentWithInputs(
                            offsetX = xAngle,
                            offsetY = yAngle,
                            radius = parsedRadius ?: state.value.targetRadius
                        )
                    )
                }
            }
        }
    }

    /**
     * Turns offsets and distance into device coordinates in two steps: calculateOffsetCorrection
     * builds a correction from xOffset, yOffset and distance, and determineNewOffset applies it to
     * coordinates. NighthunterC35 uses ClipOnDevice.NighthunterC35, while NighthunterS35 and every
     * other device use ScopeDevice.NighthunterS35. Input events and both send paths go through
     * here, so a change here changes both the preview and what is written.
     */
    private fun calculateCorrectionForDevice(
        coordinates: Pair<Int, Int>,
        distance: BigDecimal,
        xOffset: BigDecimal,
        yOffset: BigDecimal
    ): Pair<Int, Int> {
        return when (device) {
            is NighthunterC35 -> {
                ClipOnDevice.NighthunterC35.calculateOffsetCorrection(
                    xOffset,
                    yOffset,
                    distance
                )
            }
            is NighthunterS35 -> {
                ScopeDevice.NighthunterS35.calculateOffsetCorrection(
                    xOffset,
                    yOffset,
                    distance
                )
            }
            else -> {
                ScopeDevice.NighthunterS35.calculateOffsetCorrection(
                    xOffset,
                    yOffset,
                    distance
                )
            }
        }.let {
            // The second when repeats the device choice, so both steps use the same device model.
            when (device) {
                is NighthunterC35 -> {
                    ClipOnDevice.NighthunterC35.determineNewOffset(
                        coordinates,
                        it
                    )
                }
                is NighthunterS35 -> {
                    ScopeDevice.NighthunterS35.determineNewOffset(
                        coordinates,
                        it
                    )
                }
                else -> {
                    ScopeDevice.NighthunterS35.determineNewOffset(
                        coordinates,
                        it
                    )
                }
            }
        }
    }

    /**
     * Exposes the same formatter that toDisplay uses, so values the UI formats itself look the
     * same.
     */
    fun getFormatter(): DecimalFormat {
        return formatter
    }

    /**
     * Converts value with displayUnitType, then limits its scale to the range from
     * minFractionDigits to maxFractionDigits with HALF_EVEN before formatting.
     */
    fun toDisplay(
        displayUnitType: MeasurementUnit,
        value: BigDecimal,
        minFractionDigits: Int,
        maxFractionDigits: Int
    ): String {

        // For example, 1.23456789 with a maximum of 4 becomes 1.2346. A BigDecimal of exactly
        // 0.12345 with a maximum of 4 becomes 0.1234, because HALF_EVEN rounds the tie to the even
        // digit.
        val userVal: BigDecimal = displayUnitType.convert(value, displayUnitType).run {
            if(scale() < minFractionDigits)
                setScale(minFractionDigits, RoundingMode.HALF_EVEN)
            else if(scale() > maxFractionDigits)
                setScale(maxFractionDigits, RoundingMode.HALF_EVEN)
            else
                this
        }

        return formatter.format(userVal)
    }

    /**
     * Parses user text into a number or returns null. Callers treat null as invalid input and keep
     * their previous value. The text is cleaned with fuzzyStringFromDisplay and read with
     * parseFormatter.
     */
    fun fromDisplay(
        displayUnitType: MeasurementUnit,
        str: String
    ): BigDecimal? {
        return try {
            val cropped: String = fuzzyStringFromDisplay(str)
            val value: Double = parseFormatter.parse(cropped).toDouble()
            // BigDecimal(Double) keeps the double's exact binary value, so a typed 0.1 arrives
            // with a long scale; the maxFractionDigits rounding in toDisplay shortens it for
            // display.
            BigDecimal(value)
        } catch (e: Exception) {
            // Returning null represents an error
            null
        }
    }

    /**
     * Writes coordinates to the selected image location of a NighthunterC35 only if the device
     * still holds the baseCoordinates loaded earlier. Loading is emitted first and Idle last
     * through finally. In between comes either Data with the written coordinates plus the success
     * toast, the mismatch dialog, or unexpectedError.
     */
    private fun trySendData(coordinates: Pair<Int, Int>, discard: (Pair<Int, Int>) -> Unit): Flow<DataState<Pair<Int, Int>>> = flow {
        emit(
            DataState.Loading(
                progressBarState = ProgressBarState.Loading
            )
        )
        // Declared outside the try so that the dialog's negative callback can still see it. It is
        // set before the comparison, so on a mismatch it holds the device's values.
        var serverVersion: Pair<Int, Int>? = null
        try {
            serverVersion = guideThermalService.requestImageLocationCoordinates(
                ImageLocation.fromString(state.value.selectedImageLocation!!.value)
            )
            // The comparison uses the state at the time the flow runs. For example, base (3, 5) on
            // screen but (4, 5) on the device throws and shows the mismatch dialog without writing
            // anything.
            if(state.value.baseCoordinates != serverVersion) {
                throw baseConfigurationChangedException
            }
            guideThermalService.setImageLocationCoordinates(
                ImageLocation.fromString(state.value.selectedImageLocation!!.value),
                coordinates
            )
            emit(
                DataState.Data(
                    data = coordinates
                )
            )
            emit(
                DataState.Response(
                    uiComponent = successSendToastMessage
                )
            )

        } catch (e: BaseConfigurationChangedException) {
            Timber.e(e)
            val dialog = baseConfigChangedDialog
            // The positive button force-writes the current inputs; the negative one hands the
            // device's values to discard.
            dialog.setPositiveCallback {
                onTriggerEvent(GuidedEvents.ForceSendToDevice)
            }
            dialog.setNegativeCallback {
                serverVersion?.let { discard(it) }
            }
            emit(
                DataState.Response(
                    uiComponent = baseConfigChangedDialog
                )
            )
        } catch (e: Exception) {
            Timber.e(e)
            emit(
                DataState.Response(
                    uiComponent = unexpectedError
                )
            )
        } finally {
            emit(
                DataState.Loading(
                    progressBarState = ProgressBarState.Idle
                )
            )
        }
    }

    /**
     * S35 counterpart of trySendData. It checks the device's zeroing type and then its zeroing
     * coordinates against data, and only when both match does it write the coordinates followed by
     * reticle type, color and brightness. Emissions follow the same order: Loading, one outcome,
     * then Idle.
     */
    private fun trySend(newCoordinates: Pair<Int, Int>, data: InitializationDataForZeroing, discard: (Pair<Int, Int>) -> Unit): Flow<DataState<InitializationDataForZeroing>> = flow {
        emit(
            DataState.Loading(
                progressBarState = ProgressBarState.Loading
            )
        )
        var serverVersion: Pair<Int, Int>? = null
        try {
            val currentZeroingType = guideThermalService.requestZeroingType()
            // A zeroing type mismatch throws before serverVersion is read. In that case the
            // dialog's negative button has nothing to discard and does nothing.
            if(data.zeroingType.value != currentZeroingType.value) {
                throw baseConfigurationChangedException
            }
            serverVersion = guideThermalService.requestZeroingLocationCoordinates()
            if (
                serverVersion != data.baseOffset
            ){
                throw baseConfigurationChangedException
            }
            // The four writes run one after another. If a later one throws, the earlier ones stay
            // on the device and only unexpectedError is shown.
            guideThermalService.setZeroingLocationCoordinates(newCoordinates)
            guideThermalService.setReticleType(data.reticleType)
            guideThermalService.setReticleColor(data.reticleColor)
            guideThermalService.setReticleBrightness(data.reticleBrightness)
            // Data carries the sent reticle values and the new coordinates as baseOffset, which
            // becomes the reference for the next comparison.
            emit(
                DataState.Data(
                    data = data.copy(
                        baseOffset = newCoordinates
                    )
                )
            )
            emit(
                DataState.Response(
                    uiComponent = successSendToastMessage
                )
            )
        } catch (e: BaseConfigurationChangedException) {
            Timber.e(e)
            val dialog = baseConfigChangedDialog
            dialog.setPositiveCallback {
                onTriggerEvent(GuidedEvents.ForceSendToDevice)
            }
            dialog.setNegativeCallback {
                serverVersion?.let { discard(it) }
            }
            emit(
                DataState.Response(
                    uiComponent = baseConfigChangedDialog
                )
            )
        } catch (e: Exception) {
            Timber.e(e)
            emit(
                DataState.Response(
                    uiComponent = unexpectedError
                )
            )
        } finally {
            emit(
                DataState.Loading(
                    progressBarState = ProgressBarState.Idle
                )
            )
        }
    }

    /**
     * Writes without reading or comparing first. For NighthunterS35 it writes the zeroing type,
     * the coordinates and the reticle settings from state. For any other device it writes the
     * coordinates to the selected image location, which needs selectedImageLocation to be set.
     */
    private fun forceSendNewCoordinates(coordinates: Pair<Int, Int>): Flow<DataState<Pair<Int, Int>>> = flow {
        emit(
            DataState.Loading(
                progressBarState = ProgressBarState.Loading
            )
        )
        try {
            if (device is NighthunterS35) {
                // The scope's selected zeroing type is made current again, then written like in
                // trySend.
                guideThermalService.setZeroingType(
                    de.midavia.devices.domain.thermal.guide.model.ZeroingType.fromString(state.value.selectedZeroing!!.value)
                )
                guideThermalService.setZeroingLocationCoordinates(coordinates)
                guideThermalService.setReticleType(state.value.reticleType!!)
                guideThermalService.setReticleColor(state.value.reticleColor!!)
                guideThermalService.setReticleBrightness(state.value.reticleBrightness!!)
            } else {
                val imageLocation = ImageLocation.fromString(state.value.selectedImageLocation!!.value)

                guideThermalService.setImageLocationCoordinates(imageLocation, coordinates)
            }
            emit(
                DataState.Data(
                    data = coordinates
                )
            )
            emit(
                DataState.Response(
                    uiComponent = successSendToastMessage
                )
            )

        } catch (e: Exception) {
            Timber.e(e)
            emit(
                DataState.Response(
                    uiComponent = unexpectedError
                )
            )
        } finally {
            emit(
                DataState.Loading(
                    progressBarState = ProgressBarState.Idle
                )
            )
        }
    }

    /**
     * Reads the coordinates stored for one image location on a NighthunterC35. It emits Loading,
     * then Data or unexpectedError, and Idle at the end through finally.
     */
    fun initializeData(imageLocation: ThermalScope.ImageLocation): Flow<DataState<Pair<Int, Int>>> = flow {
        emit(
            DataState.Loading(
                progressBarState = ProgressBarState.Loading
            )
        )
        try {
            val baseCoordinates = guideThermalService.requestImageLocationCoordinates(ImageLocation.fromString(imageLocation.value))
            Timber.i("Base coords: $baseCoordinates")
            val data = baseCoordinates
            emit(
                DataState.Data(
                    data = data
                )
            )
        } catch (e: Exception) {
            Timber.e(e)
            emit(
                DataState.Response(
                    uiComponent = unexpectedError
                )
            )
        } finally {
            emit(
                DataState.Loading(
                    progressBarState = ProgressBarState.Idle
                )
            )
        }
    }

    /**
     * S35 overload, chosen by the ZeroingType parameter. It first makes imageLocation the device's
     * active zeroing type, then reads the coordinates and reticle settings, so they belong to that
     * type. The result is the reference that trySend uses later.
     */
    fun initializeData(imageLocation: ThermalScope.ZeroingType): Flow<DataState<InitializationDataForZeroing>> = flow {
        emit(
            DataState.Loading(
                progressBarState = ProgressBarState.Loading
            )
        )
        try {
            guideThermalService.setZeroingType(
                de.midavia.devices.domain.thermal.guide.model.ZeroingType.fromString(
                    imageLocation.value
                )
            )
            val baseCoordinates = guideThermalService.requestZeroingLocationCoordinates()
            val reticleType = guideThermalService.requestReticleType()
            val reticleColor = guideThermalService.requestReticleColor()
            val reticleBrightness = guideThermalService.requestReticleBrightness()
            Timber.i("Base coords: $baseCoordinates")
            // zeroingType is kept as passed in; trySend compares its value with the type the
            // device reports at send time.
            val data = InitializationDataForZeroing(
                zeroingType = imageLocation,
                baseOffset = baseCoordinates,
                reticleType = reticleType,
                reticleColor = reticleColor,
                reticleBrightness = reticleBrightness
            )
            emit(
                DataState.Data(
                    data = data
                )
            )
        } catch (e: Exception) {
            Timber.e(e)
            emit(
                DataState.Response(
                    uiComponent = unexpectedError
                )
            )
        } finally {
            emit(
                DataState.Loading(
                    progressBarState = ProgressBarState.Idle
                )
            )
        }
    }

    /**
     * Mutates the Queue held in state in place before publishing it.
     */
    private fun appendToMessageQueue(uiComponent: UIComponent) {
        val queue = state.value.errorQueue
        queue.add(uiComponent)
        // Set an empty queue first so the same queue instance is seen as a new value
        state.value = state.value.copy(errorQueue = Queue(mutableListOf()))
        state.value = state.value.copy(errorQueue = queue)
    }

    /**
     * Removes the head after the UI has shown it, and republishes the queue with the same
     * empty-then-real swap as appendToMessageQueue. An exception from remove is only logged.
     */
    private fun removeHeadMessage() {
        try {
            val queue = state.value.errorQueue
            queue.remove()
            state.value = state.value.copy(errorQueue = Queue(mutableListOf()))
            state.value = state.value.copy(errorQueue = queue)
        } catch (e: Exception) {
            Timber.i("Nothing to remove from DialogQueue")
        }
    }

    /**
     * initJob is cancelled explicitly. Other flows launched in viewModelScope stop when that scope
     * is cancelled as the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        initJob?.cancel()
    }

    /**
     * Divides each offset by radius to six decimals with HALF_EVEN. Offsets (5, -2.5) with radius
     * 10 give (0.5, -0.25), and 1 with radius 3 gives 0.333333. A zero radius makes divide throw
     * ArithmeticException; the radius event filters zero out before its values get here.
     */
    private fun calculateVectorFromOriginInPercentWithInputs(offsetX: BigDecimal, offsetY: BigDecimal, radius: BigDecimal): Pair<Float, Float> {
        val xDegas = offsetX.divide(radius, 6, RoundingMode.HALF_EVEN).toFloat()
        val yDegas = offsetY.divide(radius, 6, RoundingMode.HALF_EVEN).toFloat()
        return Pair(
            first = xDegas,
            second = yDegas
        ).also {
            Timber.i("new pair: $it")
        }
    }
}
