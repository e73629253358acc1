/*
 * Reads profiles as RifleProfile and saves, reorders and deletes Profile rows. Each read is a Flow
 * run under @Transaction, so a result built from several reads sees one consistent state. Deleting
 * goes through deleteProfile, which clears the link rows before the profile row.
 */
package de.midavia.beretta.ballistics_domain.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import de.midavia.beretta.ballistics_domain.model.profile.Profile
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import kotlinx.coroutines.flow.Flow

@Dao
interface ProfileDao {

    @Transaction
    @Query("SELECT * FROM profile WHERE id = :profileId")
    fun getProfile(profileId: Int): Flow<RifleProfile>

    /**
     * Rows are sorted by cartridge name, then by name: the rows (B, a), (A, b), (A, a) come out as
     * (A, a), (A, b), (B, a).
     */
    @Transaction
    @Query(" SELECT * FROM profile ORDER BY cartridgeName ASC, name ASC;")
    fun getProfiles(): Flow<List<RifleProfile>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveProfile(profile: Profile): Long

    /**
     * If no row has that id, the update changes nothing and raises no error.
     */
    @Query("UPDATE profile SET selectedBulletProfileId = :bulletProfileId WHERE id == :profileId")
    suspend fun saveSelectedBulletProfile(profileId: Int, bulletProfileId: Int)

    @Query("UPDATE profile SET sortOrder = :sortOrder WHERE id == :profileId")
    suspend fun setSortIndexOnProfile(profileId: Int, sortOrder: Int)

    suspend fun deleteProfile(id: Int) {
        _deleteCrossRef(id)
        _deleteProfileById(id)
    }

    /**
     * Only profile.id is used; the rest of the object is ignored.
     */
    suspend fun deleteProfile(profile: Profile) {
        _deleteCrossRef(profile.id)
        _deleteProfileById(profile.id)
    }

    @Transaction
    @Query("SELECT * FROM profile WHERE cartridgeName == :cartridgeName")
    fun getProfiles(cartridgeName: String): Flow<List<RifleProfile>>

    @Query("DELETE FROM bulletProfileCrossRef WHERE profileId == :profileId")
    suspend fun _deleteCrossRef(profileId: Int)

    @Query("DELETE FROM profile WHERE id == :id")
    suspend fun _deleteProfileById(id: Int)

}
