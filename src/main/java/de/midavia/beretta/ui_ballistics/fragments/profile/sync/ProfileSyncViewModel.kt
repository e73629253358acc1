/*
 * Holds the login and profile-sync screen state in one MutableStateFlow that every method reads
 * and rewrites. The init block seeds the user from the repository's first emission.
 * verifyLoginData checks that user's credentials with the web service, stores the result, and
 * saves the user locally only when verified. logoutUser deletes the stored user and resets the
 * state. getProfilesFromWeb needs a user name in the state and imports every downloadable profile
 * with its bullet profile, reporting the outcome as an event.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.sync

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ReportError
import de.midavia.beretta.ReportSuccess
import de.midavia.beretta.ballistics_domain.model.DragTable
import de.midavia.beretta.ballistics_domain.model.UserDomain
import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile
import de.midavia.beretta.ballistics_domain.model.profile.CartridgeData
import de.midavia.beretta.ballistics_domain.model.profile.Profile
import de.midavia.beretta.ballistics_domain.model.profile.ProfileBulletProfileCrossRef
import de.midavia.beretta.ballistics_domain.model.toDatabaseEntity
import de.midavia.beretta.ballistics_domain.repository.ProfileRepository
import de.midavia.beretta.ballistics_domain.repository.UserRepository
import de.midavia.beretta.ballistics_web.BallisticsWebService
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.ui_ballistics.R
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import timber.log.Timber

class ProfileSyncViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val userRepository: UserRepository,
    private val appBroadcast: AppBroadcast,
    private val ballisticsWebService: BallisticsWebService,
    private val profileRepository: ProfileRepository,
) : GenericViewModel() {

    private val userDomain: Flow<UserDomain?> = userRepository.getUser()
    val state = MutableStateFlow(ProfileSyncState())

    init {
        // Only the first emission is taken, so later repository changes don't reach the state;
        // logoutUser resets the user itself.
        userDomain.take(count = 1).onEach {
            // A null user becomes an empty UserDomain, so later code reads state.value.user
            // without null checks.
            state.value = state.value.copy(
                user = it ?: UserDomain()
            )
        }.launchIn(viewModelScope)
    }

    fun verifyLoginData() {
        viewModelScope.launch(Dispatchers.IO) {
            // Uses whatever user the state holds when the coroutine starts.
            val remoteDomain = state.value.user
            try {
                val remoteUserEntity = remoteDomain.toDatabaseEntity()
                appBroadcast.sendShowLoading()

                // Keeps the loading indicator up for one second before the network call.
                delay(1000)
                val verified = ballisticsWebService.verifyUserInfo(
                    remoteUserEntity.userName,
                    remoteUserEntity.password
                )

                // insertUserIntoDatabase re-reads the state and checks verified, so this write
                // must come before it.
                state.value = state.value.copy(remoteDomain.copy(verified = verified))

                // Throwing sends an unverified result down the same path as a network or
                // conversion exception.
                if (!verified) {
                    throw Exception("Verification failed")
                }
                insertUserIntoDatabase()
                appBroadcast.sendSnackbar(
                    R.string.snack_verify_credentials_succeeded,
                    null,
                    android.R.string.ok
                ) { /* Nothing to do here */ }
                delay(50)
                appBroadcast.sendStopShowLoading()
            } catch (e: Exception) {
                Timber.e(e)
                delay(50)
                // Verification failed: drop the entered credentials
                appBroadcast.sendStopShowLoading()
                // Any failure, including a rejected login, resets the user to an empty UserDomain,
                // so the user must enter the credentials again.
                state.value = state.value.copy(UserDomain())
                appBroadcast.sendSnackbar(
                    R.string.snack_verify_credentials_failed,
                    null,
                    android.R.string.ok
                ) { /* Nothing to do here */ }
            }
        }
    }

    fun logoutUser() {
        viewModelScope.launch(Dispatchers.IO) {
            // The local user is deleted before the state is cleared; an exception here is not
            // caught in this coroutine.
            userRepository.deleteUser()
            state.value = state.value.copy(
                user = UserDomain()
            )
        }
    }

    private suspend fun insertUserIntoDatabase() {
        val user = state.value.user
        // Unverified users are never written to the repository.
        if (!user.verified) return
        userRepository.insertUser(user.toDatabaseEntity())
    }

    fun getProfilesFromWeb() {
        // Without a user name nothing is launched and no success or error event is emitted.
        val userName = state.value.user.userName ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val profileNames = ballisticsWebService.getProfileNames(userName)
                    .filter { it.isNotBlank() }
                val profiles = profileNames
                    .map {
                        // A failed download is logged and dropped, so the other profiles can still
                        // be imported.
                        try {
                            ballisticsWebService.getProfileByName(userName, it)
                        } catch (e: Exception) {
                            Timber.e(e)
                            null
                        }
                    }
                    .filterNotNull()
                Timber.i("Got profiles: $profiles")
                // Each downloaded profile joins the profile list, its ammunition as the current bullet.
                profiles.forEach { dto ->
                    val profileId = profileRepository.saveProfile(Profile(profileName = dto.profileName,
                        scopeFamily = dto.scopeFamily.ifBlank { null }, scopeName = dto.scopeModel.ifBlank { null },
                        scopeHeightAboveBore = BigDecimal(dto.sightHeight), zeroDistance = BigDecimal(dto.zeroRange),
                        cartridge = CartridgeData(dto.cartridge, "", ""))).toInt()
                    // A drag table value that matches no DragTable entry falls back to G1.
                    val bulletProfileId = profileRepository.saveBulletProfile(BulletProfile(manufacturer = dto.ammoManufacturer,
                        cartridge = dto.cartridge, style = dto.bulletStyle, weight = dto.bulletWeight,
                        ballisticCoefficient = dto.ballisticCoefficient, muzzleVelocity = dto.muzzleVelocity,
                        dragTable = DragTable.values().firstOrNull { it.value == dto.dragTable } ?: DragTable.G1)).toInt()
                    // The link row needs both generated ids, so both saves must finish before this
                    // call.
                    profileRepository.insertProfileBulletProfileCrossRef(ProfileBulletProfileCrossRef(profileId, bulletProfileId))
                    // Runs after the link is inserted, so the current bullet profile is one
                    // already linked to this profile.
                    profileRepository.saveCurrentBulletProfileToProfile(profileId, bulletProfileId)
                }
                // Success is reported even if some profiles failed to download or the list was
                // empty.
                emitEvent(ReportSuccess())
            } catch (e: Exception) {
                // An exception while saving stops the remaining profiles, and profiles saved
                // before it stay stored.
                emitEvent(ReportError(e))
            }
        }
    }

}
