package de.midavia.beretta.shared.model

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber

/**
 * Emits Unit once per successful command, so a full run yields two values; any command error is
 * logged and fails the flow with that exception.
 */
fun VeracityPHDevice.sendDigitalLevelZeroing(type: VeracityPHDevice.DigitalLevelZeroingType) = callbackFlow {
    val zeroing = VeracityPHDevice.VeracityPHCommands.DigitalLevelZeroing(type) { _, e ->
        if (e != null) {
            Timber.e(e)
            close(e)
        } else {
            trySend(Unit)
        }
    }
    val data = VeracityPHDevice.VeracityPHCommands.SaveData { _, e ->
        if (e != null) {
            Timber.e(e)
            close(e)
        } else {
            trySend(Unit)
            // SaveData runs last, so its success completes the flow.
            close()
        }
    }
    // The setting is queued before SaveData, so the save follows the change.
    enqueueCommand(listOf(zeroing, data))
    // Suspends until a callback closes the channel.
    awaitClose { }
}

fun VeracityPHDevice.sendDisplayFormat(displayFormat: VeracityPHDevice.DisplayFormat) = callbackFlow {
    val format = VeracityPHDevice.VeracityPHCommands.DisplayFormat(displayFormat) { _, e ->
        if (e != null) {
            Timber.e(e)
            close(e)
        } else {
            trySend(Unit)
        }
    }
    val data = VeracityPHDevice.VeracityPHCommands.SaveData { _, e ->
        if (e != null) {
            Timber.e(e)
            close(e)
        } else {
            trySend(Unit)
            close()
        }
    }
    enqueueCommand(listOf(format, data))
    awaitClose { }
}

fun VeracityPHDevice.sendDisplayMove(up: Boolean, down: Boolean, left: Boolean, right: Boolean) = callbackFlow {
    val move = VeracityPHDevice.VeracityPHCommands.DisplayMove(up, down, left, right) { _, e ->
        if (e != null) {
            Timber.e(e)
            close(e)
        } else {
            trySend(Unit)
        }
    }
    val data = VeracityPHDevice.VeracityPHCommands.SaveData { _, e ->
        if (e != null) {
            Timber.e(e)
            close(e)
        } else {
            trySend(Unit)
            close()
        }
    }
    enqueueCommand(listOf(move, data))
    awaitClose { }
}
