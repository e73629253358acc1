package de.midavia.beretta.ui_thermal.media

import de.midavia.beretta.core.ListSelectState
import kotlinx.coroutines.delay

/**
 * Switches the media list back to single select after a short delay.
 */
internal class SingleSelectAfterDelay(
    private val fragment: ThermalMediaFragment,
) {
    suspend fun run() {
        // Suspends 250 ms first; if the caller is cancelled during the wait, the state is not
        // reset.
        delay(250)
        fragment.mediaSelectViewModel.setSelectState(ListSelectState.SingleSelect)
    }
}
