/*
 * Runs a firmware update over BLE as a chain of bootloader commands, where each notification
 * passed to receivedCharacteristicChanged is read as the reply to sentCommand and decides the next
 * command. start stores the device and sends EnterBootloader. Its reply picks which file's rows to
 * flash by silicon ID, and then come GetFlashSize, SendData and ProgramRow per packet, VerifyRow
 * per row, VerifyCheckSum and ExitBootLoader. The row iterator, current row, pending packets and
 * flash range are shared between these steps and are only valid in that order. Results reach
 * weakly held listeners as progress, success or failure callbacks.
 */
package de.midavia.beretta.shared.bluetooth.cypress

import android.bluetooth.BluetoothGattCharacteristic
import de.midavia.beretta.shared.bluetooth.cypress.model.OTAFlashRowModel
import de.midavia.beretta.shared.chunked
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.BLEWriteCharacteristicValue
import de.midavia.beretta.shared.model.OTABootloader
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.UUID

/**
 * fileHw110 is required and is the first candidate when the silicon ID matches; fileHw120 may be
 * null, and then it is never selected.
 */
class CYUpdateManager(
    val fileHw110: CustomFileReader,
    val fileHw120: CustomFileReader?
) {

    /**
     * Set only in start; send reads it inside its coroutine, so a send before start lands in that
     * coroutine's catch and reaches listeners as onFailed.
     */
    lateinit var bleDevice: BLEDevice

    /**
     * Assigned from whichever file matched the silicon ID in the EnterBootloader reply;
     * lineIterator and currentLine are derived from it there.
     */
    lateinit var fileLines: ArrayList<OTAFlashRowModel>
    lateinit var lineIterator: Iterator<OTAFlashRowModel>
    lateinit var currentLine: OTAFlashRowModel
    /**
     * Pending chunks of currentLine.data; programNextPacket consumes them from the front, and
     * nextLine replaces the list for each new row.
     */
    var rowPackets: MutableList<ByteArray> = mutableListOf()

    /**
     * Starts at 1 so lineIndex / lineCount is a finite 0 before the EnterBootloader reply sets the
     * real row count.
     */
    var lineCount = 1
    /**
     * Incremented by each successful nextLine, so while row k of N is being sent progress is k/N,
     * e.g. row 3 of 40 gives 0.075.
     */
    var lineIndex = 0

    /**
     * Always taken from fileHw110's header, even when the rows of fileHw120 are flashed.
     */
    val checksumType = fileHw110.fileHeader.checkSumType

    /**
     * The dispatch key in receivedCharacteristicChanged: every notification is treated as the
     * reply to the command stored here.
     */
    var sentCommand: Command? = null
    /**
     * Null until a GetFlashSize reply; replaced whenever the row's arrayId changes.
     */
    var flashSize: FlashSizeResult? = null
    var characteristic: BluetoothGattCharacteristic? = null

    /**
     * Each send overwrites both jobs; only timeoutJob is cancelled in this class, by the next
     * notification.
     */
    var sendJob: Job? = null
    var timeoutJob: Job? = null

    /**
     * Reset by start and set only through markSuccessReported.
     */
    private var successReported = false

    /**
     * Synchronized test-and-set: the write path in send and the notification path can both reach
     * the ExitBootLoader success, and only the first caller gets true.
     */
    @Synchronized
    private fun markSuccessReported(): Boolean {
        if (successReported) return false
        successReported = true
        return true
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    fun send(command: Command) {

        // Stored before the write is launched so a fast reply is already matched to this command.
        this.sentCommand = command
        val data = command.getData()

        // Each value emitted by the write flow counts as one completed write and produces one
        // progress or success report.
        sendJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                Timber.i("Sending command: $command")
                bleDevice.writeCharacteristic(
                    BLEWriteCharacteristicValue(
                        OTABootloader.receiveCharacteristic,
                        data,

                        )
                ).collect {
                    // For ExitBootLoader, success is reported as soon as the write emits, without
                    // waiting for a notification; the ExitBootLoader notification branch reports
                    // it only if this has not happened yet.
                    if (command is Command.ExitBootLoader) {
                        if (markSuccessReported()) {
                            listeners.forEach {
                                it.get()?.onSuccessfullyUpdated?.invoke()
                            }
                        }
                    } else {
                        listeners.forEach {
                            it.get()?.onProgress?.invoke(
                                UpdateProgressData(
                                    command,
                                    lineIndex,
                                    lineCount,
                                    lineIndex.toFloat() / lineCount
                                )
                            )
                        }
                    }
                }


            } catch (e: CancellationException) {
                // The job was cancelled on purpose (the update ended or the device is scanned for
                // again), which is no failure of the update.
                throw e
            } catch (e: Exception) {
                // Any other failure of the write is reported with the current sentCommand and row
                // position.
                setErrorState(e)
            }
        }
        // Armed after every send and cancelled only when a notification arrives; if none comes
        // within 4000 ms and success was not reported yet, listeners get onFailed with a
        // "Timeout" exception.
        timeoutJob = CoroutineScope(Dispatchers.IO).launch {
            // A success reported during the wait suppresses the timeout failure, since
            // successReported stays true until the next start.
            delay(4000)
            if (!successReported) {
                setErrorState(Exception("Timeout"))
            }
        }

    }

    /**
     * Advances to the next row; at the end it returns false and leaves currentLine, lineIndex and
     * rowPackets unchanged.
     */
    fun nextLine(): Boolean {
        if (!lineIterator.hasNext()) {
            return false
        }

        currentLine = lineIterator.next()
        lineIndex++

        /**
         * Split up data into packets of at most maxDataSize bytes
         */
        rowPackets = currentLine.data.chunked(maxDataSize).toMutableList()

        Timber.i("Progress: ${lineIndex.toFloat() / lineCount}")

        return true
    }

    /**
     * Sends one chunk of the current row: SendData while more than one chunk remains, ProgramRow
     * with the last one, so three chunks give SendData, SendData, ProgramRow. Each SendData reply
     * calls this again. With rowPackets empty, removeAt(0) throws, and callers report that through
     * setErrorState.
     */
    @Throws(Exception::class)
    fun programNextPacket() {
        val line = currentLine

        val flashSize = flashSize ?: throw Exception("No flash size")
        val startRow = flashSize.startRow
        val endRow = flashSize.endRow
        val rowNumber = line.rowNo

        // Bounds are inclusive: with startRow 10 and endRow 20, rows 10 through 20 pass and row 21
        // throws.
        if (rowNumber < startRow || rowNumber > endRow) {
            throw Exception()
        }

        /**
         * If this is not the last of the packets -> send the sendData command
         */
        if (rowPackets.size > 1) {
            val packetData = rowPackets.removeAt(0)
            send(Command.SendData(packetData, checksumType))
        } else {
            val packetData = rowPackets.removeAt(0)
            send(
                Command.ProgramRow(
                    line,
                    packetData, checksumType
                )
            )
        }
    }

    fun start(device: BLEDevice) {
        Timber.i("Called start update process!")

        this.bleDevice = device

        lineIndex = 0
        sentCommand = null
        // Cleared so a second run can report success and arm its timeout again.
        successReported = false

        send(Command.EnterBootloader(checksumType))
    }

    /**
     * Cancels the pending timeout, parses the frame and reacts according to sentCommand.
     * Exceptions thrown in any branch, or by parsing, reach listeners once through the outer
     * catch.
     */
    fun receivedCharacteristicChanged(data: ByteArray) {
        timeoutJob?.cancel()
        // ByteBuffer.wrap starts in big-endian order; multi-byte reads depend on the helper used.
        val parse = ByteBuffer.wrap(data)

        try {

            val packet = ReceivedPacket.fromBuffer(parse)
            val packetDataBuffer = ByteBuffer.wrap(packet.data)

            when (sentCommand) {

                is Command.EnterBootloader -> {
                    val result = EnterBootloaderResult.fromBuffer(packetDataBuffer)

                    val siliconId110 = fileHw110.fileHeader.siliconID
                    val siliconId120 = fileHw120?.fileHeader?.siliconID

                    // If both headers carry the same silicon ID, the fileHw110 branch wins because
                    // it is checked first.
                    fileLines = when (result.siliconId) {
                        siliconId110 -> {
                            fileHw110.fileRows
                        }
                        // With fileHw120 null, siliconId120 is null and cannot equal the non-null
                        // Long read from the device.
                        siliconId120 -> {
                            fileHw120?.fileRows ?: throw Exception("Invalid Data")
                        }
                        else -> {
                            Timber.e("silicon Id and or silicon rev do not match.")
                            throw Exception("Invalid Data")
                        }
                    }

                    // Init vars
                    lineIterator = fileLines.iterator()
                    lineCount = fileLines.size

                    // fetch first line
                    nextLine()

                    Timber.i("bootloader version: ${result.bootloaderVersion.first}.${result.bootloaderVersion.second}.${result.bootloaderVersion.third}")
                    // The flash range is asked for the array of the first row. With no rows,
                    // nextLine leaves currentLine unset, this read throws, and the outer catch
                    // reports it.
                    send(Command.GetFlashSize(currentLine.arrayId, checksumType))
                }
                is Command.GetFlashSize -> {
                    flashSize = FlashSizeResult.fromBuffer(packetDataBuffer)
                    Timber.i("Flash size: $flashSize")
                    // Errors are reported here and not rethrown, so the outer catch does not
                    // report them a second time.
                    try {
                        programNextPacket()
                    } catch (e: Exception) {
                        setErrorState(e)
                    }
                }
                /**
                 * After sending a send data command we want to send another SendData, or for the last packet the program row command
                 */
                is Command.SendData -> {
                    /**
                     * When we receive a success check if we have another send data command to send
                     */
                    try {
                        programNextPacket()
                    } catch (e: Exception) {
                        setErrorState(e)
                    }
                }
                is Command.ProgramRow -> {
                    // Only the arrival of the ProgramRow reply matters; its data is not read.
                    send(Command.VerifyRow(currentLine, checksumType))
                }
                is Command.VerifyRow -> {
                    val response = VerifyRowResponse.fromBuffer(packetDataBuffer)
                    val ourCheckSum = currentLine.calculateCheckSum()

                    // A mismatch throws to the outer catch, which ends the chain because no
                    // further command is sent.
                    if (response.checkSum != ourCheckSum) {
                        throw Exception("Invalid Data")
                    }

                    // Saved before advancing because the flash range belongs to an array; a new
                    // arrayId needs a fresh GetFlashSize before programming continues.
                    val oldLineArrayID = currentLine.arrayId

                    if (nextLine()) {
                        if (oldLineArrayID != currentLine.arrayId) {
                            Timber.i("array ID changed -> get new flash size")
                            // get new flash size
                            send(Command.GetFlashSize(currentLine.arrayId, checksumType))
                        } else {
                            // Continue with next line
                            try {
                                programNextPacket()
                            } catch (e: Exception) {
                                Timber.e(e)
                                setErrorState(e)
                            }
                        }
                    } else {
                        // Runs after the last row has been verified, to check the whole image.
                        send(Command.VerifyCheckSum(checksumType))
                    }
                }
                is Command.VerifyCheckSum -> {
                    val status = packet.status
                    // The first data byte counts as valid when non-zero. Status is always success
                    // here, since ReceivedPacket.fromBuffer rejects any other status.
                    val checksumValid = packetDataBuffer.get() != 0.toByte()
                    Timber.i("Verify Checksum Status response $status, valid: $checksumValid")
                    if (status == BootLoaderStatus.success && checksumValid) {
                        send(Command.ExitBootLoader(checksumType))
                    } else {
                        throw Exception("Invalid Data")
                    }
                }
                is Command.ExitBootLoader -> {
                    Timber.i("Received ExitBootLoader")
                    // Notification path to the same success that send can report on write;
                    // markSuccessReported lets only one of them notify.
                    if (markSuccessReported()) {
                        listeners.forEach {
                            it.get()?.onSuccessfullyUpdated?.invoke()
                        }
                    }
                }
                else -> {
                    // Reached when sentCommand is null or is a command without a reply branch.
                    Timber.w("No matching sent-command | or null $sentCommand")
                }
            }

        } catch (e: Exception) {
            setErrorState(e)
        }
    }

    /**
     * Snapshots the current command and row position for each listener. The !! means a failure
     * before the first send throws a NullPointerException here.
     */
    fun setErrorState(e: Exception) {
        listeners.forEach {
            it.get()?.onFailed?.invoke(
                UpdateProgressData(
                    sentCommand!!,
                    lineIndex, lineCount,
                    lineIndex.toFloat() / lineCount
                ), e
            )
        }
    }

    /**
     * Frame layout: start byte, status, data length, data, checksum, end byte. Any frame with the
     * wrong start byte, non-success status or wrong end byte throws InvalidDataError, so status is
     * always success.
     */
    data class ReceivedPacket(
        val status: BootLoaderStatus,
        val dataLength: Int,
        val data: ByteArray,
        val checksum: Int
    ) {
        companion object {
            fun fromBuffer(parse: ByteBuffer): ReceivedPacket {

                if (parse.get() != commandStartByte) {
                    throw InvalidDataError
                }

                val status = parse.get()

                if (status != BootLoaderStatus.success.value) {
                    throw InvalidDataError
                }

                val dataLength = parse.getUInt8BigEndian()
                val data = ByteArray(dataLength)
                // Fills exactly dataLength bytes; a frame shorter than its declared length throws
                // BufferUnderflowException from ByteBuffer.
                parse.get(data)

                val checksum = parse.getUInt8BigEndian()

                if (parse.get() != commandEndByte) {
                    throw InvalidDataError
                }

                return ReceivedPacket(BootLoaderStatus.success, dataLength, data, checksum)
            }
        }
    }

    /**
     * Both bounds are read in order and then used inclusively by programNextPacket.
     */
    data class FlashSizeResult(val startRow: Int, val endRow: Int) {
        companion object {

            fun fromBuffer(buffer: ByteBuffer): FlashSizeResult {
                val startRow = buffer.getUInt8BigEndian()
                val endRow = buffer.getUInt8BigEndian()
                return FlashSizeResult(startRow, endRow)
            }
        }
    }

    data class VerifyRowResponse(val checkSum: Int) {
        companion object {
            fun fromBuffer(buff: ByteBuffer): VerifyRowResponse {
                // Masking turns the byte into 0..255, e.g. byte -1 becomes 255, so the comparison
                // uses its unsigned value.
                return VerifyRowResponse(buff.get().toInt() and 0xFF)
            }
        }
    }

    /**
     * Fields are read in order: silicon ID, silicon revision, then three version bytes. Only the
     * ID and version are used by the caller.
     */
    data class EnterBootloaderResult(
        val siliconId: Long,
        val siliconRev: Byte,
        val bootloaderVersion: Triple<Byte, Byte, Byte>
    ) {
        companion object {
            fun fromBuffer(buffer: ByteBuffer): EnterBootloaderResult {
                val siliconId = buffer.getUInt16LittleEndian()
                val siliconRev = buffer.get()
                val bootloaderVersion = Triple(
                    buffer.get(),
                    buffer.get(),
                    buffer.get()
                )
                return EnterBootloaderResult(siliconId, siliconRev, bootloaderVersion)
            }
        }
    }

    /**
     * Byte codes per command; packetEnd also serves as the frame end marker through
     * commandEndByte.
     */
    enum class CommandType(val value: Byte) {
        verifyCheckSum(0x31),
        getFlashSize(0x32),
        enterBootloader(0x38),
        sendData(0x37),
        programRow(0x39),
        verifyRow(0x3A),
        exitBootloader(0x3B),
        packetEnd(0x17),
        getAppStatus(0x33),
        setActiveApp(0x36),
    }

    /**
     * Only success is compared anywhere in this class; any other status byte fails parsing.
     */
    enum class BootLoaderStatus(val value: Byte) {
        success(0x00.toByte()),
        errorFile(0x01.toByte()),
        errorEof(0x02.toByte()),
        errorLength(0x03.toByte()),
        errorData(0x04.toByte()),
        errorCommand(0x05.toByte()),
        errorDevice(0x06.toByte()),
        errorVersion(0x07.toByte()),
        errorChecksum(0x08.toByte()),
        errorArray(0x09.toByte()),
        errorRow(0x0A.toByte()),
        errorBootloader(0x0B.toByte()),
        errorApplication(0x0C.toByte()),
        errorActive(0x0D.toByte()),
        errorUnknown(0x0F.toByte()),
        errorAbort(0xFF.toByte());
    }

    enum class ChecksumType(val value: Int) {
        sum(0x00),
        crc16(0x01);

        companion object {
            /**
             * Parses hexadecimal text: "01" gives crc16, "1A" gives null, and text that is not
             * hexadecimal throws NumberFormatException.
             */
            fun fromString(str: String): ChecksumType? {
                return when (str.toInt(16)) {
                    0 -> sum
                    1 -> crc16
                    else -> null
                }
            }

            /**
             * Unlike fromString, an unknown value throws instead of returning null.
             */
            fun fromInt(int: Int): ChecksumType {
                return when (int) {
                    0 -> sum
                    1 -> crc16
                    else -> {
                        throw Exception("Invalid checksumType")
                    }
                }
            }

        }
    }

    /**
     * Weak references keep this manager from holding listeners alive; a cleared reference yields
     * null and is skipped by every notify loop.
     */
    var listeners = mutableSetOf<WeakReference<UpdateManagerCallback>>()

    fun registerListener(listener: UpdateManagerCallback) {

        // Duplicates are detected by equals on the live referents, so one listener is never
        // registered twice.
        val listeners_ = listeners.map {it.get()}

        if(listeners_.contains(listener)) {
            return
        }

        listeners.add(WeakReference(listener))
        // Drops cleared references after adding; the new one survives because the caller still
        // holds the listener.
        listeners = listeners.filter { it.get() != null }.toMutableSet()

    }

    /**
     * Removes the reference whose referent equals the listener; if none matches, nothing changes.
     */
    fun unregisterListener(listener: UpdateManagerCallback) {
        var weakRef: WeakReference<UpdateManagerCallback>? = null
        listeners.forEach {
            if(it.get() == listener) {
                weakRef = it
            }
        }
        if(weakRef != null) {
            listeners.remove(weakRef)
        }
    }

    companion object {
        val enableUpdateCharacteristic =
            UUID.fromString("00060001-f8ce-11e4-abf4-0002a5d5c51b")

        /**
         * Evaluates to 133, the upper size of each chunk nextLine cuts a row into.
         */
        val maxDataSize = 64 * 2 + 5
        /**
         * Checked as the first byte of every received frame.
         */
        val commandStartByte = 0x01.toByte()
        val commandEndByte = CommandType.packetEnd.value
    }

}
