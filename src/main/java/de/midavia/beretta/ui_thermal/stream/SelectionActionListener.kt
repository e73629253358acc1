/*
 * Runs a menu action chosen while media items are selected. It acts on the fragment's view models
 * and on the selection state captured when the listener was built.
 */
package de.midavia.beretta.ui_thermal.stream

import de.midavia.beretta.core.ListSelectState
import de.midavia.beretta.shared.model.thermaldevice.ThermalFile
import de.midavia.beretta.ui_thermal.R

internal class SelectionActionListener(
    private val fragment: ThermalStreamFragment,
    private val state: ListSelectState
) : (Int) -> Unit {
    override fun invoke(itemId: Int) {
        with(fragment) {
            when (itemId) {
                R.id.action_delete -> {
                    // The cast throws ClassCastException if the captured state is not a
                    // MultiSelect.
                    actionDelete((state as ListSelectState.MultiSelect<ThermalFile>).selection.toList())
                }
                R.id.action_save_locally -> {
                    thermalStreamViewModel.mediaStoreHandler.insertFilesIntoMediaCollection(
                        requireActivity(),
                        (state as ListSelectState.MultiSelect<ThermalFile>).selection.toList()
                    )

                    // Switching back to single-select right after the save request leaves
                    // multi-select mode.
                    mediaSelectViewModel.setSelectState(ListSelectState.SingleSelect)
                }
                R.id.action_cancle -> {
                    mediaSelectViewModel.setSelectState(ListSelectState.SingleSelect)
                }
            }
        }
    }
}
