/*
 * Sealed slide model: images and videos share a name, a size, an optional date and a mutable local
 * path, and videos add a mutable duration.
 */
package de.midavia.beretta.components.mediaslider.model

import java.util.Date

sealed class Slide(
    val name: String,
    val size: String,
    val lastModifiedDate: Date? = null,
    var localFilePath: String? = null) {
    /**
     * Subclass constructors declare no defaults, so callers must pass a date and a path, even if
     * null.
     */
    class ImageSlide(name: String, size: String, lastModifiedDate: Date?, localFilePath: String?): Slide(name, size, lastModifiedDate, localFilePath)
    class VideoSlide(name: String, size: String, lastModifiedDate: Date?, localFilePath: String?, var duration: Long? = null): Slide(name, size, lastModifiedDate, localFilePath)
}
