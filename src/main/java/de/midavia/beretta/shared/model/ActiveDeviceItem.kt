/*
 * Holds upload, download and local-change timestamps plus a connected device name, implementing
 * IfsUploadData so one item can be passed as a Parcelable and serialized with
 * kotlinx.serialization.
 */
package de.midavia.beretta.shared.model

import android.os.Parcelable
import de.midavia.beretta.shared.ifs.domain.IfsUploadData
import java.util.Date
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ActiveDeviceItem(
	@Serializable(with = IFSDevice.DateSerializer::class)
	override var lastUpload: Date? = null,
	@Serializable(with = IFSDevice.DateSerializer::class)
	override var lastDownload: Date? = null,
	@Serializable(with = IFSDevice.DateSerializer::class)
	override var lastLocalChange: Date? = null,
	val connectedDeviceName: String
	): IfsUploadData, Parcelable
