/*
 * Holds the dope card options dialog state and sends it to the profile repository. The card data
 * and the profile are LiveData backed by the SavedStateHandle under the keys "dopeData" and
 * "profile". Reordering changes the column objects in place and then calls reloadView.
 * saveDopeCardSettings sends the current settings and columns to the repository.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import de.midavia.beretta.ballistics_domain.model.engine.DopeCardData
import de.midavia.beretta.ballistics_domain.model.profile.Profile
import de.midavia.beretta.ballistics_domain.repository.ProfileRepository

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DialogDopeCardOptionsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    val dopeCardData: MutableLiveData<DopeCardData> = savedStateHandle.getLiveData("dopeData")
    val profile: MutableLiveData<Profile> = savedStateHandle.getLiveData("profile")
    /**
     * Set by the view; it is needed because changing a column's sortOrder does not emit a new
     * LiveData value.
     */
    var reloadView: (() -> Unit)? = null

    fun saveDopeCardSettings() {
        // Returns without saving if the profile, the settings or the columns are missing.
        val id = profile.value?.id ?: return
        val settings = dopeCardData.value?.settings ?: return
        val columns = dopeCardData.value?.columns ?: return

        CoroutineScope(Dispatchers.IO).launch {
            profileRepository.saveProfileSettings(id, settings, columns)
        }
    }

    fun reorderColumns(sourceIndex: Int, destinationIndex: Int) {
        val data = dopeCardData.value ?: return
        val columns = data.columns?: return

        if (destinationIndex >= 0 && destinationIndex <= columns.size - 1) {
            // Swaps sortOrder values: with source 2 and destination 1, the column at 2 gets 1 and
            // the column at 1 gets 2. A side with no matching column is skipped.
            val from = columns.firstOrNull { it.sortOrder == sourceIndex }
            val to = columns.firstOrNull { it.sortOrder == destinationIndex }
            from?.sortOrder = destinationIndex
            to?.sortOrder = sourceIndex
            reloadView?.invoke()
        }
    }

}
