package de.midavia.beretta.shared

import kotlinx.coroutines.delay

// Hier wird delay verwendet, das nur die Ausführung der Coroutine anhält.
// Danach wird destinationFunction ohne Parameter aufgerufen.

suspend fun delayedNoParam(waitMs: Long, destinationFunction: () -> Unit) {
    // A waitMs of zero or less returns at once without suspending.
    delay(waitMs)
    destinationFunction()
}
