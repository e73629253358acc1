/*
 * Callback that passes every list select state change straight to the view model's setSelectState
 * without filtering it.
 */
package de.midavia.beretta.ui_thermal.media

import de.midavia.beretta.core.ListSelectState
import de.midavia.beretta.shared.adapters.MediaSelectViewModel

internal class SelectStateForwarder(private val viewModel: MediaSelectViewModel): (ListSelectState) -> Unit {

    override fun invoke(selectState: ListSelectState) {
        viewModel.setSelectState(selectState)
    }

}
