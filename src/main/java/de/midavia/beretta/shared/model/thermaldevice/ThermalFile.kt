/*
 * Describes one thermal-device file entry, either from a device listing or built from a local file
 * by buildFromFile, and can be parcelled and serialized from its constructor fields. The
 * isSelected setter pushes each change into displaySelected so UI code can collect it.
 * getDurationString formats the whole-second duration for videos. DiffCallback diffs two lists by
 * file name.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.media.MediaMetadataRetriever
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import de.midavia.beretta.shared.model.IFSDevice
import java.io.File
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import timber.log.Timber

@Parcelize
@Serializable
data class ThermalFile(
    val name: String,
    val type: String,
    val size: String,
    val protectattr: String,
    val createtime: String,
    @Serializable(with = IFSDevice.DateSerializer::class)
    val lastModifiedDate: Date? = null,
    var localFilePath: String? = null,
    var duration: Long? = null
) : Parcelable {
    /**
     * Declared in the class body, so Parcelize leaves it out and a re-created instance starts
     * unselected.
     */
    var isSelected: Boolean = false
        set(value) {
            displaySelected.value = value
            field = value
        }

    val displayMultiSelect = MutableStateFlow(false)

    val displaySelected = MutableStateFlow(false)

    /**
     * For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, so "01:02:05", while 125
     * seconds drops the zero hour field and gives "02:05".
     */
    fun getDurationString(): String {
        if (type != "video") {
            return ""
        }

        if (duration == null) {
            return "--:--"
        }

        val hours = duration!! / 3600
        val minutes = (duration!! % 3600) / 60
        val seconds = duration!! % 60

        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    class DiffCallback(val oldFiles: List<ThermalFile>, val newFiles: List<ThermalFile>) : DiffUtil.Callback() {
        override fun getOldListSize() = oldFiles.size
        override fun getNewListSize() = newFiles.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldFiles[oldItemPosition].name == newFiles[newItemPosition].name
        }

        /**
         * Contents count as unchanged whenever names match, so DiffUtil reports no change for an
         * entry that keeps its name.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return areItemsTheSame(oldItemPosition, newItemPosition)
        }
    }

    companion object {
        /**
         * Only the "mp4" extension counts as video; any other file becomes "image" with a null
         * duration.
         */
        val buildFromFile = { file: File ->
            val duration =  if (file.extension == "mp4") {
                var d: Long?
                var retriever: MediaMetadataRetriever? = null
                try {
                    retriever = MediaMetadataRetriever()
                    retriever.setDataSource(file.path)
                    // will be in milliseconds (10^-3)
                    d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                } catch (e: Exception) {
                    Timber.e(e)
                    d = null
                } finally {
                    // Runs in finally, so the retriever is released even when setDataSource
                    // throws.
                    retriever?.release()
                }
                // Milliseconds are cut to whole seconds, e.g. 125900 becomes 125; a failed read or
                // missing key stays null.
                d?.div(1000)?.toLong()
            } else {
                null
            }
            ThermalFile(
                file.name,
                if (file.extension == "mp4") "video" else "image",
                file.length().toString(),
                "normal",
                "",
                Date(file.lastModified()),
                file.path,
                duration
            )
        }
    }
}
