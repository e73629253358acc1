/*
 * Downloads the multi-selected files through the fragment, then returns the list to single select;
 * any exception, including a failed cast, is logged and leaves the select state unchanged.
 */
package de.midavia.beretta.ui_thermal.media

import de.midavia.beretta.core.ListSelectState
import de.midavia.beretta.shared.model.thermaldevice.ThermalFile
import timber.log.Timber

internal class DownloadSelectionTask(
    private val fragment: ThermalMediaFragment,
    private val listSelectState: ListSelectState,
) {
    suspend fun run() {
        try {
            fragment.downloadFileSelection((listSelectState as ListSelectState.MultiSelect<ThermalFile>).selection)
            fragment.mediaSelectViewModel.setSelectState(ListSelectState.SingleSelect)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
