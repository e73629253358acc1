/*
 * Keeps the screen state for one profile's bullet profiles. It observes the profile from the
 * repository and, on each emission, pairs it with the suggested bullet profiles for the profile's
 * cartridge, minus those already linked. The three actions start repository writes in the view
 * model scope and never set state themselves, so the screen changes only when the observed profile
 * flow emits again.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile
import de.midavia.beretta.ballistics_domain.model.profile.ProfileBulletProfileCrossRef
import de.midavia.beretta.ballistics_domain.repository.ProfileRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BulletProfileListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val profileRepository: ProfileRepository
) : GenericViewModel() {

    /**
     * Read from the saved-state arguments; the `!!` throws during construction if "profileId" is
     * missing.
     */
    var profileId: Int = savedStateHandle["profileId"]!!

    val state = MutableStateFlow(BulletProfileListState())

    init {
        // Collection lasts as long as the view model, and every emission recomputes the
        // suggestions. The `!!` on cartridge throws if the profile has no cartridge.
        profileRepository.getProfile(profileId)
            .map { profile ->
                // get all possible profiles to that cartridge, remove those already associated
                val allPossibleProfiles =
                    profileRepository.getBulletProfileSuggestions(cartridgeName = profile.profile.cartridge!!.name)
                // Keeps only the suggestions that match no linked bullet profile on manufacturer,
                // style and cartridge together; for example, three suggestions with one matching
                // link leave two.
                val associatedProfiles =
                    allPossibleProfiles.filter { possibleProfile ->
                        profile.associatedBulletProfiles.find {
                            it.manufacturer == possibleProfile.manufacturer
                                    && it.style == possibleProfile.style
                                    && it.cartridge == possibleProfile.cartridge
                        } == null
                    }

                Pair(profile, associatedProfiles)
            }
            .onEach { (profile, associatedProfiles) ->
                state.value = state.value.copy(profile, associatedProfiles)
            }.launchIn(viewModelScope)
    }

    fun deleteBulletProfile(bulletProfile: BulletProfile){
        viewModelScope.launch {
            profileRepository.deleteBulletProfile(bulletProfile.bulletProfileId)
        }
    }

    fun addSuggestionToAssociatedBulletProfiles(bulletProfile: BulletProfile){
        viewModelScope.launch(Dispatchers.IO) {
            // The saved row's Long id is narrowed to Int for the cross reference, and the link is
            // inserted only after the save returns.
            val returnId: Long = profileRepository.saveBulletProfile(bulletProfile)
            profileRepository.insertProfileBulletProfileCrossRef(
                ProfileBulletProfileCrossRef(profileId, returnId.toInt())
            )
        }
    }

    /**
     * Stores the chosen bullet profile's id as the profile's current bullet profile through the
     * repository.
     */
    fun saveSelectedBulletProfile(bulletProfile: BulletProfile){
        viewModelScope.launch {
            profileRepository.saveCurrentBulletProfileToProfile(
                profileId,
                bulletProfile.bulletProfileId
            )
        }
    }


}
