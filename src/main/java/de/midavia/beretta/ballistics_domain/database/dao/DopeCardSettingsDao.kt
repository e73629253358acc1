/*
 * Saves and loads a profile's dope card settings and its column rows, keyed by profileId. Both
 * inserts use REPLACE. The two deletes are separate methods, so removing all of a profile's data
 * takes a call to each.
 */
package de.midavia.beretta.ballistics_domain.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardColumns
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings

@Dao
interface DopeCardSettingsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveDopeCardSettings(settings: DopeCardSettings)

    /**
     * The whole list is inserted in one call; any column whose key already exists replaces the
     * stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertColumnData(columns: List<DopeCardColumns>)

    @Query("SELECT * FROM dopeCardSettings WHERE profileId == :profileId")
    suspend fun getDopeCardSettingsOfProfile(profileId: Int): DopeCardSettings

    @Query("DELETE FROM dopeCardColumn where profileId == :bulletProfileId")
    suspend fun deleteRefInProfile(bulletProfileId: Int)

    @Query("DELETE FROM dopeCardSettings where profileId == :profileId")
    suspend fun deleteBase(profileId: Int)
}
