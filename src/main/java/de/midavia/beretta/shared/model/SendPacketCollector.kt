/*
 * Each Unit emission logs the device's pending packet count, waits briefly, then calls
 * device.sendPacket with the ack timeout.
 */
package de.midavia.beretta.shared.model

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class SendPacketCollector(val packet: ByteArray, val device: IFSDevice, val timeOutInMillis: Long) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {

        Timber.i("Send packet $packet; of ${device.callback?.command?.toString()} remaining packets: ${device.pendingPackets.size}")
        // A 6 ms suspending pause before every send; it does not block the thread.
        delay(6)
        device.sendPacket(timeOutInMillis)

    }

}
