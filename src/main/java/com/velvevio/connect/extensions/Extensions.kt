package com.velvevio.connect.extensions

import android.content.Context
import android.content.res.AssetManager
import androidx.appcompat.app.AlertDialog
import java.io.File
import java.io.IOException
import timber.log.Timber

/**
 * Copies the asset at assetPath to the file at destinationPath, replacing what is there.
 * Returns false, and logs why, when the asset cannot be read or the file cannot be written.
 */
fun AssetManager.copyAsset(assetPath: String, destinationPath: String): Boolean {
    return try {
        open(assetPath).use { input ->
            File(destinationPath).outputStream().use { output ->
                input.copyTo(output)
            }
        }
        true
    } catch (e: IOException) {
        Timber.e(e)
        false
    }
}

/**
 * Tells the user that remote logging failed. onDismiss runs once when the dialog closes, whether
 * through its button or by cancelling it.
 */
fun showLoggingErrorDialog(context: Context, message: String, onDismiss: () -> Unit) {
    AlertDialog.Builder(context).apply {
        setTitle("Logging Error")
        setMessage(message)
        setPositiveButton(android.R.string.ok, null)
        setOnDismissListener { onDismiss() }
        show()
    }
}
