/*
 * Reassembles notification packets from the IFS device into complete command answers. A header
 * packet carries a little-endian 4-byte length and a 2-byte command code, followed by data.
 * Answers of up to 12 bytes are handed to handleCommandAnswer at once. Longer answers open a
 * DataCollection on the shared IFSDevice, and later packets are appended to it until the declared
 * size is reached. Any exception fails the pending callback and clears the callback, pending
 * commands and collection.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import java.nio.ByteBuffer
import java.nio.ByteOrder
import timber.log.Timber

/**
 * Characteristic changed handler that processes incoming data.
 */
internal class IFSDeviceCharacteristicChangedHandler(private val ifsDevice: IFSDevice) :
    (BluetoothDevice, BluetoothGattCharacteristic) -> Unit {
    override fun invoke(bluetoothDevice: BluetoothDevice, bluetoothGattCharacteristic: BluetoothGattCharacteristic) {
        try {
            Timber.i("""Received characteristic changed
                    device: ${bluetoothDevice.name}
                    mac: ${bluetoothDevice.address}
                    active data collection command: ${ifsDevice.dataCollection?.command?.toString()}
                    active command: ${ifsDevice.callback?.command?.toString()}
                    
                    """.trimIndent())

            // Only process messages from this device
            if (bluetoothDevice.address != ifsDevice.deviceAddress) {
                return
            }

            val collection = ifsDevice.dataCollection
            Timber.i("Collection is: $collection, bufferSize: ${collection?.buffer?.array()?.size}, only size: ${collection?.size}")

            // Add data to collection
            if (collection != null) {
                // Example: with length 20, the header packet stored 12 bytes, so a following
                // 8-byte packet brings the position to exactly 20 and completes the message. A
                // packet overflowing the remaining space throws into the catch below.
                collection.buffer.put(bluetoothGattCharacteristic.value)
                if (collection.buffer.position() == collection.size) {
                    // Full message received - handle it
                    val command = collection.command
                    // The buffer was allocated with exactly the declared length, so the backing
                    // array is the whole answer.
                    val data = collection.buffer.array()
                    ifsDevice.handleCommandAnswer(command, data)
                    // Clearing the collection makes the next packet be parsed as a fresh header.
                    ifsDevice.dataCollection = null
                }
            } else {
                // Parse message header (data length and command)
                val buffer = ByteBuffer.wrap(bluetoothGattCharacteristic.value)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                // Example: the bytes 14 00 00 00 read as 20.
                val length = buffer.int
                val commandIndex = buffer.short
                val command = IFSDevice.Command.IFSDeviceCommandSerializer.fromShort(commandIndex)

                Timber.d("> Received Command %s with $length bytes data", command)

                // If the packet holds fewer than length bytes after the header, or length is
                // negative, the next lines throw and the catch resets state.
                if (length <= 12) {
                    // Small message - handle immediately
                    val data = ByteArray(length)
                    buffer.get(data)
                    ifsDevice.handleCommandAnswer(command, data)
                } else {
                    // Oversized lengths notify both callback and ack, but no collection is opened
                    // and state is not cleared here.
                    if (length > 5000) {
                        ifsDevice.callback?.callback?.let { it(Result.failure(Exception("Colliding Commands send."))) }
                        ifsDevice.callback?.ack?.invoke(Exception("Colliding Commands send."))
                    } else {
                        // Large message - start collection
                        // Copy the first 12 data bytes following the header
                        val startData = ByteArray(12)
                        // The header packet must carry at least 12 data bytes after the header,
                        // otherwise get throws into the catch.
                        buffer.get(startData)
                        Timber.i("Allocate size: $length")
                        val collectionBuffer = ByteBuffer.allocate(length)
                        collectionBuffer.put(startData)
                        ifsDevice.dataCollection = IFSDevice.DataCollection(collectionBuffer, length, command)
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            val errorMessage = e.message
                ?: "${(ifsDevice.debugTimeOut ?: 4000L) / 1000}s Timeout for command ${ifsDevice.callback?.command}"

            ifsDevice.callback?.ack?.invoke(Exception(errorMessage))
            ifsDevice.callback?.callback?.invoke(Result.failure(Exception(errorMessage)))
            ifsDevice.callback = null
            ifsDevice.pendingCommands = null
            ifsDevice.dataCollection = null
        }
    }
}
