/*
 * Declares one shared exception instance signalling that a required adapter is not enabled.
 */
package de.midavia.beretta.shared.permissions.interactors

object AdapterNotEnabledException : Exception("Necessary adapter not enabled.")
