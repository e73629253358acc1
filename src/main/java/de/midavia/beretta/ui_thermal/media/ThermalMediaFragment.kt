/*
 * Shows the files of a connected thermal device in a grid, lets the user select them, and
 * downloads a selection one file at a time while a progress sheet reports the state. onCreate
 * creates the selection view model and the progress sheet. onResume rebuilds the toolbar menu, the
 * selection collector and the list adapter each time, then requests the file list. A download
 * chains callbacks, each success starting the next file, and the suspended caller resumes once the
 * iterator runs out; the continuation is also handed to the failure callback.
 */
package de.midavia.beretta.ui_thermal.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.shared.DownloadFileTask
import de.midavia.beretta.shared.FirmwareUpdateProgressFragment
import de.midavia.beretta.shared.adapters.MediaSelectViewModel
import de.midavia.beretta.shared.adapters.ThermalMediaListAdapter
import de.midavia.beretta.shared.model.thermaldevice.ThermalFile
import de.midavia.beretta.ui_thermal.R
import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint
class ThermalMediaFragment : Hilt_ThermalMediaFragment() {

    val args: ThermalMediaFragmentArgs by navArgs()
    val localViewModel by viewModels<ThermalMediaViewModel>()

    internal lateinit var mediaSelectViewModel: MediaSelectViewModel

    internal lateinit var viewAdapter: ThermalMediaListAdapter
    private lateinit var viewManager: RecyclerView.LayoutManager
    internal lateinit var recyclerView: RecyclerView
    private lateinit var selectStateJob: Job
    internal lateinit var firmwareUpdateSheet: FirmwareUpdateProgressFragment

    internal var toolbar: Toolbar? =  null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView =
            inflater.inflate(R.layout.recyclerview_media, container, false)

        // Screen width in dp, because widthPixels is divided by density; for example 1080 px at
        // density 2.625 gives about 411 dp, and 411 / 200 rounds to 2 columns.
        val phoneWidth = requireContext().resources.displayMetrics.widthPixels / requireContext().resources.displayMetrics.density
        val imageWidth = 200 //Target width
        val spanCount = (phoneWidth / imageWidth).roundToInt()

        viewManager = GridLayoutManager(activity, spanCount)

        recyclerView = rootView.findViewById<RecyclerView>(R.id.media).apply {
            layoutManager = viewManager
        }
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the selection and file list outlive view recreation but not
        // the fragment itself.
        mediaSelectViewModel = ViewModelProvider(this)[MediaSelectViewModel::class.java]

        firmwareUpdateSheet = FirmwareUpdateProgressFragment.newInstance().apply {
            // Not cancelable, so the sheet cannot be dismissed while a download is running.
            this.isCancelable = false
        }
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<TextView>(R.id.no_device_connected).visibility = View.GONE

        localViewModel.appBroadcast.sendDisableFullscreen()

        // The toolbar belongs to the grandparent fragment's view; every later use goes through ?.
        // so a missing toolbar just skips the update.
        toolbar = parentFragment?.parentFragment?.view?.findViewById(R.id.toolbar)
        toolbar?.menu?.clear()
        toolbar?.inflateMenu(R.menu.thermal_media_on_device)

        // onResume runs on every return to the screen, so the earlier collector is cancelled to
        // keep only one updating the toolbar, whose title reads for example "3 selected".
        if (::selectStateJob.isInitialized) selectStateJob.cancel()
        selectStateJob = mediaSelectViewModel.selectState.onEach {
            toolbar?.title = "$it selected"
        }.onEach(SelectStateToolbarUpdater(this)).launchIn(lifecycleScope)

        // A new adapter is built on each resume but reads the same fileList and selectState from
        // the view model, so the data survives.
        viewAdapter =
            ThermalMediaListAdapter(requireContext(), files = mediaSelectViewModel.fileList, mediaSelectViewModel.selectState, SelectStateForwarder(mediaSelectViewModel), viewLifecycleOwner, OpenFileDetailsAction(this))
        recyclerView.apply {
            adapter = viewAdapter
        }

        loadFiles()
    }

    /**
     * Suspends the caller until the whole selection is downloaded and returns true at the end.
     */
    suspend fun downloadFileSelection(selectedFiles: List<ThermalFile>): Boolean {
        return suspendCoroutine {

            // Downloads the files one after another; each finished download starts the next one
            fun nextFile(filesIterator: Iterator<ThermalFile>,
                         currentFileHolder: Ref.ObjectRef<ThermalFile?>,
                         progressCount: Ref.IntRef,
                         suspendContinuation: Continuation<Boolean>
            ) {
                if (filesIterator.hasNext()) {
                    currentFileHolder.element = filesIterator.next()
                    // Incremented before the download starts, so progress uses a 1-based index:
                    // the second of three files reports 2.
                    progressCount.element += 1

                    // Saves the file under its device name into the local files path, fetching it
                    // from the URL the thermal service builds for that name.
                    DownloadFileTask(
                        localViewModel.localFilesCollection.path,
                        currentFileHolder.element!!.name,
                        successCallback = {
                            nextFile(filesIterator, currentFileHolder, progressCount, suspendContinuation)
                        },
                        progressCallback = ProgressCallback(this, progressCount, selectedFiles),
                        errorCallback = FailureCallback(suspendContinuation, this)
                    ).execute(URL(localViewModel.guideThermalService.getFileDownloadUrl(currentFileHolder.element!!.name)))

                } else {
                    // The completion UI is launched separately and switches to Main itself, so the
                    // continuation resumes without waiting for it.
                    CoroutineScope(Dispatchers.IO).launch {
                        showProgressComplete()
                    }
                    suspendContinuation.resume(true)
                }
            }

            // Starts with an empty holder and a count of 0; an empty selection resumes at once
            // with true and shows completion.
            nextFile(selectedFiles.iterator(), Ref.ObjectRef(), Ref.IntRef(), it)
        }
    }


    /**
     * The update runs on lifecycleScope, so it stops once the fragment's lifecycle is destroyed.
     */
    suspend fun setProgress(currentFile: Int, maxFiles: Int, progress: Float) = lifecycleScope.launch {
        DownloadProgressSheetUpdate(this@ThermalMediaFragment, currentFile, maxFiles, progress).update()
    }

    suspend fun showProgressComplete(exception: Exception? = null) {
        withContext(Dispatchers.Main) {
            // On error the progress bar is left where it stopped; only success fills it to 1.
            if (exception != null) {
                firmwareUpdateSheet.setIndicationText(getString(R.string.title_media_download),  getString(R.string.download_error))
                hideProgressSheet()
            } else {
                firmwareUpdateSheet.setIndicationText(getString(R.string.title_media_download), getString(R.string.load_success))
                firmwareUpdateSheet.setProgress(1f)
                hideProgressSheet()
            }
        }
    }


    private fun hideProgressSheet() {
        // The sheet is hidden on lifecycleScope, tying it to the fragment's lifecycle.
        lifecycleScope.launch {
            HideProgressSheetCoroutine(this@ThermalMediaFragment).run()
        }
    }

    /**
     * Called from onResume, so the list is requested again each time the screen is resumed.
     */
    fun loadFiles() {
        // The callback may arrive off the main thread; it hands the files to the list on
        // lifecycleScope.
        args.device.requestFiles(LoadFilesCallback(this))
    }
}
