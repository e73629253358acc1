/*
 * Models a tree of list entries: a Device wraps one KnownDevices value, and a Group carries a
 * title plus nested entries that may themselves be groups. A Device parcels only its wrapped value
 * and reads it back through the parcelize-generated creator of KnownDevices. A Group writes its
 * title, a count, then each child with writeParcelable, which records the child's class so reading
 * can pick the matching CREATOR recursively.
 */
package de.midavia.beretta.shared.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

sealed class DeviceListEntry : Parcelable {
    data class Device(val device: KnownDevices) : DeviceListEntry() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // No type tag is written here, so this data can be read back only by Device.Creator.
            device.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Device> {
            override fun createFromParcel(parcel: Parcel): Device {
                return Device(parcelableCreator<KnownDevices>().createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Device?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Device> = Creator()
        }
    }

    data class Group(val title: String, val entries: List<DeviceListEntry>) : DeviceListEntry() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            // The count goes first so createFromParcel knows how many children to read; two
            // entries give 2, then two parcelables.
            parcel.writeInt(entries.size)
            entries.forEach {
                parcel.writeParcelable(it, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Group> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Group {
                return Group(
                    parcel.readString()!!,
                    List(parcel.readInt()) {
                        // The Group class loader lets readParcelable find the nested CREATORs; its
                        // nullable results are cast to a non-null list.
                        parcel.readParcelable<DeviceListEntry>(Group::class.java.classLoader)
                    } as List<DeviceListEntry>
                )
            }

            override fun newArray(size: Int): Array<Group?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Group> = Creator()
        }
    }
}
