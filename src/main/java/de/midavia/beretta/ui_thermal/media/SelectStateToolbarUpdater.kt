/*
 * Reacts to a list select state by changing the fragment's toolbar menu and the flags on the view
 * model's file list. Single select shows only the edit item, installs a separate click listener
 * and clears selection and multi-select display on every file. Multi select hides edit, shows
 * every other item and installs a listener that closes over that state, so delete and download act
 * on its selection. Each action is launched in the fragment's lifecycle scope and is cancelled
 * with that scope.
 */
package de.midavia.beretta.ui_thermal.media

import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import de.midavia.beretta.core.ListSelectState
import de.midavia.beretta.ui_thermal.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SelectStateToolbarUpdater(private val fragment: ThermalMediaFragment): suspend (ListSelectState) -> Unit {

    override suspend fun invoke(selectState: ListSelectState) {
        if (selectState is ListSelectState.SingleSelect) {
            // Show only the edit item for single select
            fragment.toolbar?.menu?.let { menu ->
                for (i in 0 until menu.size()) {
                    val item = menu.getItem(i)
                    if (item.itemId == R.id.action_edit) {
                        item.isVisible = true
                    } else {
                        item.isVisible = false
                    }
                }
            }
            // This replaces any multi-select listener. If the toolbar is null, both the menu
            // change and the listener change are skipped.
            fragment.toolbar?.setOnMenuItemClickListener(ToolbarMenuItemClickListener(fragment))

            // Leaving multi select resets isSelected and displayMultiSelect on each file, so no
            // earlier selection stays marked.
            fragment.mediaSelectViewModel.fileList.forEach {
                it.isSelected = false
                it.displayMultiSelect.value = false
            }
        } else if (selectState is ListSelectState.MultiSelect<*>) {
            // Show all items except edit for multi select
            fragment.toolbar?.menu?.let { menu ->
                for (i in 0 until menu.size()) {
                    val item = menu.getItem(i)
                    if (item.itemId == R.id.action_edit) {
                        item.isVisible = false
                    } else {
                        item.isVisible = true
                    }
                }
            }
            // The listener captures this selectState, so its selection and listeners come from the
            // state at the time it was installed. A later state change installs a new listener.
            fragment.toolbar?.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem?): Boolean {
                    when (item?.itemId) {
                        R.id.action_stop_multi_select -> fragment.lifecycleScope.launch { SingleSelectAfterDelay(fragment).run() }
                        R.id.action_delete -> {
                            // An empty selection only shows a toast, and nothing is launched.
                            if (selectState.selection.size == 0) {
                                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.no_files_selected), Toast.LENGTH_SHORT).show()
                            } else {
                                fragment.lifecycleScope.launch { DeleteFilesJob(selectState, fragment).run() }
                            }
                        }
                        R.id.action_download -> {
                            if (selectState.selection.size > 0) {
                                // The sheet is shown only when no added fragment has this tag, so
                                // repeated taps do not stack sheets, but a download task is still
                                // launched on each tap.
                                val check = fragment.parentFragmentManager.findFragmentByTag("mediaDownload")
                                if (check == null || !check.isAdded) {
                                    fragment.firmwareUpdateSheet.show(fragment.parentFragmentManager, "mediaDownload")
                                }
                                // The download runs on the IO dispatcher instead of the main
                                // thread.
                                fragment.lifecycleScope.launch(Dispatchers.IO) { DownloadSelectionTask(fragment, selectState).run() }
                            } else {
                                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.no_files_selected), Toast.LENGTH_SHORT).show()
                            }
                        }
                        R.id.action_select_all -> {
                            selectState.listeners.forEach { it.onSelectAll() }
                        }
                        R.id.action_unselect_all -> {
                            selectState.listeners.forEach { it.onDeselectAll() }
                        }
                    }
                    // Returns true for every item, including ids not matched above, so each click
                    // counts as handled.
                    return true
                }
            })
            // Only the display flag is switched on here, and isSelected values are left unchanged.
            fragment.mediaSelectViewModel.fileList.forEach {
                it.displayMultiSelect.value = true
            }
        }
    }

}
