/*
 * Backs the rifle profile list screen with one state flow that merges profiles, the user and the
 * device's cartridge lists. Three flows collected in init each replace one field of the state by
 * copy, so the latest value from each source survives. Reordering, deleting and duplicating
 * profiles go to the profile repository, while cartridge list changes and imports go to the device
 * manager.
 */
package de.midavia.beretta.ui_ballistics.fragments

import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.repository.ProfileRepository
import de.midavia.beretta.ballistics_domain.repository.UserRepository
import de.midavia.beretta.device_manager.DeviceManager
import de.midavia.beretta.shared.model.CartridgeList
import de.midavia.beretta.shared.model.CartridgeListDto
import de.midavia.beretta.shared.model.toDomainModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import timber.log.Timber

@HiltViewModel
class ProfileListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val profileRepository: ProfileRepository,
    private val userRepository: UserRepository,
    val deviceManager: DeviceManager,
) : GenericViewModel() {

    /**
     * Every update replaces the whole value via copy instead of mutating it, so collectors see
     * each change.
     */
    val state = MutableStateFlow(ProfileListState())

    init {
        // If any profile lacks a sort order, every profile gets its list position as index, e.g.
        // three profiles become 0, 1, 2; once all have one, this check no longer starts a rewrite.
        profileRepository.list.onEach { list ->
            state.value = state.value.copy(profiles = list)
            // Assign sort indices by list position if any profile has none yet
            if (list.any { it.profile.sortOrder == null }) {
                viewModelScope.launch(Dispatchers.IO) {
                    list.forEachIndexed { index, profile ->
                        profileRepository.setSortIndexOfProfile(profile.profile.id, index)
                    }
                }
            }
        }.launchIn(viewModelScope)

        userRepository.getUser().onEach { domain ->
            state.value = state.value.copy(user = domain)
        }.launchIn(viewModelScope)

        deviceManager.getCartridgeListsState().onEach { list ->
            state.value = state.value.copy(cartridgeLists = list)
        }.launchIn(viewModelScope)
    }

    /**
     * Bounds are checked against the profile snapshot taken here, not the list as it is when the
     * launched writes run.
     */
    fun changeSortOrder(profileToMove: RifleProfile, originalIndex: Int, destinationIndex: Int) {
        Timber.i("$originalIndex to $destinationIndex")
        val profiles = state.value.profiles
        if (originalIndex < 0 || originalIndex >= profiles.size) {
            Timber.w("Original index os out of bounds.")
            return
        }
        if (destinationIndex < 0 || destinationIndex >= profiles.size) {
            Timber.w("Destination index os out of bounds.")
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Move profile with originalIndex to destinationIndex
            val profileToGetDestinationIndex = profiles[destinationIndex]
            profileRepository.setSortIndexOfProfile(profileToGetDestinationIndex.profile.id, originalIndex)
            profileRepository.setSortIndexOfProfile(profileToMove.profile.id, destinationIndex)

        }
    }

    fun deleteRifleProfile(id: Int) {
        viewModelScope.launch {
            profileRepository.deleteProfile(id)
        }
    }

    /**
     * Returns the same list when the device manager accepts it, otherwise null.
     */
    fun addCartridgeList(cartridgeList: CartridgeList) = if (deviceManager.addCartridgeList(cartridgeList)) cartridgeList else null

    suspend fun duplicateProfile(rifleProfile: RifleProfile) = profileRepository.duplicateProfile(rifleProfile)

    fun deleteCartridgeList(cartridgeList: CartridgeList) = deviceManager.removeCartridgeList(cartridgeList)

    /**
     * Reads a shared cartridge list file (a JSON array of lists, as the share writes it) and adds
     * each list; a list whose name already exists is skipped. A cancelled pick (null) does nothing.
     */
    fun importCartridgeList(uri: Uri?, contentResolver: ContentResolver) {
        uri ?: return
        viewModelScope.launch {
            try {
                val lists = withContext(Dispatchers.IO) {
                    // A null stream yields an empty list, so nothing is added.
                    val text = contentResolver.openInputStream(uri)?.bufferedReader()?.use { it.readText() } ?: return@withContext listOf()
                    // Unknown keys are ignored, and with explicitNulls off, missing nullable
                    // fields decode as null.
                    Json { ignoreUnknownKeys = true; explicitNulls = false }
                        .decodeFromString(ListSerializer(CartridgeListDto.serializer()), text)
                }
                // The result of each add is ignored, so a rejected list does not stop the others.
                lists.forEach { deviceManager.addCartridgeList(it.toDomainModel()) }
            } catch (e: Exception) {
                // A read or parse failure adds nothing, but a failure partway through the adds
                // keeps the lists already added.
                Timber.e(e)
            }
        }
    }
}
