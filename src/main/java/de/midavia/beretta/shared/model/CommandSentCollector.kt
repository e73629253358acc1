/*
 * Runs when a command's send flow emits: it logs the send, calls the command's callback with no
 * error, then clears the device's active command.
 */
package de.midavia.beretta.shared.model

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class CommandSentCollector(
    private val command: VeracityPHDevice.VeracityPHCommands,
    private val device: VeracityPHDevice
) : FlowCollector<Unit> {
    override suspend fun emit(signal: Unit) {
        Timber.i("Successfully send command: $command")
        command.commandCallback?.invoke(command, null)
        device.activeCommand = null
    }
}
