package de.midavia.beretta.shared.bluetooth.cypress

import de.midavia.beretta.shared.bluetooth.cypress.model.FileHeader
import de.midavia.beretta.shared.bluetooth.cypress.model.OTAFlashRowModel
import java.io.File
import java.io.InputStream

/**
 * Reads a Cypress .cyacd firmware image. The first line is the header (silicon ID: 4 bytes,
 * silicon revision: 1 byte, checksum type: 1 byte); every further line is one flash row
 * ":AARRRRLLLLDD..DDCC" with array ID, row number and data length (big-endian), the data and the
 * row checksum, all in hex.
 */
class CustomFileReader(lines: List<String>) {

    constructor(file: File) : this(file.readLines())

    constructor(inputStream: InputStream) : this(inputStream.bufferedReader().use { it.readLines() })

    val fileHeader: FileHeader
    val fileRows: ArrayList<OTAFlashRowModel> = arrayListOf()

    init {
        val content = lines.map { it.trim() }.filter { it.isNotEmpty() }
        if (content.isEmpty()) throw InvalidDataError

        val header = content.first()
        if (header.length < 12) throw InvalidDataError
        fileHeader = FileHeader(
            siliconID = header.substring(0, 8).toLong(16),
            siliconRev = header.substring(8, 10).toInt(16),
            checkSumType = CYUpdateManager.ChecksumType.fromString(header.substring(10, 12)) ?: throw InvalidDataError
        )

        content.drop(1).forEach { line ->
            if (!line.startsWith(":") || line.length < 13) throw InvalidDataError
            val dataLength = line.substring(7, 11).toInt(16)
            if (line.length != 11 + dataLength * 2 + 2) throw InvalidDataError
            fileRows.add(
                OTAFlashRowModel(
                    arrayId = line.substring(1, 3).toInt(16),
                    rowNo = line.substring(3, 7).toInt(16),
                    dataLength = dataLength,
                    data = hexStringToByteArray(line.substring(11, 11 + dataLength * 2)),
                    rowCheckSum = line.substring(11 + dataLength * 2).toInt(16)
                )
            )
        }
        fileRows.lastOrNull()?.rowEnd = true
    }
}
