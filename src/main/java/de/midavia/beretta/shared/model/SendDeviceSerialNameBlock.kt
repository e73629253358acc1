/*
 * Writes a device serial name by queueing its two halves and a save. The producer emits one Unit
 * per acknowledged step and stays open until the save succeeds or any step fails.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.chunked
import de.midavia.beretta.shared.model.VeracityPHDevice.VeracityPHCommands

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<Unit>.sendDeviceSerialNameBlock(name: String, device: VeracityPHDevice) {
    val firstSerialNameCommandCallback = SerialNameCommandCallback(this)
    val finalSerialNameCommandCallback = SerialNameFinalCommandCallback(this)

    // toByteArray uses UTF-8, and copyOf pads with zeros or truncates to exactly 10 bytes, so a
    // 3-byte name gets seven zero bytes.
    val serialBuffer = name.toByteArray().copyOf(10)
    val serialChunks = serialBuffer.chunked(5)

    // send the serial name in two parts, then save
    device.enqueueCommand(
        listOf(
            VeracityPHCommands.DeviceNameSerialPart1(
                serialChunks[0],
                firstSerialNameCommandCallback
            ),
            VeracityPHCommands.DeviceNameSerialPart2(
                serialChunks[1],
                firstSerialNameCommandCallback
            ),
            VeracityPHCommands.SaveData(finalSerialNameCommandCallback),
        )
    )

    awaitClose(SerialNameCloseBlock)
}
