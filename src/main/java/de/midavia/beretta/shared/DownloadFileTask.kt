/*
 * Downloads the first given URL into outputPath/fileName on AsyncTask's background thread and
 * reports percent progress, success or failure through the callbacks. doInBackground returns null
 * on success, or otherwise a text describing the failure. onPostExecute turns that result into the
 * success or error callback. It stays silent when an exception has already called errorCallback
 * from the background thread.
 */
package de.midavia.beretta.shared

import android.os.AsyncTask
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import timber.log.Timber

class DownloadFileTask(
    val outputPath: String,
    val fileName: String,
    val successCallback: () -> Unit,
    val progressCallback: (Int) -> Unit,
    val errorCallback: (Exception) -> Unit
) : AsyncTask<URL, Int, String?>() {
    /** Set once errorCallback has run in doInBackground, so onPostExecute reports nothing more. */
    @Volatile
    private var errorReported = false

    override fun doInBackground(vararg params: URL?): String? {
        var outputStream: OutputStream? = null
        var input: InputStream? = null
        var connection: HttpURLConnection? = null

        try {
            // Only params[0] is used. A missing or null URL throws here and ends up in the catch
            // below.
            connection = params[0]!!.openConnection() as HttpURLConnection
            connection.connect()

            // expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
            return if (connection.responseCode != HttpURLConnection.HTTP_OK) "Server returned HTTP " + connection.responseCode + " " + connection.responseMessage
            else {
                // This is -1 when the server sends no length, and progress is then never
                // published.
                val fileLength: Int = connection.contentLength

                // download the file
                input = connection.inputStream
                outputStream = FileOutputStream("$outputPath/$fileName")

                var total: Long = 0
                val data = ByteArray(4096)
                var count: Int = input.read(data)
                while (count != -1) {
                    // allow canceling
                    if (isCancelled) {
                        input.close()
                        break
                    }
                    total += count
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        // Multiplying in Long before dividing avoids Int overflow on large files.
                        // For example, 2048 of 8192 bytes gives 2048*100/8192 = 25.
                        publishProgress((total * 100 / fileLength).toInt())
                    outputStream.write(data, 0, count)
                    count = input.read(data)
                }

                null
            }
        } catch (e: Exception) {
            Timber.e(e)
            errorReported = true
            // This runs on the background thread, not the main thread.
            errorCallback.invoke(e)
            return e.toString()
        } finally {
            // Closing can fail as well. That failure is also reported and sets the flag, so
            // onPostExecute adds nothing.
            try {
                outputStream?.close()
                input?.close()
            } catch (e: IOException) {
                errorReported = true
                errorCallback.invoke(e)
                Timber.e(e)
            }
            connection?.disconnect()
        }
    }

    override fun onProgressUpdate(vararg progress: Int?) {
        // publishProgress always passes exactly one value, so only the first one is read.
        val progressUpdate = progress[0]!!
        progressCallback.invoke(progressUpdate)
        super.onProgressUpdate(*progress)
    }

    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        when {
            // The error was already delivered from doInBackground.
            errorReported -> Unit
            result == null -> successCallback.invoke()
            // A non-200 answer returns its status line without having reported it.
            else -> errorCallback.invoke(IOException(result))
        }
    }
}
