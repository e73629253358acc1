/*
 * Handles a file-listing result. A failure is only logged. A success fills the fragment's adapter
 * and the view model's file list, then attaches the adapter to the recycler view.
 */
package de.midavia.beretta.ui_thermal.media

import androidx.lifecycle.lifecycleScope
import de.midavia.beretta.shared.model.thermaldevice.ThermalFile
import kotlinx.coroutines.launch
import timber.log.Timber

internal class LoadFilesCallback(
    private val fragment: ThermalMediaFragment
) : (Result<List<ThermalFile>>) -> Unit {
    override fun invoke(result: Result<List<ThermalFile>>) {
        Timber.d("Requested files: $result")
        // The early return leaves the displayed list and the view model unchanged.
        result.exceptionOrNull()?.let {
            Timber.e("Error loading files: $it")
            return
        }

        val files = result.getOrThrow()
        fragment.lifecycleScope.launch {
            // Only the displayed list is sorted by name, descending; the view model keeps the
            // received order.
            fragment.viewAdapter.updateList(files.sortedByDescending { it.name })
            fragment.mediaSelectViewModel.fileList.clear()
            fragment.mediaSelectViewModel.fileList.addAll(files)
            fragment.recyclerView.adapter = fragment.viewAdapter
        }
    }
}
