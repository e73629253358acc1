/*
 * Builds the zeroing screen's state once from navigation arguments in SavedStateHandle, then
 * updates it in response to UI events. The mode, device and selection are read eagerly in init,
 * and construction throws if any of them is missing. The device type decides whether the selection
 * is parsed as an image location or as a zeroing type, and that choice also sets the top-bar
 * title. Back navigation is not held in state but is signalled through navBackChannel.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.shared.model.thermaldevice.NighthunterC35
import de.midavia.beretta.shared.model.thermaldevice.ThermalScope
import de.midavia.beretta.ui_thermal_scope_zeroing.navigation.ARG_DEVICE
import de.midavia.beretta.ui_thermal_scope_zeroing.navigation.ARG_MODE
import de.midavia.beretta.ui_thermal_scope_zeroing.navigation.ARG_SELECTED_IMAGE_LOCATION
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.channels.Channel

@HiltViewModel
class ZeroingViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    @Named("imageLocationTitle") private val imageLocationTitle: String,
    val appBroadcast: AppBroadcast
): ViewModel() {
    /**
     * Both branches of init assign this, so it is set once construction finishes.
     */
    lateinit var state: MutableState<ZeroingState>
    /**
     * CONFLATED keeps only the latest element, so trySend does not suspend, and several back
     * presses sent before a collector reads collapse into one.
     */
    val navBackChannel = Channel<Unit>(Channel.CONFLATED)
    val mode: ZeroingModes

    init {
        // Any name other than "manual" becomes GUIDED; for example, "foo" gives GUIDED with page
        // index 0.
        this.mode = ZeroingModes.build(savedStateHandle.get<String>(ARG_MODE)!!)

        // The value stored under ARG_DEVICE must be a ThermalScope instance, and a missing value
        // throws at the !!.
        val device: ThermalScope = savedStateHandle.get<ThermalScope>(ARG_DEVICE)!!
        // Holds an image location for NighthunterC35 devices, otherwise a zeroing type
        val selected: String =
            savedStateHandle.get<String>(ARG_SELECTED_IMAGE_LOCATION)!!

        // Only NighthunterC35 uses image locations; every other device is treated as using zeroing
        // types.
        if (device is NighthunterC35) {
            val imageLocation: ThermalScope.ImageLocation =
                ThermalScope.ImageLocation.fromString(selected)

            // A blank device comment falls back to the injected title plus the letter, so a blank
            // imageLocationCommentB yields imageLocationTitle followed by " B". Because the when
            // is an exhaustive expression, adding an ImageLocation value requires a new branch
            // here.
            val title: String = when (imageLocation) {
                ThermalScope.ImageLocation.A -> {
                    if (device.imageLocationCommentA.isBlank())
                        "$imageLocationTitle A"
                    else
                        device.imageLocationCommentA
                }
                ThermalScope.ImageLocation.B -> {
                    if (device.imageLocationCommentB.isBlank())
                        "$imageLocationTitle B"
                    else
                        device.imageLocationCommentB
                }
                ThermalScope.ImageLocation.C -> {
                    if (device.imageLocationCommentC.isBlank())
                        "$imageLocationTitle C"
                    else
                        device.imageLocationCommentC
                }
            }

            // In this branch selectedZeroing keeps its null default.
            state = mutableStateOf(
                ZeroingState(
                    device = device,
                    selectedImageLocation = imageLocation,
                    mode = mode,
                    topBarTitle = title,
                )
            )
        }
        else {
            val zeroing: ThermalScope.ZeroingType = ThermalScope.ZeroingType.fromString(selected)

            // These titles are fixed text rather than resources, and each new ZeroingType needs
            // its own branch for this expression to compile.
            val title: String = when (zeroing) {
                ThermalScope.ZeroingType.A -> "Zeroing A"
                ThermalScope.ZeroingType.B -> "Zeroing B"
                ThermalScope.ZeroingType.C -> "Zeroing C"
                ThermalScope.ZeroingType.D -> "Zeroing D"
                ThermalScope.ZeroingType.E -> "Zeroing E"
            }

            // In this branch selectedImageLocation keeps its null default.
            state = mutableStateOf(
                ZeroingState(
                    device = device,
                    selectedZeroing = zeroing,
                    mode = mode,
                    topBarTitle = title,
                )
            )
        }
    }

    /**
     * Error and OnRemoveHeadFromQueue fall into the empty else branch and change nothing here.
     */
    fun onTriggerEvent(event: ZeroingEvents) {
        when (event) {
            is ZeroingEvents.OnNavigateBack -> {
                navBackChannel.trySend(Unit)
            }
            is ZeroingEvents.InitialNavigationDone -> {
                // Assigning a new copy to state.value is what notifies Compose readers, because
                // ZeroingState's fields cannot be changed in place.
                state.value = state.value.copy(
                    hasNavigated = true
                )
            }
            else -> {}
        }
    }
}
