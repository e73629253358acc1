/*
 * Handles the media toolbar's menu clicks. Only the edit action has an effect: it switches the
 * file list to multi-select mode.
 */
package de.midavia.beretta.ui_thermal.media

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import de.midavia.beretta.core.ListSelectState
import de.midavia.beretta.shared.model.thermaldevice.ThermalFile
import de.midavia.beretta.ui_thermal.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ToolbarMenuItemClickListener(
    private val fragment: ThermalMediaFragment
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        when (menuItem?.itemId) {
            R.id.action_edit -> {
                fragment.lifecycleScope.launch {
                    // The 250 ms pause runs in the fragment's lifecycle scope, so cancelling that
                    // scope skips the switch.
                    delay(250L)
                    fragment.mediaSelectViewModel.setSelectState(ListSelectState.MultiSelect<ThermalFile>())
                }
            }
        }
        // Every click, including a null or unknown item, is reported as handled.
        return true
    }
}
