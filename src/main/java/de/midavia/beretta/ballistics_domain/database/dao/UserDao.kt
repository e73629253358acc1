/*
 * Reads, writes and clears the user table: getUser emits at most one row as a Flow, insertUser
 * replaces any row with the same key, and deleteUser empties the table.
 */
package de.midavia.beretta.ballistics_domain.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.midavia.beretta.ballistics_domain.model.UserEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    @Query("SELECT * FROM user LIMIT 1")
    fun getUser(): Flow<UserEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(user: UserEntity)

    @Query("DELETE FROM user")
    suspend fun deleteUser()


}
