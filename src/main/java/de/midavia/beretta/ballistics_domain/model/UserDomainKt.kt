/*
 * Converts a UserDomain into a UserEntity, rejecting a null user name or password with
 * IllegalArgumentException; email may stay null and primaryKey keeps its default.
 */
@file:JvmName("UserDomainKt")

package de.midavia.beretta.ballistics_domain.model

@Throws(IllegalArgumentException::class)
fun UserDomain.toDatabaseEntity(): UserEntity  {
    if (this.userName == null)
        throw IllegalArgumentException("Username may not be null")

    if (this.password == null)
        throw IllegalArgumentException("Password may not be null")

    return UserEntity(
        userName = this.userName!!,
        password = this.password!!,
        email = this.email,
        verified = this.verified
    )
}
