/*
 * A view model holding a mutable serial string and a state flow for a debugging flag.
 */
package de.midavia.beretta.ui_veracity

import androidx.lifecycle.SavedStateHandle
import de.midavia.beretta.GenericViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

class VeracityStartViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : GenericViewModel() {

    /**
     * Starts empty, and callers assign it directly.
     */
    var deviceSerial: String = ""
    /**
     * Starts false, and each new collector receives the current value at once.
     */
    val debuggingEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
}
