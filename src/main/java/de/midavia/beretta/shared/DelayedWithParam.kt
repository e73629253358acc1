package de.midavia.beretta.shared

import kotlinx.coroutines.delay

// Hier wird delay verwendet, das nur die Ausführung der Coroutine anhält.
// Danach wird destinationFunction mit param aufgerufen.

suspend fun delayedWithParam(waitMs: Long, destinationFunction: (param: Any?) -> Unit, param: Any?) {
    // If the coroutine is cancelled during the wait, destinationFunction is never called.
    delay(waitMs)
    destinationFunction(param)
}
