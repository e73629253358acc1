/*
 * Shows one thermal-camera media item, an image or a video, and offers toolbar actions for it. On
 * resume it picks a source for the file in order: the item's local path, a cached copy in the
 * temporary folder, or a download from the URL the thermal service gives, which fills the
 * temporary folder and reports back through the three callback fields. showActions rebuilds the
 * toolbar menu from whether a temporary copy exists, and the menu listener dispatches share, save,
 * download and delete. The toolbar belongs to the grandparent fragment, and the temporary copy is
 * deleted in onDestroy.
 */
package de.midavia.beretta.ui_media.details

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.Toast
import android.widget.VideoView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView

import dagger.hilt.android.AndroidEntryPoint

import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.shared.ConnectionLiveData
import de.midavia.beretta.shared.DownloadFileTask
import de.midavia.beretta.shared.MediaStoreHandler
import de.midavia.beretta.shared.SaveMediaLocallyState
import de.midavia.beretta.shared.buildShareAlert
import de.midavia.beretta.ui_media.R
import de.midavia.devices.domain.thermal.guide.GuideThermalService

import java.io.File
import java.net.URL

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint
class ThermalMediaDetailsFragment : Hilt_ThermalMediaDetailsFragment() {
    /**
     * args.image carries the item's name, its type, compared against "image" and "video", and an
     * optional localFilePath that decides whether the file is already on the device or must be
     * fetched from the thermal service.
     */
    val args: ThermalMediaDetailsFragmentArgs by navArgs()

    /**
     * Looked up through the grandparent fragment's view, so it stays null if that chain is
     * missing; every use goes through safe calls.
     */
    private var toolbar: Toolbar? = null

    private lateinit var progressBar: ProgressBar

    private lateinit var imageView: PhotoView
    private lateinit var videoView: VideoView

    /**
     * Set in onCreate to index 0 of getExternalFilesDirs, which is the app's directory on primary
     * external storage.
     */
    private lateinit var externalFilesCollection: File

    @Inject
    lateinit var appBroadcast: AppBroadcast

    /**
     * Holds downloaded copies named after args.image.name; manageFileAccess reuses such a copy
     * instead of downloading again, and onDestroy deletes it.
     */
    @Inject
    @Named("tmpFiles")
    lateinit var filesCollectionTmp: File

    /**
     * Target folder of the download action, whether the file is fetched anew or copied from the
     * temporary folder.
     */
    @Inject
    @Named("localFiles")
    lateinit var filesCollectionLocal: File

    /**
     * The running download into the temporary folder, kept so onDestroy can cancel it; the success
     * and error callbacks reset it to null.
     */
    var downloadFileTask: AsyncTask<URL, Int, String?>? = null

    /**
     * Starts true and turns false once a download into the temporary folder succeeds; from then on
     * the download action copies that cached file instead of fetching it again.
     */
    var download = true // Download or Save action

    /**
     * Latest value from connectionLiveData; while it is false, sharing first goes through the
     * alert from buildShareAlert.
     */
    var internetConnected = false

    @Inject
    lateinit var connectionLiveData: ConnectionLiveData

    @Inject
    lateinit var mediaStoreHandler: MediaStoreHandler

    @Inject
    @Named("authority")
    lateinit var authorityString: String

    /**
     * Collects media-store save results while the screen is resumed; started in onResume and
     * cancelled in onPause.
     */
    var saveLocallyJob: Job? = null

