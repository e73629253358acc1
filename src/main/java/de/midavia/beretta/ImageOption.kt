/*
 * Slider option that also points at an image, either by URL or by drawable name, and carries its
 * pixel width and height. writeToParcel writes value, title, imageName, url, width and height in
 * that order, and CREATOR reads them back in the same order, so both lists must change together.
 */
package de.midavia.beretta

import android.os.Parcel
import android.os.Parcelable

class ImageOption<out T: Parcelable>(override val value : T,
                                     override val title: String,
                                     val imageName: String? = null,
                                     val url: String? = null,
                                     val width: Int = 100,
                                     val height: Int = 100) : SliderOption<T>(value, title), Parcelable  {

    /**
     * Float division: the default 100 by 100 gives 1.0, and 200 by 100 gives 2.0. A height of 0
     * yields Infinity instead of throwing.
     */
    val aspectRatio
        get() = width.toFloat() / height

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(value, flags)
        out.writeString(title)
        out.writeString(imageName)
        out.writeString(url)
        out.writeInt(width)
        out.writeInt(height)
    }

    override val layoutId: Int = 1234

    companion object CREATOR : Parcelable.Creator<ImageOption<*>> {
        /**
         * The type argument is not stored, so the result is ImageOption<*>. A null value or title
         * read back throws via !!.
         */
        override fun createFromParcel(parcel: Parcel): ImageOption<*> = ImageOption(
            parcel.readParcelable<Parcelable>(ImageOption::class.java.classLoader)!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt())
        override fun newArray(size: Int): Array<ImageOption<*>?> = arrayOfNulls(size)
    }
}
