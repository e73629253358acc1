/*
 * Shows a connected thermal device's live RTSP stream on a surface, with controls that send scene,
 * palette, zoom, brightness, contrast, picture-in-picture and other settings to the device, and a
 * grid of the photos and videos saved on the phone. onResume sets up and plays the streamer, then
 * polls the streamer on a 500 ms timer for the device's parameter block. Each new block is parsed
 * into streamParameters, which fills the menus' check marks, the seek bars, the zoom label, the
 * line colours and the distance estimates. A captureMediaState LiveData in the view model drives
 * photo capture and video recording. Leaving this navigation destination stops the streamer and
 * marks it as not set up, so the next resume sets it up again.
 */
package de.midavia.beretta.ui_thermal.stream

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Chronometer
import android.widget.PopupMenu
import android.widget.SeekBar
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.core.AppVersion
import de.midavia.beretta.core.ListSelectState
import de.midavia.beretta.device_manager.DeviceManager
import de.midavia.beretta.shared.adapters.MediaSelectViewModel
import de.midavia.beretta.shared.adapters.ThermalMediaListAdapter
import de.midavia.beretta.shared.model.WifiDeviceListener
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH25
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH35
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH50
import de.midavia.beretta.shared.model.thermaldevice.StreamParameters
import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice
import de.midavia.beretta.shared.model.thermaldevice.ThermalFile
import de.midavia.beretta.shared.saveNavigate
import de.midavia.beretta.ui_thermal.databinding.FragmentThermalStreamBinding

import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer

import javax.inject.Inject

import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

@AndroidEntryPoint
class ThermalStreamFragment : Hilt_ThermalStreamFragment() {

    @Inject
    lateinit var deviceManager: DeviceManager

    @Inject
    lateinit var appVersion: AppVersion

    /**
     * Last parsed parameter block from the device; null until the first successful parse, and
     * until then the menus and seek bars are not preset and updateDistanceView returns without
     * updating.
     */
    private var streamParameters: StreamParameters? = null
    lateinit var device: ThermalDevice
    internal val thermalStreamViewModel: ThermalStreamViewModel by viewModels()
    internal val mediaSelectViewModel: MediaSelectViewModel by viewModels()
    private val viewModel: ThermalStreamViewModel by viewModels()
    private var setupJob: Job? = null
    /**
     * Polling timer started by pollStreamParameters; it is cancelled and purged in onPause.
     */
    private var fixedRateTimer: Timer? = null
    private var selectStateJob: Job? = null
    private var saveFilesLocallyJob: Job? = null
    /**
     * Pending fade-out of the zoom controls; showZoomViewsForABit cancels it before starting a new
     * one, so the 1.5 s countdown restarts on every call.
     */
    private var animateMagView: Job? = null
    private var destinationChangedListener: NavController.OnDestinationChangedListener? = null

    private lateinit var binding: FragmentThermalStreamBinding

    private lateinit var recyclerView: RecyclerView
    private lateinit var viewAdapter: ThermalMediaListAdapter
    private lateinit var viewManager: RecyclerView.LayoutManager

    private lateinit var brightnessControlsImg: View
    private lateinit var distanceMeasureView: DistanceMeasureView
    private lateinit var surfaceView: SurfaceView
    /**
     * Screen density, set in onCreateView; reading it before that throws, because of the notNull
     * delegate.
     */
    private var logicalDensity by Delegates.notNull<Float>()

    /**
     * Fixed-width pattern of 14 digits, from year down to second, so file names sort in time order
     * and updateRecyclerView can list the newest first by sorting names in descending order.
     */
    private val fileNameDateFormat = SimpleDateFormat("yyyyMMddHHmmss")

    private var initializing = true

