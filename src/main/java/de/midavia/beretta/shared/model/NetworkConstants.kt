/*
 * Shared constant holder; NETWORK_TIMEOUT is 3_000, with its unit set by the callers.
 */
package de.midavia.beretta.shared.model

object NetworkConstants {
    const val NETWORK_TIMEOUT = 3_000
}
