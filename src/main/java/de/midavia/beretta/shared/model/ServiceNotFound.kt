/*
 * A single shared exception instance with a fixed message for a missing service.
 */
package de.midavia.beretta.shared.model

object ServiceNotFound : Exception("Service not found")
