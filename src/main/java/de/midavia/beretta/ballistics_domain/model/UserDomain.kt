/*
 * Mutable user model with optional fields; toDatabaseEntity enforces the required ones.
 */
package de.midavia.beretta.ballistics_domain.model

data class UserDomain(
    var userName: String? = null,
    var password: String? = null,
    var email: String? = null,
    var verified: Boolean = false
)
