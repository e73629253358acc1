/*
 * Reassembles command answers that arrive as BLE characteristic notifications and passes each
 * complete one to IFSDevice.handleCommandAnswer. When no collection is in progress, a notification
 * is read as a little-endian header holding a payload length and a command id. Small payloads are
 * answered at once. Larger ones open an IFSDevice.DataCollection, which later notifications fill
 * until its size is reached. Any exception fails the pending callback and clears callback,
 * pendingCommands and dataCollection on the shared IFSDevice.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

import java.nio.ByteBuffer
import java.nio.ByteOrder

import timber.log.Timber

internal class CharacteristicChangedListener(private val ifsDevice: IFSDevice) :
    (BluetoothDevice, BluetoothGattCharacteristic) -> Unit {
    override fun invoke(device: BluetoothDevice, gatt: BluetoothGattCharacteristic) {
        try {
            Timber.i(
                """Received characteristic changed
                    device: ${device.name}
                    mac: ${device.address}
                    active data collection command: ${ifsDevice.dataCollection?.command}
                    active command: ${ifsDevice.callback?.command}
                    
                    """.trimIndent()
            )
            if (device.address == ifsDevice.deviceAddress) {
                val collection = ifsDevice.dataCollection
                Timber.i("Collection is: " + collection + ", bufferSize: " + collection?.buffer?.array()?.size + ", only size: " + collection?.size)
                if (collection != null) {
                    collection.buffer.put(gatt.value)
                    // Completion needs an exact match: for size 30, the first 12 bytes leave
                    // position 12 and an 18-byte chunk brings it to 30; a chunk that overflows
                    // throws into the catch.
                    if (collection.buffer.position() == collection.size) {
                        ifsDevice.handleCommandAnswer(collection.command, collection.buffer.array())
                        ifsDevice.dataCollection = null
                    }
                } else {
                    // Header: payload size (int) followed by the command id (short), little endian
                    val buffer = ByteBuffer.wrap(gatt.value)
                    buffer.order(ByteOrder.LITTLE_ENDIAN)
                    // The int length takes 4 bytes and the short command id 2, so the payload
                    // starts at offset 6.
                    val commandSize = buffer.int
                    val command = IFSDevice.Command.fromShort(buffer.short)
                    Timber.d("> Received Command %s with $commandSize bytes data", command)
                    // A length above 5000 fails the pending callback as colliding commands; no
                    // collection is opened and the callback stays set.
                    if (commandSize > 5000) {
                        ifsDevice.callback?.callback?.invoke(Result.failure(Exception("Colliding Commands send.")))
                        ifsDevice.callback?.ack?.invoke(Exception("Colliding Commands send."))
                    } else if (commandSize > 12) {
                        // Only 12 payload bytes come from this first notification, so it needs at
                        // least 18 bytes or get throws BufferUnderflowException.
                        val byteArray = ByteArray(12)
                        buffer.get(byteArray)
                        Timber.i("Allocate size: $commandSize")
                        val collectionBuffer = ByteBuffer.allocate(commandSize)
                        collectionBuffer.put(byteArray)
                        ifsDevice.dataCollection =
                            IFSDevice.DataCollection(collectionBuffer, commandSize, command)
                    } else {
                        val byteArray = ByteArray(commandSize)
                        buffer.get(byteArray)
                        ifsDevice.handleCommandAnswer(command, byteArray)
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            // Without an exception message the text falls back to a timeout note, e.g. a null
            // debugTimeOut gives "4s Timeout for command ...".
            val message = e.message ?: "${(ifsDevice.debugTimeOut ?: 4000L) / 1000}s Timeout for command ${ifsDevice.callback?.command}"
            ifsDevice.callback?.ack?.invoke(Exception(message))
            ifsDevice.callback?.callback?.invoke(Result.failure(Exception(message)))
            ifsDevice.callback = null
            ifsDevice.pendingCommands = null
            ifsDevice.dataCollection = null
        }
    }
}
