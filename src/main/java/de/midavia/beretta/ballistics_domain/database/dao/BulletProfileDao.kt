/*
 * Saves bullet profiles and their links to profiles, reads them by cartridge name or by id, and
 * deletes them. Both inserts use REPLACE, so a row whose key already exists is replaced by the new
 * one. deleteBulletProfile removes the link rows before it removes the profile row.
 */
package de.midavia.beretta.ballistics_domain.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile
import de.midavia.beretta.ballistics_domain.model.profile.ProfileBulletProfileCrossRef
import kotlinx.coroutines.flow.Flow

@Dao
interface BulletProfileDao {

    /**
     * Returns the row id that SQLite assigned to the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveBulletProfile(profile: BulletProfile): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProfileBulletProfileCrossRef(profileBulletProfileCrossRef: ProfileBulletProfileCrossRef)

    @Query("DELETE FROM bulletProfileCrossRef WHERE bulletProfileId == :bulletProfileId")
    suspend fun deleteRefInProfile(bulletProfileId: Int)

    @Query("DELETE FROM bulletProfile WHERE id == :bulletProfileId")
    suspend fun deleteBase(bulletProfileId: Int)

    /**
     * No DISTINCT is applied: every row with that cartridge name comes back, as a one-time list
     * rather than a Flow.
     */
    @Query("SELECT * FROM bulletProfile WHERE cartridgeName == :cartridgeName")
    suspend fun getDistinctBulletProfilesByCartridgeName(cartridgeName: String): List<BulletProfile>

    @Query("SELECT * FROM bulletProfile WHERE cartridgeName == :cartridge")
    fun getBulletProfileByCartridge(cartridge: String): Flow<List<BulletProfile>>

    @Query("SELECT * FROM bulletProfile WHERE id == :bulletProfileId")
    fun getBulletProfileById(bulletProfileId: Int): Flow<BulletProfile>

    /**
     * Link rows that name this bullet profile are cleared before the profile row, so none is left
     * pointing at the deleted id.
     */
    suspend fun deleteBulletProfile(bulletProfileId: Int) {
        deleteBulletProfileCrossRef(bulletProfileId)
        deleteRefInProfile(bulletProfileId)
        deleteBase(bulletProfileId)
    }

    @Query("DELETE FROM bulletProfileCrossRef WHERE bulletProfileId == :bulletProfileId")
    suspend fun deleteBulletProfileCrossRef(bulletProfileId: Int)
}
