/*
 * Copies locally stored thermal images and videos into the shared Media Store through a
 * ContentResolver, and reports each batch's outcome through saveMediaLocallyState.
 * insertFilesIntoMediaCollection is the entry point. Below Android 10 it first checks the
 * write-storage permission; if the permission is missing, it parks the list in failedAttemptFiles
 * and requests it. Otherwise it starts one concurrent insert per file, awaits them all, and
 * publishes FinishedWithError or FinishedSuccessfully before resetting to NotActive. Each insert
 * function creates a Media Store row, streams the file into it, and on Android 10+ keeps the row
 * pending until the write is done. A failure after the row exists deletes it, and every failure
 * comes back as a Result rather than a thrown exception.
 */
package de.midavia.beretta.shared

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import de.midavia.beretta.shared.model.thermaldevice.ThermalFile
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

const val REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE = 12345

class MediaStoreHandler(private val applicationContentResolver: ContentResolver) {

    /**
     * Starts as NotActive and returns to NotActive after each completed batch.
     */
    private val _saveMediaLocallyState = MutableStateFlow<SaveMediaLocallyState>(SaveMediaLocallyState.NotActive)

    // Lets observers follow the saving of [ThermalFile]s into the Media Store
    val saveMediaLocallyState: StateFlow<SaveMediaLocallyState>
        get() = _saveMediaLocallyState

