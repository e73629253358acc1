/*
 * Backs the screen that edits or creates a bullet profile attached to one rifle profile, with both
 * ids read from the saved navigation arguments. On construction it loads one snapshot of the rifle
 * profile and either loads the existing bullet profile or starts from a blank one. The UI edits
 * the bullet profile through the shared state flow, then calls saveBulletProfile, which stores it,
 * links it to the rifle profile and signals completion through saveEvent. The ammunition picker
 * reads the rifle profile's unit configuration, so the rifle profile must have loaded before that
 * picker is requested.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ballistics_domain.model.Ammunition
import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile
import de.midavia.beretta.ballistics_domain.model.profile.ProfileBulletProfileCrossRef
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.repository.AmmunitionRepository
import de.midavia.beretta.ballistics_domain.repository.ProfileRepository
import de.midavia.beretta.generic.SingleSelectOption
import de.midavia.beretta.shared.getUnitShortName
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.take
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class EditBulletProfileViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val profileRepository: ProfileRepository,
    private val ammunitionRepository: AmmunitionRepository,
) : GenericViewModel() {

    // ext args
    val profileId = savedStateHandle.get<Int>("profileId")
    /**
     * Stays null until the first repository emission arrives; getAmmoListSelectItems dereferences
     * it with !!.
     */
    val profile = MutableStateFlow<RifleProfile?>(null)

    /**
     * An id of 0 means a new bullet profile is being created rather than an existing one edited.
     */
    val bulletProfileId = savedStateHandle.get<Int>("bulletProfileId")
    val bulletProfile = MutableStateFlow<BulletProfile?>(null)

    init {
        // get profile
        viewModelScope.launch {
            // take(1) reads a single snapshot and stops collecting, so later database changes do
            // not overwrite what the user is editing; a missing profileId argument throws here.
            profileRepository.getProfile(profileId = profileId!!).take(1).collect {
                profile.value = it
            }
        }

        // get bullet profile
        if (bulletProfileId == 0) {
            // create new bullet profile
            bulletProfile.value = BulletProfile()
        } else {
            // get existing bullet profile
            viewModelScope.launch {
                // Same single-snapshot read as for the rifle profile, so edits made to the loaded
                // value are not replaced by later emissions.
                profileRepository.getBulletProfile(bulletProfileId = bulletProfileId!!)
                    .take(1).collect {
                        bulletProfile.value = it
                    }
            }
        }
    }

    // save bullet profile
    val saveEvent = LiveEvent<Boolean>()
    /**
     * If the bullet profile has not loaded yet the value is null and nothing is saved or
     * signalled.
     */
    fun saveBulletProfile() {
        bulletProfile.value?.let { bp ->
            viewModelScope.launch(Dispatchers.IO) {
                // The id returned by the save, narrowed to Int, is used for the link row, so the
                // link also works for a newly created profile whose id was 0.
                val bulletProfileId = profileRepository.saveBulletProfile(bp)
                profileRepository.insertProfileBulletProfileCrossRef(
                    ProfileBulletProfileCrossRef(
                        id = profileId!!,
                        bulletProfileId = bulletProfileId.toInt()
                    )
                )
                // postValue is used because this runs on the IO dispatcher rather than the main
                // thread.
                saveEvent.postValue(true)
            }
        }
    }

    // get single-select option list of available ammunition, grouped by manufacturer
    suspend fun getAmmoListSelectItems(
        context: Context,
        type: String,
        cartridge: String,
        diameter: String
    ) =
        suspendCoroutine<List<SingleSelectOption<Ammunition>>> { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                // Any failure, including a rifle profile that has not loaded yet, is passed to the
                // suspended caller as an exception.
                try {
                    val unitConfig = profile.value!!.profile.unitConfigurationData

                    ammunitionRepository.getAmmunitionByTypeAndCartridgeOrDiameter(
                        type,
                        cartridge,
                        diameter
                    ).collect {
                        val options = mutableListOf<SingleSelectOption<Ammunition>>()

                        // toSet keeps the first-seen order while dropping duplicates; for
                        // manufacturers [A, B, A] this builds group A keyed opt0 and group B keyed
                        // opt1, and child keys restart at opt0 inside each group.
                        it.map { a -> a.manufacturer }.toSet().forEachIndexed { idx, manufacturer ->
                            options.add(
                                SingleSelectOption(
                                    key = "opt$idx",
                                    value = null,
                                    title = manufacturer,
                                    childOptions = it.filter { a -> a.manufacturer == manufacturer }
                                        .mapIndexed { idx, s ->
                                            SingleSelectOption(
                                                key = "opt$idx",
                                                value = s,
                                                title = s.style,
                                                subTitle = s.displayInfo(
                                                    context,
                                                    unitConfig,
                                                    ::getUnitShortName
                                                )
                                            )
                                        }
                                )
                            )
                        }

                        // The caller resumes with the option list built from the first emitted
                        // ammunition list.
                        continuation.resume(options)
                    }
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        }
}
