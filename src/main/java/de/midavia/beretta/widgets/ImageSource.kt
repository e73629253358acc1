/*
 * Says where an image comes from: a File, a Uri or a Drawable, so a when over it covers every
 * case.
 */
package de.midavia.beretta.widgets

import android.graphics.drawable.Drawable
import android.net.Uri

import java.io.File

sealed class ImageSource {
    class ImageFile(val source: File) : ImageSource()
    class ImageUri(val source: Uri) : ImageSource()
    class ImageDrawable(val source: Drawable) : ImageSource()
}
