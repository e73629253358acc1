/*
 * Stores and reads rifle profiles, bullet profiles, dope card settings and ammunition data through
 * four DAOs. Most methods pass straight through to a single DAO call. Two methods chain several
 * calls inside a new coroutine on Dispatchers.IO and hand the result back to the suspended caller
 * through suspendCoroutine. Bullet suggestions run a lookup, then fan out per result. Duplication
 * must save bullet profiles first, then the profile, then links and settings, because each step
 * needs ids returned by the one before.
 */
package de.midavia.beretta.ballistics_domain.repository

import de.midavia.beretta.ballistics_domain.database.dao.AmmunitionDao
import de.midavia.beretta.ballistics_domain.database.dao.BulletProfileDao
import de.midavia.beretta.ballistics_domain.database.dao.DopeCardSettingsDao
import de.midavia.beretta.ballistics_domain.database.dao.ProfileDao
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardColumns
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile
import de.midavia.beretta.ballistics_domain.model.profile.Profile
import de.midavia.beretta.ballistics_domain.model.profile.ProfileBulletProfileCrossRef
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

@Singleton
class ProfileRepository @Inject constructor(
    private val profileDao: ProfileDao,
    private val bulletProfileDao: BulletProfileDao,
    private val dopeCardSettingsDao: DopeCardSettingsDao,
    private val ammunitionDao: AmmunitionDao,
) {

    /**
     * The DAO flow is fetched once, when the repository is built, and every collector of list
     * shares it.
     */
    private val _list: Flow<List<RifleProfile>> = profileDao.getProfiles()
    val list: Flow<List<RifleProfile>>
        get() = _list

    /**
     * duplicateProfile uses the returned Long as the new profile id, narrowed with toInt.
     */
    suspend fun saveProfile(profile: Profile): Long {
        return profileDao.saveProfile(profile)
    }

    suspend fun saveBulletProfile(bulletProfile: BulletProfile): Long {
        return bulletProfileDao.saveBulletProfile(bulletProfile)
    }

    suspend fun insertProfileBulletProfileCrossRef(profileBulletProfileCrossRef: ProfileBulletProfileCrossRef) {
        bulletProfileDao.insertProfileBulletProfileCrossRef(profileBulletProfileCrossRef)
    }

    suspend fun saveCurrentBulletProfileToProfile(profileId: Int, bulletProfileId: Int) {
        profileDao.saveSelectedBulletProfile(profileId, bulletProfileId)
    }

    /**
     * One overload deletes by entity and the other by id; both go to ProfileDao.
     */
    suspend fun deleteProfile(it: Profile) {
        profileDao.deleteProfile(it)
    }

    suspend fun deleteProfile(id: Int) {
        profileDao.deleteProfile(id)
    }

    suspend fun deleteBulletProfile(bulletProfileId: Int) {
        bulletProfileDao.deleteBulletProfile(bulletProfileId)
    }

    fun getProfile(profileId: Int): Flow<RifleProfile> {
        return profileDao.getProfile(profileId)
    }

    fun getBulletProfile(bulletProfileId: Int): Flow<BulletProfile> {
        return bulletProfileDao.getBulletProfileById(bulletProfileId)
    }

    suspend fun getBulletProfileSuggestions(cartridgeName: String): List<BulletProfile> {
        // The work runs in a new scope on Dispatchers.IO, and the caller stays suspended until
        // resume is called at the end of that block.
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                val bulletProfiles = bulletProfileDao.getDistinctBulletProfilesByCartridgeName(cartridgeName)

                // Each bullet profile gets its own async ammo lookup, and awaitAll returns the
                // results in input order. For example, three distinct profiles start three
                // parallel queries.
                val ammoList = bulletProfiles.map { profile ->
                    async(Dispatchers.IO) {
                        ammunitionDao.getSpecificAmmo(profile.manufacturer, profile.style, profile.cartridge)
                    }
                }.awaitAll()

                // Lookups that returned null are dropped, so three queries with one miss give two
                // suggestions. Fields not passed here take BulletProfile's defaults.
                val mappedAmmoList = ammoList.filterNotNull().map { ammo ->
                    BulletProfile(
                        manufacturer = ammo.manufacturer,
                        cartridge = ammo.cartridge,
                        style = ammo.style,
                        weight = ammo.weight,
                        ballisticCoefficient = ammo.ballisticCoefficient,
                        muzzleVelocity = ammo.muzzleVelocity,
                        diameter = ammo.diameter,
                    )
                }

                continuation.resume(mappedAmmoList)
            }
        }
    }

    suspend fun saveProfileSettings(
        profileId: Int,
        dopeCardSettings: DopeCardSettings,
        columns: List<DopeCardColumns>,
    ) {
        // Settings are saved before their column rows.
        dopeCardSettingsDao.saveDopeCardSettings(dopeCardSettings)
        dopeCardSettingsDao.insertColumnData(columns)
    }

    suspend fun setSortIndexOfProfile(profileId: Int, sortIndex: Int) {
        profileDao.setSortIndexOnProfile(profileId, sortIndex)
    }

    suspend fun getDopeCardSettingsOfProfile(profileId: Int): DopeCardSettings? {
        return dopeCardSettingsDao.getDopeCardSettingsOfProfile(profileId)
    }

    suspend fun saveDopeCardSettings(settings: DopeCardSettings) {
        dopeCardSettingsDao.saveDopeCardSettings(settings)
    }

    suspend fun duplicateProfile(profile: RifleProfile): Boolean {
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {

                // Stays 0 when no associated bullet profile matches the current one, including
                // when currentBulletProfile is null.
                var newCurrentBulletProfileId = 0
                val newBulletProfileIds = profile.associatedBulletProfiles.map { bp ->
                    val newBulletProfile = bp.copy(bulletProfileId = 0)
                    val newBulletProfileId = saveBulletProfile(newBulletProfile).toInt()

                    // Matching uses the original ids, so the copy selects the duplicate of the
                    // bullet that was current in the source.
                    if (bp.bulletProfileId == profile.currentBulletProfile?.bulletProfileId) {
                        newCurrentBulletProfileId = newBulletProfileId
                    }

                    newBulletProfileId
                }

                // The profile is saved only after the bullets, because it needs the new selected
                // bullet id. The name gets a suffix, so "Hunting" becomes "Hunting copy", and the
                // sort order is cleared.
                val newProfileId = saveProfile(
                    profile.profile.copy(
                        id = 0,
                        profileName = profile.profile.profileName.plus(" copy"),
                        selectedBulletProfileId = newCurrentBulletProfileId,
                        sortOrder = null,
                    )
                ).toInt()

                val dopeCardColumns = profile.dopeCardColumns
                // The settings are pointed at the new profile. If the source has no settings,
                // neither settings nor columns are saved.
                val newDopeCardSettings = profile.dopeCardSettings?.copy(profileId = newProfileId)

                // Links each copied bullet profile to the new profile id.
                newBulletProfileIds.forEach { bulletProfileId ->
                    insertProfileBulletProfileCrossRef(
                        ProfileBulletProfileCrossRef(
                            id = newProfileId,
                            bulletProfileId = bulletProfileId
                        )
                    )
                }

                if (newDopeCardSettings != null) {
                    saveProfileSettings(
                        profileId = newProfileId,
                        dopeCardSettings = newDopeCardSettings,
                        columns = dopeCardColumns
                    )
                }

                // Resumes with true once every save above has returned.
                continuation.resume(true)
            }
        }
    }
}