    @Inject
    lateinit var guideThermalService: GuideThermalService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        externalFilesCollection =
            ContextCompat.getExternalFilesDirs(requireActivity().application, null)[0]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_thermal_media_details, container, false)

        progressBar = view.findViewById(R.id.determinateBar)

        imageView = view.findViewById(R.id.imageView)
        videoView = view.findViewById(R.id.videoView)

        // Both views start hidden; manageFileAccess reveals the one matching args.image.type.
        imageView.visibility = GONE
        videoView.visibility = GONE

        // Returning true marks playback errors as handled, so VideoView shows no error dialog of
        // its own.
        videoView.setOnErrorListener { _, _, _ -> true }

        // The toolbar lives two fragment levels up; showActions repeats this lookup if it comes
        // back null here.
        toolbar = parentFragment
            ?.parentFragment
            ?.view
            ?.findViewById(R.id.toolbar)

        return view
    }

    override fun onResume() {
        super.onResume()

        // Each time the screen returns, the pager is hidden and fullscreen follows orientation:
        // portrait turns it off, landscape or any other value turns it on.
        appBroadcast.sendHidePager()

        when (requireActivity().resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> appBroadcast.sendDisableFullscreen()
            else -> appBroadcast.sendEnableFullscreen()
        }

        showActions()

        // Observed anew on every resume; onPause removes the observer again.
        connectionLiveData.observe(viewLifecycleOwner) {
            internetConnected = it
        }

        // The listener returns true for every click, so each menu item counts as consumed,
        // including ones without a branch here.
        toolbar?.setOnMenuItemClickListener {
            when (it?.itemId) {
                R.id.action_share -> {
                    if (!internetConnected) {
                        // buildShareAlert gets shareMedia as its confirm callback; when it yields
                        // no dialog, sharing goes ahead at once.
                        val alert = buildShareAlert { shareMedia() }
                        alert?.show() ?: shareMedia()
                    } else {
                        shareMedia()
                    }
                }

                R.id.action_save_locally -> {
                    // Hands this single item to the media store handler; the outcome arrives later
                    // through saveMediaLocallyState and is shown by the saveLocallyJob collector.
                    mediaStoreHandler.insertFilesIntoMediaCollection(
                        requireActivity(),
                        listOf(args.image)
                    )
                }

                R.id.action_download -> {
                    Timber.i("Download action selected")

                    // While download is true, the file is fetched from the device straight into
                    // the local folder; the empty second callback drops progress updates, so no
                    // bar moves during this download.
                    if (download) {
                        // The task outlives this screen, and DownloadFileTask calls the error
                        // callback on its worker thread, so the callbacks use the application
                        // context and post the error toast to the main thread.
                        val appContext = requireContext().applicationContext
                        DownloadFileTask(
                            filesCollectionLocal.path,
                            args.image.name,
                            {
                                Toast.makeText(
                                    appContext,
                                    appContext.getString(R.string.toast_success_save),
                                    Toast.LENGTH_SHORT
                                ).show()
                            },
                            { },
                            {
                                CoroutineScope(Main).launch {
                                    Toast.makeText(
                                        appContext,
                                        appContext.getString(R.string.toast_download_failed),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            },
                        ).execute(URL(guideThermalService.getFileDownloadUrl(args.image.name)))
                    } else {
                        // After a successful preview download the temporary copy exists, so it is
                        // copied into the local folder under the same name instead of being
                        // downloaded twice.
                        val tmpFile = File(filesCollectionTmp.path + "/" + args.image.name)

                        try {
                            val targetFile = File(filesCollectionLocal, args.image.name)

                            // readBytes loads the whole file into memory before writing; use
                            // closes both streams even when the copy throws.
                            tmpFile.inputStream().buffered().use { input ->
                                targetFile.outputStream().use { output ->
                                    output.write(input.readBytes())
                                    output.flush()
                                }
                            }

                            Toast.makeText(
                                requireContext(),
                                requireContext().resources.getString(R.string.toast_success_save),
                                Toast.LENGTH_SHORT
                            ).show()
                        } catch (e: Exception) {
                            // A failed copy is only logged, with no toast.
                            Timber.e(e)
                        }
                    }
                }

                R.id.action_delete -> {
                    // A local path means the file is on this device and is deleted here; otherwise
                    // the delete request goes to the thermal service.
                    if (args.image.localFilePath != null) {
                        try {
                            // Navigation back and the success toast happen only when delete
                            // returns true; a false result leaves the screen as it is.
                            if (File(args.image.localFilePath).delete()) {
                                findNavController().popBackStack()

                                Toast.makeText(
                                    requireContext(),
                                    requireContext().resources.getString(R.string.toast_success_delete),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    } else {
                        // The service call runs on the IO dispatcher; the toast and navigateUp are
                        // then posted through lifecycleScope, which runs on the main thread.
                        CoroutineScope(IO).launch {
                            try {
                                guideThermalService.deleteFile(args.image.name)
                                lifecycleScope.launch {
                                    Toast.makeText(
                                        requireContext(),
                                        getString(R.string.toast_success_delete),
                                        Toast.LENGTH_SHORT
                                    ).show()

                                    findNavController().navigateUp()
                                }
                            } catch (e: Exception) {
                                // A failed remote delete is logged and the screen stays open.
                                Timber.e(e)
                            }
                        }
                    }
                }
            }
            true
        }

        manageFileAccess()

        // A fresh Main scope not tied to the lifecycle; it stops only when onPause cancels
        // saveLocallyJob. States other than the two finished ones produce no toast.
        saveLocallyJob = CoroutineScope(Main).launch {
            mediaStoreHandler.saveMediaLocallyState.collect {
                if (it is SaveMediaLocallyState.FinishedSuccessfully) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.toast_action_save_locally_success),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (it is SaveMediaLocallyState.FinishedWithError) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.toast_action_save_locally_failure),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    fun shareMedia() {
        // The share action is visible only when localFilePath is set (see showActions), so the !!
        // holds for clicks from the menu; FileProvider maps the file to a content URI under
        // authorityString.
        val uri =
            FileProvider.getUriForFile(
                requireContext(),
                authorityString,
                File(args.image.localFilePath!!)
            )
        val intentShareFile = Intent()
        intentShareFile.action = Intent.ACTION_SEND
        intentShareFile.putExtra(Intent.EXTRA_STREAM, uri)
        // Any type other than "image" is sent as video/mp4.
        intentShareFile.type = if (args.image.type == "image") "image/jpeg" else "video/mp4"

        intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intentShareFile.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        val resolveInfoList = requireContext()
            .packageManager
            .queryIntentActivities(
                intentShareFile,
                PackageManager.MATCH_DEFAULT_ONLY
            )

        // Grants read and write on the URI to each app that can handle the send intent, besides
        // the intent flags, so whichever target the chooser picks can open it.
        for (resolveInfo in resolveInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            requireContext().grantUriPermission(
                packageName,
                uri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }

        startActivity(
            Intent.createChooser(intentShareFile, "Share")
        )
    }

    override fun onPause() {
        super.onPause()

        // Cancelling stops the media-store collector; onResume starts a new one.
        saveLocallyJob?.cancel()
        // onResume observes again, so observers do not pile up on the view's lifecycle.
        connectionLiveData.removeObservers(viewLifecycleOwner)
    }

    /**
     * Example: a remote image seen for the first time has no local path and no cached copy, so the
     * progress bar stays visible, the download fills the temporary folder, and successCallback
     * later shows the bitmap.
     */
    private fun manageFileAccess() {
        progressBar.visibility = VISIBLE

        when (args.image.type) {
            "image" -> {
                imageView.visibility = VISIBLE

                when {
                    args.image.localFilePath != null -> {
                        progressBar.visibility = GONE
                        Glide.with(requireView()).load(File(args.image.localFilePath!!))
                            .into(imageView)
                    }

                    File("${filesCollectionTmp.path}/${args.image.name}").exists() -> {
                        progressBar.visibility = GONE
                        Glide.with(requireView())
                            .load(File("${filesCollectionTmp.path}/${args.image.name}"))
                            .into(imageView)
                    }

                    else -> {
                        progressBar.visibility = VISIBLE

                        downloadFileTask = DownloadFileTask(
                            filesCollectionTmp.path,
                            args.image.name,
                            successCallback,
                            progressCallback,
                            errorCallback,
                        ).execute(URL(guideThermalService.getFileDownloadUrl(args.image.name)))
                    }
                }
            }

            "video" -> {
                if (args.image.localFilePath != null) {
                    displayVideo(args.image.localFilePath!!)
                } else if (File("${filesCollectionTmp.path}/${args.image.name}").exists()) {
                    displayVideo("${filesCollectionTmp.path}/${args.image.name}")
                } else {
                    // Same bar as progressBar, looked up again through the view; the video view is
                    // shown empty until successCallback starts playback.
                    requireView().findViewById<ProgressBar>(R.id.determinateBar).visibility =
                        VISIBLE
                    videoView.visibility = VISIBLE

                    downloadFileTask = DownloadFileTask(
                        filesCollectionTmp.path,
                        args.image.name,
                        successCallback,
                        progressCallback,
                        errorCallback,
                    ).execute(URL(guideThermalService.getFileDownloadUrl(args.image.name)))
                }
            }
        }
    }

    /**
     * Runs when a download into the temporary folder finishes: shows the result for the item's
     * type, clears downloadFileTask, flips download to false so the download action copies instead
     * of refetching, then rebuilds the menu.
     */
    val successCallback: () -> Unit = {
        download = false

        when (args.image.type) {
            "image" -> {
                view?.findViewById<ProgressBar>(R.id.determinateBar)?.visibility = GONE
                // Decoded directly rather than through Glide; interpolating the File gives its
                // path.
                val bitmap = BitmapFactory.decodeFile("${filesCollectionTmp}/${args.image.name}")
                imageView.setImageBitmap(bitmap)
                downloadFileTask = null
            }
            "video" -> {
                displayVideo("${filesCollectionTmp.path}/${args.image.name}")
                downloadFileTask = null
            }
        }

        showActions()
    }

    /**
     * Shows the bar and sets it to each reported progress value.
     */
    val progressCallback: ((Int) -> Unit) = {
        progressBar.visibility = VISIBLE
        progressBar.progress = it
    }

    /**
     * Logs the failure and drops the task reference so onDestroy has nothing to cancel.
     */
    val errorCallback: ((Exception) -> Unit) = {
        Timber.e(it)
        downloadFileTask = null
    }

    /**
     * Shared by local files, cached copies and fresh downloads: hides the progress bar, attaches a
     * MediaController anchored to the video view and starts playback at once.
     */
    fun displayVideo(path: String) {
        progressBar.visibility = GONE
        videoView.visibility = VISIBLE
        videoView.setVideoPath(path)

        val mediaController = MediaController(context)
        mediaController.setAnchorView(videoView)
        videoView.setMediaController(mediaController)
        mediaController.requestFocus()

        videoView.requestFocus()
        videoView.start()
    }

    private fun showActions() {
        // Repeats the toolbar lookup from onCreateView in case it failed there; clearing before
        // inflating keeps items from stacking up across resumes.
        toolbar = toolbar ?: parentFragment
            ?.parentFragment
            ?.view
            ?.findViewById(R.id.toolbar)
        toolbar?.menu?.clear()
        toolbar?.inflateMenu(R.menu.thermal_media_details_actions)

        toolbar?.menu?.children?.forEach {
            // A remote item with no localFilePath always counts as present. Example: remote file
            // gives download shown, share and save hidden; local file without a cached copy gives
            // download hidden, share and save shown; delete is always shown and edit never.
            val isTmpFilePresent = if (args.image.localFilePath != null) {
                File(filesCollectionTmp.path + "/" + args.image.name).exists()
            } else true

            Timber.i("Here ${args.image.localFilePath} and $isTmpFilePresent")

            when (it.itemId) {
                R.id.action_download -> {
                    it.isVisible = isTmpFilePresent
                }

                R.id.action_share -> {
                    it.isVisible = !isTmpFilePresent
                }

                R.id.action_save_locally -> {
                    it.isVisible = !isTmpFilePresent
                }

                R.id.action_delete -> {
                    it.isVisible = true
                }

                R.id.action_edit -> {
                    it.isVisible = false
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The menu belongs to the shared toolbar, so it is cleared here; cancel(true) may
        // interrupt a running download.
        toolbar?.menu?.clear()
        downloadFileTask?.cancel(true)
        downloadFileTask = null

        try {
            // Removes the cached copy so it does not outlive the screen; File.delete returns false
            // rather than throwing when the file is absent.
            File(filesCollectionTmp.path + "/" + args.image.name).delete()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