    /**
     * On API 29+ this is the image content URI of the primary external volume; older versions use
     * EXTERNAL_CONTENT_URI; it is a var, so the target collection can be swapped before inserting.
     */
    var pictureCollection: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL_PRIMARY
            )
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
    } else {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    /**
     * Same choice as pictureCollection, but for the video collection used by
     * insertVideoIntoCollection.
     */
    var videoCollection: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL_PRIMARY
            )
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
    } else {
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    }

    // [ThermalFile]s that could not be saved yet because the storage permission was missing
    var failedAttemptFiles: List<ThermalFile>? = null

    /**
     * Runs on the IO dispatcher, and runCatching turns a missing path, a null URI, a null stream
     * or an IO error into Result.failure.
     */
    suspend fun insertImageIntoCollection(thermalFile: ThermalFile): Result<ThermalFile> =
        withContext(Dispatchers.IO) {
            runCatching {
                // A null path fails with "No local file path" before the resolver is touched.
                if (thermalFile.localFilePath != null) {

                    val imageFile = File(thermalFile.localFilePath.toString())
                    // The source stream is opened before the row is inserted; the finally block
                    // closes it on every path, including when insert returns null.
                    val imageBufferedInputStream = imageFile.inputStream().buffered()
                    try {

                    val imageContentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, thermalFile.name)

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // IS_PENDING = 1 keeps the new item hidden from other apps until the
                            // write finishes; the column exists only from API 29.
                            put(MediaStore.Images.Media.IS_PENDING, 1)
                        }

                        // The MIME type is always image/jpeg, whatever the file actually contains.
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    }

                    // insert returns the new row's URI, or null, which is turned into an exception
                    // further down.
                    val imageUri = applicationContentResolver.insert(
                        pictureCollection,
                        imageContentValues
                    )

                    if (imageUri != null) {
                        try {
                        // openOutputStream can return null; the exception thrown then is caught
                        // below and the new row is deleted.
                        val pende = applicationContentResolver.openOutputStream(imageUri)

                        if (pende != null) {
                            pende.use {
                                // readBytes loads the whole file into memory before writing it
                                // out.
                                it.write(imageBufferedInputStream.readBytes())
                                it.flush()
                            }
                            imageBufferedInputStream.close()

                            // Clearing ensures the update only sends IS_PENDING, not the name and
                            // type again.
                            imageContentValues.clear()

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                imageContentValues.put(
                                    MediaStore.Images.Media.IS_PENDING,
                                    0
                                )
                                // Setting IS_PENDING back to 0 publishes the finished item.
                                applicationContentResolver.update(
                                    imageUri,
                                    imageContentValues,
                                    null,
                                    null
                                )
                            }

                            return@runCatching thermalFile
                        } else {
                            throw java.lang.Exception("Open outputstream failed!")
                        }
                        } catch (e: Exception) {
                            // Removes the row created above, so a failed copy leaves no empty or
                            // pending entry; rethrowing makes the error the Result failure.
                            applicationContentResolver.delete(imageUri, null, null)
                            throw e
                        }
                    } else {
                        throw java.lang.Exception("Underlying Content provider crashed. uri = null")
                    }
                    } finally {
                        imageBufferedInputStream.close()
                    }
                } else {
                    throw Exception("No local file path")
                }
            }
        }

    /**
     * Same flow as insertImageIntoCollection, but it writes to videoCollection with type
     * video/mp4; the Images.Media column constants are the shared MediaColumns names, so they
     * apply to videos too.
     */
    suspend fun insertVideoIntoCollection(thermalFile: ThermalFile): Result<ThermalFile> =
        withContext(Dispatchers.IO) {
            runCatching {
                if (thermalFile.localFilePath != null) {

                    val imageFile = File(thermalFile.localFilePath.toString())
                    val imageBufferedInputStream = imageFile.inputStream().buffered()
                    try {

                    val imageContentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, thermalFile.name)

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            put(MediaStore.Images.Media.IS_PENDING, 1)
                        }

                        put(MediaStore.Images.Media.MIME_TYPE, "video/mp4")
                    }

                    val imageUri = applicationContentResolver.insert(
                        videoCollection,
                        imageContentValues
                    )

                    if (imageUri != null) {
                        try {
                        val pende = applicationContentResolver.openOutputStream(imageUri)

                        if (pende != null) {
                            pende.use {
                                it.write(imageBufferedInputStream.readBytes())
                                it.flush()
                            }
                            imageBufferedInputStream.close()

                            imageContentValues.clear()

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                imageContentValues.put(
                                    MediaStore.Images.Media.IS_PENDING,
                                    0
                                )
                                applicationContentResolver.update(
                                    imageUri,
                                    imageContentValues,
                                    null,
                                    null
                                )
                            }
                            return@runCatching thermalFile
                        } else {
                            throw java.lang.Exception("Open outputstream failed!")
                        }
                        } catch (e: Exception) {
                            applicationContentResolver.delete(imageUri, null, null)
                            throw e
                        }
                    } else {
                        throw java.lang.Exception("Underlying Content provider crashed. uri = null")
                    }
                    } finally {
                        imageBufferedInputStream.close()
                    }
                } else {
                    throw Exception("No local file path")
                }
            }
        }

    /**
     * Returns the launched Job; it runs in its own IO scope, not tied to the activity's lifecycle.
     */
    fun insertFilesIntoMediaCollection(activity: Activity, list: List<ThermalFile>): Job {

        return CoroutineScope(Dispatchers.IO).launch {
            // Below Android 10 the app has to request the permission to write to the external storage first
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (activity.application.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                    // permission is not yet granted
                    failedAttemptFiles = list
                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 12345)
                    // Returns without touching saveMediaLocallyState, so observers see no finished
                    // state for this attempt.
                    return@launch
                }
            }

            val successfullyStoredMediaList = mutableListOf<ThermalFile>()
            val errorStoredMediaList = mutableListOf<ThermalFile>()

            val videoDeferredList: MutableList<Deferred<Result<ThermalFile>>> = mutableListOf()

            // A file whose type is neither "image" nor "video" gets no job and counts as neither
            // success nor failure.
            for (t_file in list) {
                when (t_file.type) {
                    "image" -> {
                        // The jobs run concurrently on IO threads, so the shared success and error
                        // lists are only modified inside synchronized blocks.
                        videoDeferredList += CoroutineScope(Dispatchers.IO).async {
                            val insertImageResult = insertImageIntoCollection(t_file)
                            insertImageResult.exceptionOrNull()?.let { ex ->
                                Timber.e(ex)
                                synchronized(errorStoredMediaList) { errorStoredMediaList.add(t_file) }
                            }
                            if (insertImageResult.isSuccess) {
                                synchronized(successfullyStoredMediaList) { successfullyStoredMediaList.add(insertImageResult.getOrThrow()) }
                            }
                            return@async insertImageResult
                        }
                    }
                    "video" -> {
                        videoDeferredList.add(
                            CoroutineScope(Dispatchers.IO).async { insertVideoIntoCollection(t_file) }
                        )
                    }
                }
            }

            val errorList: MutableList<Throwable> = mutableListOf()

            // Image and video results are both awaited here, so the final state is decided by
            // failures of either.
            for (deferred in videoDeferredList) {
                // await does not throw here because both insert functions return Result; awaiting
                // in order still lets all jobs run in parallel.
                val videoDeferredResult = deferred.await()
                videoDeferredResult.exceptionOrNull()?.let { ex ->
                    errorList.add(ex)
                }
            }

            // With three files of which one fails, errorList holds one entry and the state becomes
            // FinishedWithError; the individual exceptions are not passed on.
            if (errorList.size > 0) {
                _saveMediaLocallyState.value = SaveMediaLocallyState.FinishedWithError(Exception("Some error"))
            } else {
                _saveMediaLocallyState.value = SaveMediaLocallyState.FinishedSuccessfully
            }
            // Holds the final state for 100 ms so StateFlow collectors can observe it before the
            // reset; a collector slower than that may miss it.
            delay(100)
            _saveMediaLocallyState.value = SaveMediaLocallyState.NotActive
            // A completed run clears the list parked by an earlier permission request.
            failedAttemptFiles = null
        }
    }
}
