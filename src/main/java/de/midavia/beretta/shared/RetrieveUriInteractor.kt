/*
 * Lets the caller pick a file through the system chooser and get its URI as a one-shot Flow.
 * execute stores a callback, then launches an ACTION_GET_CONTENT chooser through a launcher
 * registered under RESULT_KEY. The launcher's handler passes the URI, or null if the pick was
 * cancelled, to that callback, which emits once and closes the flow. uriIntent also sets
 * outputFileUri to a FileProvider URI for the save location, which is returned when the result
 * carries no data. Only one callback is held, so overlapping execute calls replace each other.
 */
package de.midavia.beretta.shared

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class RetrieveUriInteractor @Inject constructor(
    registry: ActivityResultRegistry,
    private val context: Context,
    @Named("authority") val authority: String
) {

    private val retrieveActivityResultLauncher: ActivityResultLauncher<Intent> =
        registry.register(
            RESULT_KEY,
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // No returned data (or a capture action) means the result was written to outputFileUri
                val isCamera = result.data == null || result.data?.action == MediaStore.ACTION_IMAGE_CAPTURE
                // When isCamera is false, result.data is non-null, so the !! cannot fail; the
                // contained data URI may still be null.
                val outputUri = if (isCamera) outputFileUri else result.data!!.data
                callback?.onResult?.invoke(outputUri)
            } else {
                callback?.onResult?.invoke(null)
            }
        }
    private var callback: ResultCallback<Uri?>? = null
    var outputFileUri: Uri? = null

    fun uriIntent(saveLocation: File, title: String): Intent {
        outputFileUri = FileProvider.getUriForFile(context, authority, saveLocation)

        val vGalleryIntent = Intent()
        vGalleryIntent.type = "*/*"
        vGalleryIntent.action = Intent.ACTION_GET_CONTENT

        return Intent.createChooser(vGalleryIntent, title)
    }

    fun execute(location: File, title: String): Flow<Uri?> = callbackFlow {
        callback = object : ResultCallback<Uri?> {
            override val onResult: (result: Uri?) -> Unit = {
                trySend(it)
                channel.close()
            }
        }
        retrieveActivityResultLauncher.launch(uriIntent(location, title))
        // Dropping the callback when the flow closes means a late result is not sent to a closed
        // channel.
        awaitClose { callback = null }
    }

    companion object {
        const val RESULT_KEY = "retrieveUri"
    }
}
