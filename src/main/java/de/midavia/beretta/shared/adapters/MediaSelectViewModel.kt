/*
 * Holds thermal media files for a selection screen and publishes the list's selection mode as a
 * StateFlow, starting in single select.
 */
package de.midavia.beretta.shared.adapters

import androidx.lifecycle.ViewModel
import de.midavia.beretta.core.ListSelectState
import de.midavia.beretta.shared.model.thermaldevice.ThermalFile
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MediaSelectViewModel @Inject constructor():
    ViewModel() {

    val fileList: MutableList<ThermalFile> = mutableListOf()

    var viewStateSelect: ListSelectState = ListSelectState.SingleSelect
    val selectState: StateFlow<ListSelectState>
        get() = _selectState
    /**
     * Seeded once from viewStateSelect at construction. Later writes to that var do not reach the
     * flow; only setSelectState changes it.
     */
    private val _selectState = MutableStateFlow(viewStateSelect)

    fun setSelectState(state: ListSelectState) {
        _selectState.value = state
    }
}
