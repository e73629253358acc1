/*
 * Base ViewModel that broadcasts one-off GenericEvent values to collectors through a shared flow.
 * The flow is exposed read-only, and events are emitted from a coroutine.
 */
package de.midavia.beretta

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

abstract class GenericViewModel : ViewModel() {

    private val _event = MutableSharedFlow<GenericEvent>()
    val event: SharedFlow<GenericEvent> = _event.asSharedFlow()

    fun emitEvent(ev: GenericEvent) {
        // Launched in viewModelScope, so callers need not suspend and the launch is cancelled when
        // the ViewModel is cleared. With default settings the flow neither replays nor buffers, so
        // an event emitted while nobody collects is lost.
        viewModelScope.launch { _event.emit(ev) }
    }
}
