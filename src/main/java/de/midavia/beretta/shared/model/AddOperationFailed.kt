/*
 * Singleton exception for an operation that could not be queued, carrying a fixed message.
 */
package de.midavia.beretta.shared.model

object AddOperationFailed: Exception("Operation could not be added to queue")
