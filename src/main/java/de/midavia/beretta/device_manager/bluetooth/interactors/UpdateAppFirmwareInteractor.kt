/*
 * Sends a firmware image from the app's assets to an IFS device over BLE and reports the transfer
 * as a flow of update steps. When the interactor is built, both firmware assets are cut into
 * 4096-byte chunks, and each chunk is framed with CRCs, its index, the chunk count and its length.
 * execute enables notifications on the transmit characteristic, sends the first chunk as an
 * FWUPDATE command, then sends each further chunk only after an ACK notification arrives. A failed
 * write, a non-ACK answer or no answer within four seconds ends the flow with an error, and the
 * ACK after the last chunk ends it with a result step.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import android.content.res.AssetManager
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.BLEWriteCharacteristicValue
import de.midavia.beretta.shared.model.Crc32
import de.midavia.beretta.shared.model.EnableNotificationsFromCharacteristic
import de.midavia.beretta.shared.model.FirmwareFileData
import de.midavia.beretta.shared.model.IFSDevice
import de.midavia.beretta.shared.model.IFSDevice.Command
import de.midavia.beretta.shared.model.IndicatorStyle
import de.midavia.beretta.shared.model.NotificationsDisabled
import de.midavia.beretta.shared.model.UpdateStep
import de.midavia.beretta.shared.model.UpdateType
import de.midavia.beretta.shared.toHexString
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.NoSuchElementException
import kotlin.io.readText
import kotlin.math.ceil

class UpdateAppFirmwareInteractor(
    private val assetManager: AssetManager,
    private val appFirmwareFileData: FirmwareFileData,
    private val appFirmwareFileDataCyacd2: FirmwareFileData,
) {

    /**
     * Both images are read and framed once, in the constructor, so a missing asset fails
     * construction rather than execute.
     */
    private val updateData: List<ByteArray> = initUpdateData(appFirmwareFileData)
    private val updateDataCyacd2: List<ByteArray> = initUpdateData(appFirmwareFileDataCyacd2)
    /**
     * Started once the last BLE packet of a command is written, and cancelled by an ACK, by
     * success or when the flow closes.
     */
    private var timeoutJob: Job? = null

    suspend fun execute(ifsDevice: IFSDevice): Flow<UpdateStep<IFSDevice>> = callbackFlow {

        // A null firmwareVersion throws here; a first version component below 3 selects the cyacd2
        // image.
        val updateData = if (ifsDevice.firmwareVersion!!.first < 3) {
            updateDataCyacd2
        } else {
            updateData
        }

        var sendPacketJob: Job? = null
        val receiveNotifications = EnableNotificationsFromCharacteristic(
            IFSDevice.transmitCharacteristicUUID
        ) { it }

        // Starts at -1 because sendCommand increments before it reports. With 3 chunks, the sends
        // report 0/3, 1/3 and 2/3, and the ACK after the last chunk raises it to 3, which
        // completes the update.
        var unresolvedProgressStepsCount = -1
        val progressStepsCount = updateData.count()
        var isSuccess = false

        // With an exception, sends a failure step and closes the channel with that error.
        // Otherwise it sends the fraction current/progress, and when the two are equal it stops
        // both jobs, sends the result step and closes the channel normally.
        val progress = { progress: Int, current: Int, exception: Exception? ->
            Timber.i("Progress: $progress, $current, $exception")

            if (exception != null) {
                Timber.e(exception)
                trySend(
                    UpdateStep.StepFailed(
                        UpdateType.ApplicationUpdate, exception
                    )
                )
                channel.close(exception)
            } else {
                trySend(
                    UpdateStep.DeterminateStep(
                        UpdateType.ApplicationUpdate,
                        IndicatorStyle.Determinate(current.toFloat() / progress)
                    )
                )
                if (progress == current) {
                    timeoutJob?.cancel()
                    sendPacketJob?.cancel()
                    // Read by the NotificationsDisabled handler, so that notifications going away
                    // after success do not turn into an error.
                    isSuccess = true
                    trySend(
                        UpdateStep.ResultStep(
                            UpdateType.ApplicationUpdate, null, ifsDevice
                        )
                    )
                    channel.close()
                }
            }
        }

        // Each entry pairs one framed chunk with an FWUPDATE callback, and only the callback's
        // command is used when the chunk is sent.
        val sendingQueue =
            updateData.map { Pair(it, IFSDevice.CommandCallback(1, Command.FWUPDATE, null, null, null)) }
                .toMutableList()

        // Holds the BLE-sized pieces of the command now being sent. A new command is only added
        // after an ACK, so pieces of different commands never mix here.
        val sendPacketQueue: MutableList<ByteArray> = arrayListOf()

        // Writes one queued piece and, once the write's flow emits, waits 5 ms and calls itself
        // again for the next piece. When the queue is empty, it starts the ACK timeout instead.
        fun sendPacket() {
            if (sendPacketQueue.isNotEmpty()) {
                val data = sendPacketQueue.removeFirst()
                sendPacketJob = CoroutineScope(Dispatchers.IO).launch {
                    try {
                        ifsDevice.writeCharacteristic(
                            BLEWriteCharacteristicValue(
                                uuid = IFSDevice.receiveCharacteristicUUID!!,
                                payload = data,
                                forceWithoutResponse = false
                            )
                        ).collect {
                            Timber.i("Send packet $data; remaining packets: ${sendPacketQueue.size}")
                            delay(5)
                            sendPacket()
                        }
                    } catch (ex: CancellationException) {
                        // Cancelled by a finished update or by awaitClose; not a write failure.
                        throw ex
                    } catch (ex: Exception) {
                        Timber.e(ex)
                        // A write failure reports the current progress together with the error,
                        // which fails the whole flow.
                        progress(progressStepsCount, unresolvedProgressStepsCount, ex)
                    }
                }

            } else {
                timeoutJob?.cancel()
                timeoutJob = CoroutineScope(Dispatchers.IO).launch {
                    delay(4000)
                    // The first entry of sendingQueue is the next chunk waiting to be sent, not
                    // the one that has gone without an ACK.
                    Timber.e("Timeout for ack for command ${sendingQueue.firstOrNull()}")
                    progress(
                        progressStepsCount,
                        unresolvedProgressStepsCount,
                        Exception("Timeout for ack for command ${sendingQueue.firstOrNull()}")
                    )
                }
            }

        }

        fun sendCommand(command: Command, data: ByteArray = byteArrayOf()) {
            // Splits the command and its data into BLE packets, counts one more progress step,
            // reports it and starts writing.
            val packets: List<ByteArray> = IFSDevice.blePacketData(command.cmd, data)
            unresolvedProgressStepsCount += 1
            sendPacketQueue.addAll(packets)
            progress(progressStepsCount, unresolvedProgressStepsCount, null)
            sendPacket()
        }

        // An answer begins with a little-endian 4-byte payload size and a 2-byte command id. An
        // unknown id is only logged, so the timeout that is already running ends the update.
        fun handleAnswer(data: ByteArray) {
            val buffer = ByteBuffer.wrap(data)
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            val payload_size = buffer.int
            val command_id = buffer.short
            try {
                val command = Command.IFSDeviceCommandSerializer.fromShort(command_id)
                Timber.i("Got Command Answer: $command")

                when (command) {
                    Command.ACK -> {
                        timeoutJob?.cancel()
                        Timber.w("Ack command received... continuing with next command")

                        // An empty queue means the ACK confirms the last chunk, so the extra step
                        // lifts progress to its total.
                        val nextCommand = sendingQueue.removeFirstOrNull()
                        if (nextCommand != null) {
                            sendCommand(nextCommand.second.command, nextCommand.first)
                        } else {
                            unresolvedProgressStepsCount += 1
                            progress(progressStepsCount, unresolvedProgressStepsCount, null)
                        }
                    }

                    else -> {
                        Timber.w("No ack command received...")
                        progress(
                            progressStepsCount,
                            unresolvedProgressStepsCount,
                            Exception("No ack actual: $command")
                        )
                    }
                }

            } catch (ex: NoSuchElementException) {
                Timber.e(ex)
            }
        }

        // Nothing is sent until the device confirms that notifications are on. Every later ACK
        // then drives the next send from within this collect.
        try {
            ifsDevice.receiveNotificationsFromCharacteristic(
                receiveNotifications
            ).collect { event ->
                Timber.i("Receive Notifications: $event")
                when (event) {
                    is BLEDevice.ReceiveNotificationEvent.NotificationEnabled -> {
                        Timber.w("Starting sending first Command!")

                        val nextCommand = sendingQueue.removeFirstOrNull()
                        if (nextCommand != null) {
                            sendCommand(nextCommand.second.command, nextCommand.first)
                        }
                    }

                    is BLEDevice.ReceiveNotificationEvent.DataReceived -> {
                        Timber.i("Data Received: ${event.data.toHexString()}")
                        handleAnswer(event.data)
                    }
                }
            }
        } catch (exNotificationsDisabled: NotificationsDisabled) {
            Timber.e(exNotificationsDisabled)
            if (isSuccess) {
                channel.close()
            } else {
                channel.close(exNotificationsDisabled)
            }
        } catch (ex: Exception) {
            Timber.e(ex)
            channel.close(ex)
        }

        // Runs when the channel closes or the collector cancels, and stops any write or timeout
        // coroutine still running.
        awaitClose {
            Timber.w("Await close in app upadate interactor Purging timer...")
            sendPacketJob?.cancel()
            timeoutJob?.cancel()
        }
    }

    /**
     * Reads the file in chunks of up to 4096 bytes. A 10000-byte file, for example, gives 3
     * packets of 4096, 4096 and 1808 data bytes.
     */
    private fun initUpdateData(appFirmwareFileData: FirmwareFileData): List<ByteArray> {
        var crc = 0
        var count = 0

        val fileName = appFirmwareFileData.path

        val crcInputStream = assetManager.open("${fileName}.crc")
        // The .crc asset holds an unsigned decimal number, and its bits are kept as a signed Int.
        val binaryCrc = InputStreamReader(crcInputStream).use { it.readText() }.trim().toUInt().toInt()

        val inputStream = assetManager.open(fileName)
        val packets = ceil(inputStream.available().toDouble() / 4096).toInt()

        val data: MutableList<ByteBuffer> = mutableListOf()

        while (inputStream.available() > 0) {
            val size = Integer.min(inputStream.available(), 4096)

            val rawData = ByteArray(size)
            inputStream.read(rawData)

            // The previous value is passed back in, so the CRC in each packet depends on every
            // chunk before it.
            crc = Crc32.crc32(crc, rawData, size).toInt()

            // every packet has the full chunk size plus 16 bytes of header and trailer
            val packet = ByteBuffer.allocate(4096 + 16)
            packet.order(ByteOrder.LITTLE_ENDIAN)
            // Header order: running CRC, whole-file CRC, chunk index, chunk count and data length,
            // each little-endian, 14 bytes in all.
            packet.putInt(crc)
            packet.putInt(binaryCrc)
            packet.putShort(count.toShort())
            packet.putShort(packets.toShort())
            packet.putShort(size.toShort())
            packet.put(rawData)

            //add 2 dummy bytes
            packet.putShort(0x00)

            count++
            data.add(packet)
        }
        inputStream.close()

        // array() returns the whole 4112-byte backing array, so a short last chunk is sent with
        // zero bytes after its data.
        return data.map { it.array() }
    }
}
