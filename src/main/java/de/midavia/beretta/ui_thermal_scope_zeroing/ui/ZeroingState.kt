/*
 * Holds an immutable snapshot of the zeroing screen. ZeroingViewModel sets selectedImageLocation
 * for NighthunterC35 devices and selectedZeroing otherwise, leaving the other null, and it
 * replaces the snapshot through copy.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui

import de.midavia.beretta.core.ProgressBarState
import de.midavia.beretta.core.Queue
import de.midavia.beretta.core.UIComponent
import de.midavia.beretta.shared.model.thermaldevice.ThermalScope

data class ZeroingState(
    val device: ThermalScope,
    val selectedImageLocation: ThermalScope.ImageLocation? = null,
    val selectedZeroing: ThermalScope.ZeroingType? = null,
    val mode: ZeroingModes,
    val topBarTitle: String = "",
    val hasNavigated: Boolean = false,
    val progressBarState: ProgressBarState = ProgressBarState.Idle,
    val errorQueue: Queue<UIComponent> = Queue(mutableListOf()),
)
