package de.midavia.beretta.shared.model

/**
 * Exception that takes its message at construction and exposes it through the overridden message
 * property.
 */
open class DomainError(override val message: String) : Exception()
