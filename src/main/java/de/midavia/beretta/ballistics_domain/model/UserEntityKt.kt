@file:JvmName("UserEntityKt")

package de.midavia.beretta.ballistics_domain.model

// This extension will convert the UserEntity to a UserDomain
fun UserEntity.toDomainModel(): UserDomain {
    // primaryKey is not carried over, so toDatabaseEntity gives back the default key.
    return UserDomain(
        userName = userName,
        password = password,
        email = email,
        verified = verified
    )
}
