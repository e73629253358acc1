/*
 * Holds an immutable snapshot of manual zeroing: the scope, chosen image location and zeroing
 * type, stream handle and readiness, device and box offsets, progress, and queued UI errors.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual

import androidx.compose.ui.unit.IntSize
import de.lanrotia.thermal_stream.ThermalStream
import de.midavia.beretta.core.ProgressBarState
import de.midavia.beretta.core.Queue
import de.midavia.beretta.core.UIComponent
import de.midavia.beretta.shared.model.thermaldevice.ThermalScope
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.ZeroingModes

/**
 * Defaults give no stream, an unplaced 80 by 60 box, idle progress and a fresh empty error queue,
 * while copy() keeps the same queue object.
 */
data class ManualState(
    val device: ThermalScope,
    val selectedImageLocation: ThermalScope.ImageLocation? = null,
    val selectedZeroing: ThermalScope.ZeroingType? = null,
    val mode: ZeroingModes,
    val baseBoxOffset: IntSize? = null,
    val initialDeviceOffset: Pair<Int, Int>,
    val deviceOffset: Pair<Int, Int>,
    val streamer: ThermalStream? = null,
    val isStreamReady: Boolean = false,
    val boxOffset: IntSize = IntSize(80, 60),
    val isBoxPlaced: Boolean = false,
    val progressBarState: ProgressBarState = ProgressBarState.Idle,
    val errorQueue: Queue<UIComponent> = Queue(mutableListOf()),
)
