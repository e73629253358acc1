/*
 * Wraps a MediaSelectViewModel as a function, so a ListSelectState can be passed straight to
 * setSelectState.
 */
package de.midavia.beretta.ui_thermal.stream

import de.midavia.beretta.core.ListSelectState
import de.midavia.beretta.shared.adapters.MediaSelectViewModel

internal class MediaSelectStateSetter(private val receiver: MediaSelectViewModel) : (ListSelectState) -> Unit {
    override fun invoke(p1: ListSelectState) = receiver.setSelectState(p1)
}
