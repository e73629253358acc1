/*
 * Reacts to the flow's completion value by showing a success toast, returning the list to single
 * select and reloading the files; the emitted value itself is ignored.
 */
package de.midavia.beretta.ui_thermal.media

import android.widget.Toast
import de.midavia.beretta.core.ListSelectState
import de.midavia.beretta.ui_thermal.R
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteResultCollector(
    private val fragment: ThermalMediaFragment,
) : FlowCollector<Exception?> {
    override suspend fun emit(value: Exception?) {
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.toast_success_delete), Toast.LENGTH_SHORT).show()
        fragment.mediaSelectViewModel.setSelectState(ListSelectState.SingleSelect)
        fragment.loadFiles()
    }
}
