/*
 * Connects the user DAO to the domain layer: reads come as a Flow mapped to domain models, and
 * deletes and inserts go straight to the DAO.
 */
package de.midavia.beretta.ballistics_domain.repository

import de.midavia.beretta.ballistics_domain.database.dao.UserDao
import de.midavia.beretta.ballistics_domain.model.UserDomain
import de.midavia.beretta.ballistics_domain.model.UserEntity
import de.midavia.beretta.ballistics_domain.model.toDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UserRepository(
    private val userDao: UserDao,



    ) {
    fun getUser(): Flow<UserDomain?> {
        // A null row stays null, so collectors can see that no user is stored.
        return userDao.getUser().map { it?.toDomainModel() }
    }

    suspend fun deleteUser() {
        userDao.deleteUser()
    }

    suspend fun insertUser(user: UserEntity) {
        userDao.insertUser(user)
    }
}
