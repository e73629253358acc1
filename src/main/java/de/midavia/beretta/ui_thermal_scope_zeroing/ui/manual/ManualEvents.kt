/*
 * Lists the events the manual zeroing screen can raise: view setup, stream start, four moves,
 * reset, factory default, removing a queue head and an error.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual

import androidx.compose.ui.unit.IntSize
import de.lanrotia.thermal_stream.ThermalStream
import de.midavia.beretta.core.UIComponent

sealed class ManualEvents{

    /**
     * Carries the view's offset size and the stream to show.
     */
    data class ViewInitialized(val offset: IntSize, val streamer: ThermalStream): ManualEvents()

    object StartStream: ManualEvents()

    object MoveUp: ManualEvents()

    object MoveDown: ManualEvents()

    object MoveLeft: ManualEvents()

    object MoveRight: ManualEvents()

    object Reset: ManualEvents()

    object FactoryDefault: ManualEvents()

    object OnRemoveHeadFromQueue: ManualEvents()

    /**
     * Wraps the UI component that describes the error.
     */
    data class Error(val uiComponent: UIComponent): ManualEvents()
}