    /**
     * Created on first use; when the device's Wi-Fi link is lost, it pops the back stack down to
     * thermalFragment and keeps that destination.
     */
    private val wifiDeviceListener: WifiDeviceListener by lazy {
        WifiDeviceListener().apply {
            setOnLost {
                findNavController().popBackStack(
                    de.midavia.beretta.ui_thermal.R.id.thermalFragment,
                    false
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds the fragment to the device held by the view model, so it survives fragment
        // re-creation.
        device = thermalStreamViewModel.device

        // Any move to another destination stops the stream and clears streamerIsSetup, so that
        // onResume runs the full RTSP setup again on return; onPause does not stop the streamer
        // itself.
        findNavController().addOnDestinationChangedListener(NavController.OnDestinationChangedListener { _, destination, _ ->
            if (destination.id != de.midavia.beretta.ui_thermal.R.id.thermalStreamFragment) {
                viewModel.streamer.stop()
                viewModel.streamerIsSetup = false
            }
        }.also { destinationChangedListener = it })
    }

    override fun onDestroy() {
        // Removes the listener added in onCreate, so the NavController stops calling into this
        // fragment after it is destroyed.
        destinationChangedListener?.let { findNavController().removeOnDestinationChangedListener(it) }
        destinationChangedListener = null
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reads the display metrics through the WindowManager and keeps the density in
        // logicalDensity.
        val metrics = DisplayMetrics()
        val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        logicalDensity = metrics.density

        val device = device
        binding = DataBindingUtil.inflate<FragmentThermalStreamBinding>(
            inflater,
            de.midavia.beretta.ui_thermal.R.layout.fragment_thermal_stream,
            container,
            false
        ).apply {
            viewModel = thermalStreamViewModel
            lifecycleOwner = viewLifecycleOwner
        }

        // Grid width in pixels: all of the screen width in portrait, and 30% of it in landscape,
        // where the stream takes the rest of the space.
        var spanCount: Float =
            if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                (requireContext().resources.displayMetrics.widthPixels * 0.3).roundToInt().toFloat()
            } else {
                requireContext().resources.displayMetrics.widthPixels.toFloat()
            }

        spanCount /= requireContext().resources.displayMetrics.density

        // One column per 75 dp, rounded. For example, a 1080 px portrait screen at density 2.75 is
        // 392.7 dp, which gives 5 columns; a 2340 px landscape width gives 702 px, which is 255.3
        // dp and 3 columns.
        val columns = (spanCount / 75).roundToInt()

        viewManager = GridLayoutManager(activity, columns)


        recyclerView = binding.imageRecyler.apply {
            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            setHasFixedSize(true)

            // use a grid layout manager
            layoutManager = viewManager
        }

        // Keeps a selection mode that survived re-creation, and only defaults to single select
        // when none is set yet.
        val viewStateSelect = mediaSelectViewModel.viewStateSelect
        if (viewStateSelect == null) {
            mediaSelectViewModel.viewStateSelect = ListSelectState.SingleSelect
        }

        // The adapter shares the view model's file list and selection state; tapping an item opens
        // the media details screen for that file.
        viewAdapter = ThermalMediaListAdapter(
            requireContext(),
            mediaSelectViewModel.fileList,
            mediaSelectViewModel.selectState,
            { state -> mediaSelectViewModel.setSelectState(state) },
            viewLifecycleOwner
        ) {
            saveNavigate(
                ThermalStreamFragmentDirections.actionThermalStreamFragment2ToThermalMediaDetailsFragment2(
                    it
                )
            )
        }

        recyclerView.adapter = viewAdapter

        val rootView = binding.root

        // Reads the theme's colorAccent, with 0 if it is absent; the typed array is recycled
        // before the colour is returned.
        val colorAccent = requireContext().obtainStyledAttributes(
            TypedValue().data,
            intArrayOf(de.midavia.beretta.ui_thermal.R.attr.colorAccent)
        ).let {
            val color = it.getColor(0, 0)
            it.recycle()
            color
        }

        // Accent colour used for the overlay lines and text when the palette is black hot (see
        // updateViewOnNewStreamParameter).
        viewModel.themeColorIcon = colorAccent

        distanceMeasureView = rootView.findViewById(de.midavia.beretta.ui_thermal.R.id.distance_measure_overlay)
        // Each time the user changes the measured length on the overlay, it is stored in pixels
        // and the animal distance estimates are worked out again.
        distanceMeasureView.eventListener = (object : DistanceMeasureViewCallback {
            override fun distanceChanged(nLength: Int) {
                Timber.i("Distance changed: $nLength px")
                viewModel.distance = nLength
                updateDistanceView()
            }
        })

        brightnessControlsImg = binding.brightnessContrast
        // Toggles the brightness and contrast panel; on opening, the seek bars are preset from the
        // last parameter block, when one is known.
        brightnessControlsImg.setOnClickListener {
            if (binding.brightnessControls.visibility == View.GONE) {
                with(binding.brightnessControls) { visibility = View.VISIBLE }
                streamParameters?.let {
                    // The device value is shown at one tenth of its size, using integer division;
                    // for example, brightness 55 gives progress 5.
                    binding.brightnessSeekBar.progress =
                        it.brightness / 10
                }

                streamParameters?.let {
                    binding.contrastSeekBar.progress =
                        it.contrast / 10
                }
            } else {
                binding.brightnessControls.visibility = View.GONE
            }
        }

        binding.brightnessControls.visibility = View.GONE
        binding.brightnessSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Sends a value only when the user lets go, to avoid one command per drag step.
                // Progress is multiplied back by 10, so progress 5 sends 50, and toByte keeps only
                // the low 8 bits.
                device.setBrightness((seekBar.progress * 10).toByte())
            }
        })
        binding.contrastSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Same scaling as brightness: progress times 10, converted to a byte.
                device.setContrast((seekBar.progress * 10).toByte())
            }
        })

        //Zoom in controls
        binding.zoomInButton?.setOnClickListener {
            // Each zoom button sends its command and then shows the zoom controls again for a
            // while; the coroutine runs on the main thread because it changes views.
            device.zoomIn()
            CoroutineScope(Dispatchers.Main).launch { showZoomViewsForABit() }

        }

        //Zoom out controls
        binding.zoomOutButton?.setOnClickListener {
            device.zoomOut()
            CoroutineScope(Dispatchers.Main).launch { showZoomViewsForABit() }
        }

        binding.miniZoomInButton?.setOnClickListener {
            device.smoothZoomIn()
            CoroutineScope(Dispatchers.Main).launch { showZoomViewsForABit() }

        }

        binding.miniZoomOutButton?.setOnClickListener {
            device.smoothZoomOut()
            CoroutineScope(Dispatchers.Main).launch { showZoomViewsForABit() }
        }

        //Buttons at bottom
        val buttonScenes = binding.scenes
        // Builds the scene menu from the layout, hiding every item whose position matches no scene
        // the device supports, so the menu positions line up with Scene.menuPosition.
        buttonScenes.setOnClickListener { v: View ->
            hideOther()
            val popup = PopupMenu(requireContext(), v)
            popup.menuInflater.inflate(de.midavia.beretta.ui_thermal.R.menu.thermal_scenes, popup.menu)
            for (i in 0 until popup.menu.size()) {
                val scene = device.supportedScenes.firstOrNull { it.menuPosition == i }
                if (scene != null) {
                    popup.menu.getItem(i).setTitle(scene.stringResId)
                } else {
                    popup.menu.getItem(i).isVisible = false
                }


            }
            //Select current scene
            streamParameters?.scene?.let {
                Timber.i("Getting item at menu position ${it.menuPosition}")
                // Checks the scene reported by the device. The position comes from
                // streamParameters and is used without a range check against the menu's size.
                popup.menu.getItem(it.menuPosition).isChecked =
                    true
            }
            // indexOf counts hidden items as well, so the index is the same menu position that
            // getMenuPosition maps back to a Scene; an unmapped index changes nothing.
            popup.setOnMenuItemClickListener { menuItem: MenuItem ->
                val pos = popup.menu.children.indexOf(menuItem)
                ThermalDevice.Scene.getMenuPosition(pos)?.let { device.scene = it }
                Timber.d("You clicked: $menuItem")
                true
            }
            popup.show()
        }
        val buttonPalletes = binding.palettes
        // Same scheme as the scene menu: unsupported palettes are hidden, the current one is
        // checked, and a click sets device.palette from the item's position.
        buttonPalletes.setOnClickListener { v: View ->
            hideOther()
            val popup = PopupMenu(requireContext(), v)
            popup.menuInflater.inflate(de.midavia.beretta.ui_thermal.R.menu.thermal_palettes, popup.menu)
            for (i in 0 until popup.menu.size()) {
                val palette = device.supportedPalettes.firstOrNull { it.menuPosition == i }
                if (palette != null) {
                    popup.menu.getItem(i).setTitle(getString(palette.stringResId))
                } else {
                    popup.menu.getItem(i).isVisible = false
                }
            }
            streamParameters?.palette?.let {
                Timber.i("$it, was selected, with position: ${it.menuPosition}")
                popup.menu.getItem(it.menuPosition).isChecked = true
            }
            popup.setOnMenuItemClickListener { menuItem: MenuItem ->
                val pos = popup.menu.children.indexOf(menuItem)
                ThermalDevice.Palette.getMenuPosition(pos)?.let { it1 -> device.palette = it1 }
                Timber.d("You clicked: $menuItem")
                true
            }
            popup.show()
        }

        val buttonMoreActions = binding.moreActions
        buttonMoreActions.setOnClickListener { v: View ->
            hideOther()
            val popup = PopupMenu(requireContext(), v)
            popup.menuInflater.inflate(de.midavia.beretta.ui_thermal.R.menu.thermal_more_actions, popup.menu)

            // Checkable items show the device's last reported state, and show false when no
            // parameters are known yet.
            popup.menu.children.firstOrNull { it.itemId == de.midavia.beretta.ui_thermal.R.id.menuHotSpotTracking }
                ?.apply { isChecked = streamParameters?.hotSpotTracking ?: false }
            popup.menu.children.firstOrNull { it.itemId == de.midavia.beretta.ui_thermal.R.id.menuImageEnhancement }
                ?.apply { isChecked = streamParameters?.enhance ?: false }

            // The reported PiP code 0 to 3 selects the submenu item at that index and is also
            // written back to device.pip; any other code leaves both unchanged. With no parameters
            // yet, the code is 0, which is OFF.
            val pip = streamParameters?.pip?.toInt() ?: 0
            val pipMenuItem = popup.menu.children.firstOrNull { it.itemId == de.midavia.beretta.ui_thermal.R.id.menuPip }
            val pipType = when (pip) {
                0 -> ThermalDevice.PiP.OFF
                1 -> ThermalDevice.PiP.LEFT
                2 -> ThermalDevice.PiP.MID
                3 -> ThermalDevice.PiP.RIGHT
                else -> null
            }
            if (pipType != null) {
                pipMenuItem?.subMenu?.getItem(pip)?.isChecked = true
                device.pip = pipType
            }

            popup.setOnMenuItemClickListener { menuItem: MenuItem ->
                menuItem.apply {
                    // The popup does not toggle check marks by itself, so the new value for the
                    // two toggles is the opposite of the shown state; for example, an item shown
                    // checked sends false.
                    when (itemId) {
                        de.midavia.beretta.ui_thermal.R.id.menuHotSpotTracking -> {
                            Timber.i("Set hotspot tracking $isChecked")
                            device.hotspotTracking = !isChecked
                        }
                        de.midavia.beretta.ui_thermal.R.id.menuPipOff -> {
                            device.pip = ThermalDevice.PiP.OFF
                            device.setPip(device.pip!!) { }
                        }
                        de.midavia.beretta.ui_thermal.R.id.menuPipLeft -> {
                            // Each PiP choice stores the mode on the device object and then sends
                            // it through setPip with an empty completion callback.
                            device.pip = ThermalDevice.PiP.LEFT
                            device.setPip(device.pip!!) { }
                        }
                        de.midavia.beretta.ui_thermal.R.id.menuPipMid -> {
                            device.pip = ThermalDevice.PiP.MID
                            device.setPip(device.pip!!) { }
                        }
                        de.midavia.beretta.ui_thermal.R.id.menuPipRight -> {
                            device.pip = ThermalDevice.PiP.RIGHT
                            device.setPip(device.pip!!) { }
                        }
                        de.midavia.beretta.ui_thermal.R.id.menuImageEnhancement -> {
                            Timber.i("Set image enhance $isChecked")
                            device.enhance = !isChecked
                        }
                    }
                }
                true
            }
            popup.show()

        }

        rootView.findViewById<SeekBar>(de.midavia.beretta.ui_thermal.R.id.red_hot_seekbar).setOnSeekBarChangeListener(
            object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, p2: Boolean) {
                    Timber.i("In set red Hot ${streamParameters?.redHotGrade2}")
                    // Only runs once parameters are known. For example, a known grade of 3 and
                    // progress 5 send two increments; progress 1 would send two decrements. The
                    // local copy is then overwritten without waiting for the device.
                    streamParameters?.let {
                        it.redHotGrade2?.let { grade ->
                            Timber.i("Set red_hot... to $progress from ${grade.toInt()}")
                            // The device only steps the grade up or down: one step is sent for each
                            // grade between the known grade and the chosen one, which is then known.
                            repeat(abs(progress - grade)) {
                                if (progress > grade) device.setConfigurableRedHotIncrement()
                                else device.setConfigurableRedHotDecrement()
                            }
                        }
                        it.redHotGrade2 = progress.toShort()
                    }
                }

                override fun onStartTrackingTouch(p0: SeekBar) {

                }

                override fun onStopTrackingTouch(p0: SeekBar) {

                }

            })

        // Opens the settings screen for the same device object.
        binding.settings.setOnClickListener {

            saveNavigate(
                ThermalStreamFragmentDirections.actionThermalStreamFragment2ToThermalSettingsFragment2(
                    thermalStreamViewModel.device
                ),
            )
        }

        // Tapping the stream surface brings back the faded zoom controls.
        binding.surfaceView.setOnClickListener {
            CoroutineScope(Dispatchers.Main).launch { showZoomViewsForABit() }
        }
        surfaceView = binding.surfaceView

        // Shows the zoom controls once when the view opens, so they fade out after the usual
        // delay.
        CoroutineScope(Dispatchers.Main).launch { showZoomViewsForABit() }

        // Must run after binding and viewAdapter exist, because it observes capture state with the
        // view's lifecycle and fills the grid.
        updateUI()
        initializing = false

        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (appVersion) {
            // Only these two app versions show the settings button; for the others, it keeps the
            // visibility set in the layout.
            AppVersion.STEINER, AppVersion.BURRIS -> binding.settings.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()

        //setup streamer
        setupJob = CoroutineScope(Dispatchers.IO).launch {

            // The streamer receives the surface's lifecycle callbacks, so it can draw into the
            // surface.
            surfaceView.holder.addCallback(viewModel.streamer)
            // Demo devices have no stream, so the screen is closed straight away on the main
            // thread.
            if(device.isDemo) {
                withContext(Dispatchers.Main) { findNavController().popBackStack() }
                return@launch
            } else {
                // Without a connection, it neither sets up nor polls; it tries again on the next
                // resume.
                if(!device.isConnected) {
                    return@launch
                }
                if(!viewModel.streamerIsSetup) {
                    Timber.i("Setting up rtsp stream")
                    // Waits 500 ms before setting up the RTSP stream from the device's URL. Only a
                    // successful setup is marked, played and polled; a failure is only logged, and
                    // the next resume tries again.
                    delay(500L)
                    if(viewModel.setupRtspStream(device.rtspURL())) {
                        viewModel.streamerIsSetup = true
                        viewModel.streamer.play()
                        pollStreamParameters()
                    } else {
                        Timber.e("Failed setting up...")
                    }
                } else {
                    // The streamer is still set up from an earlier resume, as navigation did not
                    // leave this screen, so only polling restarts.
                    Timber.i("Already setup Rtsp streamer, playing now...")
                    pollStreamParameters()
                }
            }
        }

        lifecycleScope.launch {
            // Hides the pager first and then, after a 1 ms pause, asks for full screen in
            // landscape and for normal layout in portrait.
            thermalStreamViewModel.appBroadcast.sendHidePager()
            delay(1)
            if(requireActivity().resources
                    .configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                thermalStreamViewModel.appBroadcast.sendDisableFullscreen()
            } else {
                thermalStreamViewModel.appBroadcast.sendEnableFullscreen()
            }
        }

        // Removes the listener before adding it, so a listener that is still registered is not
        // added a second time on this resume.
        device.unregisterListener(wifiDeviceListener)
        device.registerListener(wifiDeviceListener)

        // Single select clears the app bar actions. Multi select puts the stream's action menu in
        // the app bar, handled by a SelectionActionListener for that selection. Runs until onPause
        // cancels it.
        selectStateJob = mediaSelectViewModel.selectState.onEach { selectState ->
            when (selectState) {
                is ListSelectState.SingleSelect -> {
                    thermalStreamViewModel.appBroadcast.sendClearActions()
                }
                is ListSelectState.MultiSelect<*> -> {
                    thermalStreamViewModel.appBroadcast.sendAppbarInteractor(
                        AppBroadcast.ScreenBroadcast.AppBarInteractor(
                            title = getString(de.midavia.beretta.ui_thermal.R.string.title_stream),
                            menuResource = de.midavia.beretta.ui_thermal.R.menu.thermal_stream_actions,
                            onMenuItemClickedListener = SelectionActionListener(this@ThermalStreamFragment, selectState)
                        )
                    )
                }
            }
        }.launchIn(lifecycleScope)

        // Only logs the state of saving media locally; it is cancelled in onPause.
        saveFilesLocallyJob = lifecycleScope.launch {
            thermalStreamViewModel.mediaStoreHandler.saveMediaLocallyState.collect { state ->
                Timber.i("Save media locally state: $state")
            }
        }
    }

    private fun updateUI() {
        // Runs the capture state machine. StartRecording and TakeScreenshot do the work and move
        // to a follow-up state, StopRecording returns to VideoSelectedNotRecording, and each
        // failure moves to ErrorState, which shows a toast. The other states only change the
        // trigger button's icon.
        viewModel.captureMediaState.observe(viewLifecycleOwner, {
            when (it) {
                is CaptureMediaState.PhotoSelected -> {
                    setDrawableToFab(de.midavia.beretta.ui_thermal.R.drawable.ic_baseline_photo_camera_24)
                }
                is CaptureMediaState.VideoSelectedNotRecording -> {
                    setDrawableToFab(de.midavia.beretta.ui_thermal.R.drawable.ic_baseline_videocam_24)
                }
                is CaptureMediaState.VideoSelectedAndRecording -> {
                    setDrawableToFab(de.midavia.beretta.ui_thermal.R.drawable.ic_baseline_stop_24)

                    // Reuses a stored start time, so a chronometer rebuilt after re-creation keeps
                    // counting from the start of the recording instead of from zero.
                    val base = viewModel.chronometerBase ?: SystemClock.elapsedRealtime()
                    viewModel.chronometerBase = base
                    setChronometerAndStart(base)

                    viewModel.clockStringVisibility.value = View.VISIBLE
                }
                is CaptureMediaState.StopRecording -> {
                    // The streamer returns 0 on success. Either way, the clock is hidden and the
                    // stored start time is cleared, so the next recording starts at zero.
                    val ret = viewModel.streamer.stopRecording()

                    if (ret == 0) {
                        Timber.i("Operation succeeded")
                        updateRecyclerView()
                        viewModel.setCaptureMediaState(CaptureMediaState.VideoSelectedNotRecording)
                    } else {
                        Timber.e(Exception("Save Screenshot Operation failed"))
                        viewModel.setCaptureMediaState(CaptureMediaState.ErrorState(Exception("Stop Recording failed")))
                    }
                    viewModel.clockStringVisibility.value = View.GONE
                    viewModel.chronometerBase = null
                }
                is CaptureMediaState.StartRecording -> {
                    // Names the file after the current time, down to the second, in the view
                    // model's screenshot folder; the same name is carried in the recording state.
                    val fileName = fileNameDateFormat.format(Date()) + ".mp4"

                    val filepath = viewModel.screenshotDir.path + "/" + fileName
                    val ret = viewModel.streamer.startRecording(filepath)

                    if (ret == 0) {
                        Timber.i("Operation succeeded")
                        viewModel.setCaptureMediaState(CaptureMediaState.VideoSelectedAndRecording(
                            fileName
                        ))
                    } else {
                        viewModel.setCaptureMediaState(CaptureMediaState.ErrorState(Throwable("Start recording failed!")))
                    }

                }
                is CaptureMediaState.TakeScreenshot -> {
                    val fileName = fileNameDateFormat.format(Date()) + ".jpeg"

                    val filepath = viewModel.screenshotDir.path + "/" + fileName
                    // The streamer's current frame is copied as raw ARGB_8888 pixels into a bitmap
                    // the size of the surface, then written as JPEG at quality 80. A failure while
                    // writing moves to ErrorState and leaves the grid unchanged.
                    val byteArray = viewModel.streamer.getCurrentBitmap()

                    val bmp =
                        Bitmap.createBitmap(
                            surfaceView.width,
                            surfaceView.height,
                            Bitmap.Config.ARGB_8888
                        )
                    bmp.copyPixelsFromBuffer(ByteBuffer.wrap(byteArray))

                    try {
                        FileOutputStream(filepath).use { out ->
                            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out)
                        }

                        updateRecyclerView()
                        viewModel.setCaptureMediaState(CaptureMediaState.PhotoSelected)
                    } catch (e: Exception) {
                        viewModel.setCaptureMediaState(CaptureMediaState.ErrorState(e))
                    }
                }
                is CaptureMediaState.ErrorState -> {
                    // Falls back to a fixed text when the error has no message.
                    Toast.makeText(requireContext(), it.throwable.message ?: "Error: No message provided", Toast.LENGTH_SHORT).show()
                }
            }

        })

        updateRecyclerView()
    }

    private fun setDrawableToFab(@DrawableRes resId: Int) {
        // Does nothing if the drawable cannot be loaded.
        ContextCompat.getDrawable(requireContext(), resId)?.let { 
            binding.triggerButton.setImageDrawable(it)
        }
    }

    private fun setChronometerAndStart(base: Long) {
        // Both calls look up the chronometer in the current view, so they need a created view.
        requireView().findViewById<Chronometer>(de.midavia.beretta.ui_thermal.R.id.chronometer_video).base = base
        requireView().findViewById<Chronometer>(de.midavia.beretta.ui_thermal.R.id.chronometer_video).start()
    }

    private fun pollStreamParameters() {
        // Runs on its own timer thread every 500 ms, starting 500 ms after the call. It reads the
        // parameters when the streamer reports a change, and keeps asking on every tick until a
        // first block has been parsed.
        fixedRateTimer = kotlin.concurrent.fixedRateTimer(
            name = "streamparameters",
            daemon = false,
            initialDelay = 500L, period = 500L
        ) {
            Timber.i("Timer running for getting streamParameters")
            if(viewModel.streamer.getParametersChanged()) {
                Timber.i("Updating streamparameters")
                updateViewOnNewStreamParameter()
            } else {
                if(streamParameters == null) {
                    updateViewOnNewStreamParameter()
                }
            }
        }
    }

    private fun updateViewOnNewStreamParameter() {
        // Runs on the timer thread; a null result skips this tick. Parsing and all view updates
        // are moved to lifecycleScope, on the main thread.
        val hexBytes = viewModel.streamer.getParameters()
        hexBytes?.let {
            Timber.d("Bytes: ${hexBytes.map { "%02X".format(it.toInt() and 0xff) }.joinToString("")}")

            lifecycleScope.launch {
                try {
                    // If parsing fails, the error is logged, the previous streamParameters stays
                    // in use, and no view is updated.
                    streamParameters = StreamParameters(ByteBuffer.wrap(hexBytes), device)
                } catch (e: Exception) {
                    Timber.d(e)
                    return@launch
                }

                Timber.d("Streaminparameters: $streamParameters")
                // On the black hot palette, the overlay lines and text use the theme accent; on
                // every other palette, they use the view model's base colour.
                if(streamParameters?.palette == ThermalDevice.Palette.BLACK_HOT ) {
                    viewModel.lineColor.value = viewModel.themeColorIcon
                    viewModel.textColor.value = viewModel.themeColorIcon
                } else {
                    viewModel.lineColor.value = viewModel.baseColor
                    viewModel.textColor.value = viewModel.baseColor
                }
                correctDeviceTypeDependingOnLens()

                // The distance overlay is shown once the first parameter block has arrived.
                if(viewModel.displayDistance.value == View.GONE) {
                    viewModel.displayDistance.value = View.VISIBLE
                }

                // The label shows the device's zoom factor for the reported magnification, with
                // magnification 0 when no parameters are known.
                binding.magnificationView?.text = getString(
                    de.midavia.beretta.ui_thermal.R.string.zoom_text, device.magnificationFactor(
                        streamParameters?.magnification ?: 0
                    ).toString())

                showZoomViewsForABit()
                updateDistanceView()
            }
        }
    }

    private fun correctDeviceTypeDependingOnLens() {
        // Maps the reported lens code to a Burris model: 0x05 to H25, 0x06 to H35 and 0x07 to H50.
        // The device manager only changes the type when the device is one of these three models
        // and not already the matching one. Other codes, and other device types, leave the device
        // as it is.
        streamParameters?.lens?.let { lensInt ->
            if(lensInt.toInt() == 0x05) {
                if((device is BurrisThermalH35 || device is BurrisThermalH50 || device is BurrisThermalH25) && device !is BurrisThermalH25) {
                    deviceManager.correctBurrisThermalDeviceType(requireContext(), device, BurrisThermalH25::class)
                }
            } else if(lensInt.toInt() == 0x06) {
                if((device is BurrisThermalH35 || device is BurrisThermalH50 || device is BurrisThermalH25) && device !is BurrisThermalH35) {
                    deviceManager.correctBurrisThermalDeviceType(requireContext(), device, BurrisThermalH35::class)
                }
            } else if(lensInt.toInt() == 0x07) {
                if((device is BurrisThermalH35 || device is BurrisThermalH50 || device is BurrisThermalH25) && device !is BurrisThermalH50) {
                    deviceManager.correctBurrisThermalDeviceType(requireContext(), device, BurrisThermalH50::class)
                }
            }
        }
    }

    /**
     * Makes the zoom controls and the magnification label visible at once, then fades them to
     * transparent over 500 ms after 1.5 s. The views are optional bindings, so a layout without
     * them is skipped.
     */
    internal suspend fun showZoomViewsForABit() {
        binding.magnificationView?.alpha = .8f
        binding.miniZoomInButton?.alpha = 1.0f
        binding.miniZoomOutButton?.alpha = 1.0f
        binding.zoomInButton?.alpha = 1.0f
        binding.zoomOutButton?.alpha = 1.0f

        animateMagView?.cancel()
        animateMagView = CoroutineScope(Dispatchers.Main).launch {
            val delayMillis = 1500L
            delay(delayMillis)
            binding.magnificationView?.apply {
                animate().alpha(0f).setDuration(500)
            }
            binding.miniZoomInButton?.apply {
                animate().alpha(0f).setDuration(500)
            }
            binding.miniZoomOutButton?.apply {
                animate().alpha(0f).setDuration(500)
            }
            binding.zoomInButton?.apply {
                animate().alpha(0f).setDuration(500)
            }
            binding.zoomOutButton?.apply {
                animate().alpha(0f).setDuration(500)
            }
        }

    }

    fun updateRecyclerView() {
        // A null listing, such as for a missing folder, leaves the adapter and the shared list
        // unchanged, but still notifies the adapter.
        val list = viewModel.screenshotDir.listFiles()
        if (list != null) {
            // Files sort by name in descending order, which for timestamp names puts the newest
            // first. The same list goes to the adapter and to the shared list used for selection.
            val newList =
                list.map { ThermalFile.buildFromFile(it) }.sortedWith(compareByDescending { it.name })
                    .filter { !it.name.contains("dope")  // We dont show dopes here
                            && !it.name.contains("reticle") // We dont show reticles here
                    }
            viewAdapter.updateList(newList)
            mediaSelectViewModel.fileList.clear()
            mediaSelectViewModel.fileList.addAll(newList)
        }

        viewAdapter.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        // Stops the setup, listeners, collectors and polling; the stream keeps playing until
        // navigation leaves this destination.
        setupJob?.cancel()
        device.unregisterListener(wifiDeviceListener)
        saveFilesLocallyJob?.cancel()
        selectStateJob?.cancel()
        fixedRateTimer?.cancel()
        fixedRateTimer?.purge()
    }

    fun updateDistanceView() {
        if (streamParameters == null) return
        // Converts the overlay length from surface pixels to device image pixels. For example, 200
        // px on a 1000 px high surface, with an image height of 288, gives 57.6.
        var distance_in_actualPx = viewModel.distance.toDouble()

        //Convert measured distance value to actual displayed image size
        distance_in_actualPx /= surfaceView.height
        distance_in_actualPx *= streamParameters!!.imageSizeHeight

        //Don't show if distance is <= 0
        if (distance_in_actualPx <= 0) return
        val magnificationFactor: Double =
            device.magnificationFactor(streamParameters!!.magnification)
        val camera_size: Double
        camera_size =
            when (streamParameters!!.lens.toInt()) {
                0x5 -> .025
                0x6 -> .035
                0x7 -> .050
                else -> .025
            }
        val icon_size: Double =
            when (streamParameters!!.pixelSize.toInt()) {
                0 -> .0000120
                1 -> .0000170
                2 -> .0000250
                else -> .0000120
            }
        Timber.i("camerasize: $camera_size, iconSize $icon_size, dis: $distance_in_actualPx, mag: $magnificationFactor")

        // Each estimate is its constant times camera_size, divided by the image length times
        // icon_size, times the zoom factor, then rounded. With 57.6, lens 0x6, pixel size 0 and
        // factor 1.0, this gives 18, 46 and 76.
        val rabbit =
            (.35 * camera_size / (distance_in_actualPx * icon_size) * magnificationFactor).roundToInt()
        val pig =
            (.90 * camera_size / (distance_in_actualPx * icon_size) * magnificationFactor).roundToInt()
        val deer =
            (1.50 * camera_size / (distance_in_actualPx * icon_size) * magnificationFactor).roundToInt()

        viewModel.setDistances(rabbit, pig, deer)
        Timber.i(
            "Show: rabbit: $rabbit, pig: $pig, deer: $deer"
        )
    }

    private fun hideOther() {
        // Closes the brightness panel when another menu opens.
        binding.brightnessControls.setVisibility(View.GONE)
    }

    internal fun actionDelete(selectedItems: List<ThermalFile>) {
        // An empty selection shows no dialog.
        if (selectedItems.isEmpty()) return

        AlertDialog.Builder(requireContext())
            .setTitle(de.midavia.beretta.ui_thermal.R.string.alert_delete_items_title)
            .setMessage(
                resources.getQuantityString(
                    de.midavia.beretta.ui_thermal.R.plurals.alert_delete_items_txt,
                    selectedItems.size,
                    selectedItems.size
                )
            )
            .setPositiveButton(android.R.string.ok) { _, _ ->
                var deletedCount = 0
                // Files without a local path are skipped; only files that were actually deleted
                // are counted in the toast, and the grid is refreshed from disk afterwards.
                selectedItems.forEach { file ->
                    file.localFilePath?.let {
                        if (File(it).delete()) deletedCount++
                    }
                }
                updateRecyclerView()
                Toast.makeText(
                    requireContext(),
                    resources.getQuantityString(
                        de.midavia.beretta.ui_thermal.R.plurals.toast_delete_success,
                        deletedCount,
                        deletedCount
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .show()
    }
}
