/*
 * Holds one rifle profile for a profile screen and keeps it in a state flow that the repository
 * flow fills, writing every change back through the repository. Location updates from the
 * peripheral are filtered in init and drive weather lookups or altitude-only updates. Each of
 * these rewrites the profile's environment conditions, saves the profile, and emits a reload event
 * and then a success event. getEnvironmentConditions only starts a location request, and its
 * result arrives later through that collected flow. Duplication copies the bullet profiles first,
 * then the profile pointing at the copied active bullet, then the cross-references and dope card
 * settings.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ReloadView
import de.midavia.beretta.ReportError
import de.midavia.beretta.ballistics_domain.model.profile.EnvironmentConditionsData
import de.midavia.beretta.ballistics_domain.model.profile.ProfileBulletProfileCrossRef
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.ballistics_domain.model.profile.UnitConfigurationData
import de.midavia.beretta.ballistics_domain.model.profile.toEnvironmentConditionsData
import de.midavia.beretta.ballistics_domain.repository.ProfileRepository
import de.midavia.beretta.ballistics_domain.repository.ScopeRepository
import de.midavia.beretta.shared.ConnectionLiveData
import de.midavia.beretta.shared.peripheral.LocationPeripheral
import de.midavia.beretta.shared.peripheral.LocationUpdate
import de.midavia.beretta.shared.then
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.shared.openweather_integration.OpenWeatherService
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class ProfileViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val profileRepository: ProfileRepository,
    private val scopeRepository: ScopeRepository,
    private val openWeatherService: OpenWeatherService,
    val locationPeripheral: LocationPeripheral,
    val connectionLiveData: ConnectionLiveData
) : GenericViewModel() {

    /**
     * The id must be present in saved state. Reading it as Number and calling toInt accepts either
     * an Int or a Long.
     */
    var profileId: Int = savedStateHandle.get<Number>("profileId")!!.toInt()
    /**
     * The flow is created once from the id at construction, so assigning profileId later does not
     * change which profile is observed.
     */
    private val profileData = profileRepository.getProfile(profileId)

    /**
     * Stays null until the repository flow emits, and while null the environment updates skip
     * assigning new conditions.
     */
    val rifleProfile: MutableStateFlow<RifleProfile?> = MutableStateFlow(null)
    val saveProfileEvent: LiveEvent<Boolean> = LiveEvent()

    init {
        profileData
            .onEach { rifleProfile.value = it }
            .launchIn(viewModelScope)

        // A null update is dropped as well, because both comparisons are false for null. With
        // withAltitude true and no altitude fix, the update is dropped; with withAltitude false,
        // it always passes.
        locationPeripheral
            .locationUpdate
            // drop updates that requested an altitude but came without one
            .mapNotNull { if (it?.location?.hasAltitude() == true || it?.withAltitude == false) it else null }
            .onEach { getEnvironmentDataFrom(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Nothing is returned here, because the resulting location reaches getEnvironmentDataFrom
     * through the locationUpdate flow collected in init.
     */
    fun getEnvironmentConditions(withAltitude: Boolean, onlyWindInfo: Boolean, onlyAltitude: Boolean) {
        viewModelScope.launch {
            try {
                locationPeripheral.requestCurrentLocation(withAltitude, onlyWindInfo, onlyAltitude)
            } catch (e: Exception) {
                // The cause is reported when present, otherwise the exception itself.
                emitEvent(ReportError(e.cause ?: e))
            }
        }
    }

    /**
     * An altitude-only update bypasses the weather call entirely. Otherwise the weather response
     * is merged into the current conditions, or into defaults when there are none.
     */
    private suspend fun getEnvironmentDataFrom(locationUpdate: LocationUpdate) {
        if (locationUpdate.onlyAltitude) {
            setAltitude(locationUpdate.location.altitude)
            return
        }
        val latitude = locationUpdate.location.latitude.toString()
        val longitude = locationUpdate.location.longitude.toString()

        val weatherResponse = openWeatherService.getCurrentWeather(latitude, longitude)

        val altitude = locationUpdate.withAltitude.then(locationUpdate.location.altitude.toBigDecimal())
        val environmentalConditionsData = weatherResponse.toEnvironmentConditionsData(rifleProfile.value?.profile?.environmentConditions ?: EnvironmentConditionsData(), locationUpdate.onlyWindInfo)
        // When altitude is null, the previously stored height is kept, and zero is used when the
        // profile has no conditions yet.
        altitude?.let { environmentalConditionsData.heightAboveSeaLevel = it } ?: run { environmentalConditionsData.heightAboveSeaLevel = rifleProfile.value?.profile?.environmentConditions?.heightAboveSeaLevel ?: BigDecimal.ZERO }
        // In wind-only mode with existing conditions, only wind speed and angle are copied onto
        // them, so the height computed above is not applied. Otherwise the whole new conditions
        // object replaces the old one.
        if (locationUpdate.onlyWindInfo && rifleProfile.value?.profile?.environmentConditions != null) {
            rifleProfile.value!!.profile.environmentConditions = rifleProfile.value!!.profile.environmentConditions!!.copy(
                windSpeed = environmentalConditionsData.windSpeed,
                windAngle = environmentalConditionsData.windAngle
            )
        } else {
            rifleProfile.value?.profile?.environmentConditions = environmentalConditionsData
        }
        // Saving happens before the events, so a reload triggered by ReloadView reads the updated
        // profile.
        profileRepository.saveProfile(rifleProfile.value!!.profile)

        emitEvent(ReloadView)
        emitEvent(ProfileEvent.ReportSuccess(ProfileEvent.Operation.ENVIRONMENT_DATA_UPDATE))
    }

    private suspend fun setAltitude(altitude: Double) {
        // The location altitude is in meters, so it is parsed back through the height formatter
        // configured for meters.
        val displayFormatter = UnitConfigurationData.displayFormatterHeightAboveSeaLevel(MeasurementUnit.Distance.Meter)
        val newAltitude = displayFormatter.fromDisplay(altitude.toString())
        rifleProfile.value?.profile?.environmentConditions?.heightAboveSeaLevel = newAltitude
        profileRepository.saveProfile(rifleProfile.value!!.profile)
        emitEvent(ReloadView)
        emitEvent(ProfileEvent.ReportSuccess(ProfileEvent.Operation.ENVIRONMENT_DATA_UPDATE))
    }

    /**
     * Does nothing if no profile has loaded. postValue is used because the save runs on an IO
     * thread rather than the main thread.
     */
    fun saveProfile() {
        rifleProfile.value?.let { rifleProfile ->
            viewModelScope.launch(Dispatchers.IO) {
                profileRepository.saveProfile(rifleProfile.profile)
                saveProfileEvent.postValue(true)
            }
        }
    }

    /**
     * Returns null without querying when either family or name is missing.
     */
    suspend fun getScopeData(family: String?, name: String?): ScopeData? = if (family != null && name != null) scopeRepository.getScopeDataByFamilyAndName(
        family, name
    ) else null

    /**
     * Suspends until the copy finishes. It resumes with false when no profile is loaded, with true
     * after all writes, or with the exception thrown by a failed write.
     */
    suspend fun duplicateProfile(): Boolean = suspendCoroutine { callback ->
        val profile = rifleProfile.value
        if (profile != null) {
            viewModelScope.launch (Dispatchers.IO) {
                try {
                // copy every bullet profile and remember which copy replaces the active one
                var activeBulletProfileId = 0
                val newBulletProfileIds = profile.associatedBulletProfiles.map { bulletProfile ->
                    val newBulletProfileId =
                        profileRepository.saveBulletProfile(bulletProfile.copy(bulletProfileId = 0)).toInt()
                    if (profile.currentBulletProfile?.bulletProfileId == bulletProfile.bulletProfileId) activeBulletProfileId = newBulletProfileId
                    newBulletProfileId
                }
                // The name gains a suffix, so "Hunt" becomes "Hunt copy".
                val newProfileId = profileRepository.saveProfile(profile.profile.copy(id = 0, profileName = profile.profile.profileName + " copy", selectedBulletProfileId = activeBulletProfileId)).toInt()

                // Cross-references are written only after the profile save, because they need
                // newProfileId.
                newBulletProfileIds.forEach {
                    profileRepository.insertProfileBulletProfileCrossRef(ProfileBulletProfileCrossRef(newProfileId, it))
                }

                // Dope card settings are copied only when present, rebound to the new profile id.
                profile.dopeCardSettings?.copy(profileId = newProfileId)?.let {
                    profileRepository.saveProfileSettings(newProfileId, it, profile.dopeCardColumns)
                }
                callback.resume(true)
                } catch (e: Exception) {
                    callback.resumeWithException(e)
                }
            }
        } else {
            callback.resume(false)
        }
    }
}
