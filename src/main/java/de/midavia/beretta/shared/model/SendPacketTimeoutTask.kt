/*
 * Timer task that runs when a packet acknowledgement does not arrive within timeOutInMillis. It
 * logs the timeout and fails both the ack and the result callback of the device's current command,
 * using the same message. It then clears the device's pending commands, timer and data collection.
 */
package de.midavia.beretta.shared.model

import java.util.TimerTask
import timber.log.Timber

class SendPacketTimeoutTask(val timeOutInMillis: Long, val device: IFSDevice) : TimerTask() {

    override fun run() {
        // Integer division reports whole seconds, e.g. 2500 ms appears as "2s".
        val errorMessage = "${timeOutInMillis / 1000}s Timeout for ack for command ${device.callback?.command}. Remaining packets: ${device.pendingPackets.size}."

        Timber.i("Collection: ${device.dataCollection?.size}")

        Timber.e("! ${timeOutInMillis / 1000}s Timeout for ack for command %s; pending packets empty", device.callback?.command.toString())
        device.callback?.ack?.invoke(Exception(errorMessage))
        device.callback?.callback?.invoke(Result.failure(Exception(errorMessage)))

        // Cleared only after the callbacks have been notified, so the device keeps no state from
        // the timed-out command.
        device.pendingCommands = null
        device.timeoutTimer = null
        device.dataCollection = null
    }
}
