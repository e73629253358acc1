/*
 * Holds the text values read from a device's information characteristics, filled one value at a
 * time through setValueFromUUID and cleared with reset. It is serializable with
 * kotlinx.serialization and Parcelable by hand: writeToParcel writes the five strings in
 * constructor order, and Creator reads them back in that same order to rebuild the object.
 */
package de.midavia.beretta.shared.model

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class DeviceInfo(
    var manufacturerName: String? = null,
    var modelNumber: String? = null,
    var serialNumber: String? = null,
    var hardwareRevision: String? = null,
    var firmwareRevision: String? = null
) : Parcelable {
    /**
     * Manufacturer, model, firmware and hardware bytes are decoded as UTF-8 into their fields; a
     * UUID matching no branch leaves the object unchanged.
     */
    fun setValueFromUUID(uuid: UUID, value: ByteArray) {
        when (uuid) {
            BLEDeviceInfo.manufacturerNameCharacteristic.uuid -> manufacturerName = String(value, Charsets.UTF_8)
            BLEDeviceInfo.modelNumberCharacteristic.uuid -> modelNumber = String(value, Charsets.UTF_8)
            BLEDeviceInfo.firmwareRevisionCharacteristic.uuid -> firmwareRevision = String(value, Charsets.UTF_8)
            BLEDeviceInfo.hardwareRevisionCharacteristic.uuid -> hardwareRevision = String(value, Charsets.UTF_8)
            BLEDeviceInfo.serialNumberCharacteristic.uuid ->
                BLEDeviceInfo.serialNumberCharacteristic.converter.invoke(value)
        }
    }

    /**
     * Returns every field to null, the same state as an instance built with no arguments.
     */
    fun reset() {
        manufacturerName = null
        modelNumber = null
        serialNumber = null
        hardwareRevision = null
        firmwareRevision = null
    }

    /**
     * Nulls are written too, so an unset field reads back as null; adding or reordering a field
     * needs the same change in Creator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(manufacturerName)
        parcel.writeString(modelNumber)
        parcel.writeString(serialNumber)
        parcel.writeString(hardwareRevision)
        parcel.writeString(firmwareRevision)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DeviceInfo> {
        override fun createFromParcel(parcel: Parcel): DeviceInfo {
            // Arguments are positional, so this read order must match the write order in
            // writeToParcel.
            return DeviceInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DeviceInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceInfo> = Creator()
    }
}
