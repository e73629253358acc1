/*
 * Pairs a position with an upload document and makes the pair parcelable; writeToParcel writes the
 * int and then the document, and CREATOR reads them back in that order.
 */
package de.midavia.beretta.shared.ifs.domain

import android.os.Parcel
import android.os.Parcelable

data class SelectedConfigItem<out T : IfsUploadData>(
    val position: Int,
    val document: T
) : Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(position)
        dest.writeParcelable(document, flags)
    }

    companion object CREATOR:Parcelable.Creator<SelectedConfigItem<IfsUploadData>> {
        override fun createFromParcel(parcel: Parcel): SelectedConfigItem<IfsUploadData> {
            // The document is read with this class's class loader, and the non-null assertion
            // throws if null was written for it.
            return SelectedConfigItem(parcel.readInt(),
                //TODO:is this save to use?
                parcel.readParcelable<IfsUploadData>(SelectedConfigItem::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<SelectedConfigItem<IfsUploadData>?> {
            return arrayOfNulls(size)
        }
    }
}
