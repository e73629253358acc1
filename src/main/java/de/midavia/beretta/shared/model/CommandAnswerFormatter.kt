/*
 * Formats a command answer as the callback's toString text; the received bytes are ignored.
 */
package de.midavia.beretta.shared.model

internal val CommandAnswerFormatter = { it: Pair<ByteArray, IFSDevice.CommandCallback> -> it.second.toString() }
