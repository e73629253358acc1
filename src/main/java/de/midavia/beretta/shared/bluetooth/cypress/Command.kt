/*
 * Builds byte frames for bootloader commands used while programming and verifying flash rows. Each
 * Command subclass picks a CommandType and an optional payload and hands them to commandData.
 * commandData lays them out as start byte, command byte, little-endian length, payload,
 * little-endian checksum and end byte. The checksum type is fixed per instance by the constructor
 * and forwarded to calculateCheckSum2, and getData builds a new array on each call.
 */
package de.midavia.beretta.shared.bluetooth.cypress

import de.midavia.beretta.shared.bluetooth.cypress.CYUpdateManager.ChecksumType
import de.midavia.beretta.shared.bluetooth.cypress.CYUpdateManager.CommandType
import de.midavia.beretta.shared.bluetooth.cypress.model.OTAFlashRowModel
import java.nio.ByteBuffer
import java.nio.ByteOrder

sealed class Command(val checkSumType: ChecksumType) {
        abstract fun getData() : ByteArray
        class EnterBootloader(checkSumType: ChecksumType) : Command(checkSumType) {
            override fun getData(): ByteArray {
                return commandData(CommandType.enterBootloader, null)
            }
        }
        class GetFlashSize(val arrayId: Int, checkSumType: ChecksumType) : Command(checkSumType) {
            override fun getData(): ByteArray {
                return commandData(CommandType.getFlashSize, byteArrayOf(arrayId.toByte()))
            }
        }
        class SendData(val currentPacket: ByteArray, checkSumType: ChecksumType) : Command(checkSumType) {
            override fun getData(): ByteArray {
                return commandData(CommandType.sendData, currentPacket)
            }
        }
        /**
         * The payload is arrayId as one byte, then rowNo as two little-endian bytes, then the
         * packet; for example arrayId 0, rowNo 300 and a 10-byte packet give 13 payload bytes,
         * starting 00 2C 01.
         */
        class ProgramRow(val currentLine: OTAFlashRowModel, val currentPacket: ByteArray, checkSumType: ChecksumType) : Command(checkSumType) {
            override fun getData(): ByteArray {
                val rowNo = currentLine.rowNo
                // Only the low 16 bits of rowNo are sent, because higher bits are masked away.
                val rowNoBytes = rowNo.let { row ->
                    byteArrayOf(
                        (row and 0x000000FF).toByte(),
                        ((row shr 8) and 0x000000FF).toByte()
                    )
                }
                val data = byteArrayOf(currentLine.arrayId.toByte(), *rowNoBytes, *currentPacket)
                return commandData(CommandType.programRow, data)
            }
        }
        /**
         * This uses the same arrayId and row prefix as ProgramRow but carries no packet, so the
         * payload is always three bytes.
         */
        class VerifyRow(val currentLine: OTAFlashRowModel, checkSumType: ChecksumType) : Command(checkSumType) {
            override fun getData(): ByteArray {
                val rowNo = currentLine.rowNo
                val rowNoBytes = byteArrayOf(
                    (rowNo and 0xFF).toByte(),
                    ((rowNo shr 8) and 0xFF).toByte()
                )
                val data = byteArrayOf(currentLine.arrayId.toByte(), *rowNoBytes)
                return commandData(CommandType.verifyRow, data)
            }
        }
        class ExitBootLoader(checkSumType: ChecksumType) : Command(checkSumType) {
            override fun getData(): ByteArray {
                return commandData(CommandType.exitBootloader, null)
            }
        }
        class VerifyCheckSum(checkSumType: ChecksumType) : Command(checkSumType) {
            override fun getData(): ByteArray {
                return commandData(CommandType.verifyCheckSum, null)
            }
        }

        val maxDataSize = 133
        /**
         * The 7 counts start, command, two length bytes, two checksum bytes and end; the last
         * three lie outside the checksum.
         */
        val BASE_COMMAND_SIZE = 7
        val NON_CHECKSUMMABLE_SIZE = 3

        fun commandData(commandType: CommandType, data: ByteArray?): ByteArray {
            val _commandData: MutableList<Byte> = ArrayList()
            _commandData.add(CYUpdateManager.commandStartByte)
            _commandData.add(commandType.value)
            // This equals the bytes written before the checksum, which is 4 plus the payload size:
            // for example 17 for a 13-byte payload, or 4 with none.
            val checkSumDataCount = BASE_COMMAND_SIZE + (data?.size ?: 0) - NON_CHECKSUMMABLE_SIZE

            data?.let {
                // A 13-byte payload gets the length bytes 0D 00.
                val length = it.size.toShort()
                val buffer = ByteBuffer.allocate(2)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                buffer.putShort(length)
                val bytes = buffer.array()
                bytes.forEach { byte ->
                    _commandData.add(byte)
                }

                it.forEach { byte ->
                    _commandData.add(byte)
                }
            } ?: run {
                // With no payload the length field is still two zero bytes, so the frame stays 7
                // bytes.
                _commandData.add(0.toByte())
                _commandData.add(0.toByte())
            }

            // The checksum covers only the frame built so far, before the checksum and end bytes
            // are added.
            val checkSum = calculateCheckSum2(checkSumType, _commandData.toByteArray(), checkSumDataCount)
            val checkSumBuffer = ByteBuffer.allocate(2).apply {
                order(ByteOrder.LITTLE_ENDIAN)
                // Only the low 16 bits of the checksum go into the frame, with the low byte first.
                putShort(checkSum.toShort())
            }
            checkSumBuffer.array().forEach { byte ->
                _commandData.add(byte)
            }

            _commandData.add(CYUpdateManager.commandEndByte)
            // A 13-byte payload yields a 20-byte frame.
            return ByteArray(_commandData.size) { _commandData[it] }
        }
    }
