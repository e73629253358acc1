/*
 * Holds a firmware file's location, two-part version, and optional hardware version and CRC file,
 * parcelable and serializable.
 */
package de.midavia.beretta.shared.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class FirmwareFileData(
    val path: String,
    val fileName: String,
    val version: Pair<Int, Int>,
    val hardwareVersion: Pair<Int, Int>?,
    val crcFilePath: String?,
    val crcFileName: String?
) : Parcelable
