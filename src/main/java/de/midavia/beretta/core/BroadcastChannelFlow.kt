@file:Suppress("DEPRECATION_ERROR")

package de.midavia.beretta.core

import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * BroadcastChannel.asFlow() as kotlinx.coroutines had it before 1.9 hid it: every collection opens
 * its own subscription, which starts with the value a conflated channel currently holds.
 */
fun <E> BroadcastChannel<E>.asFlow(): Flow<E> = flow {
    emitAll(openSubscription())
}
