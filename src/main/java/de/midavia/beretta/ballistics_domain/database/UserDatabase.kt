/*
 * Separate Room database that holds only UserEntity rows, reached through UserDao, with its own
 * schema version.
 */
package de.midavia.beretta.ballistics_domain.database

import androidx.room.Database
import androidx.room.RoomDatabase

import de.midavia.beretta.ballistics_domain.database.dao.UserDao
import de.midavia.beretta.ballistics_domain.model.UserEntity

@Database(
    entities = [UserEntity::class],
    version = 3
)
abstract class UserDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
}
