/*
 * Backs a thermal camera stream screen: it reads the device from saved state, runs a photo/video
 * capture state machine exposed as read-only LiveData, toggles overlay visibility and formats
 * three distance labels in the device's units. The UI picks a mode with clickPhoto or clickVideo,
 * and clickFab moves the capture state one step on. setCaptureMediaState lets outside code set any
 * state directly, including the recording and error states that clickFab only reads. The RTSP
 * stream is set up through the held ThermalStream instance.
 */
package de.midavia.beretta.ui_thermal.stream

import android.graphics.Color
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import de.lanrotia.thermal_stream.ThermalStream
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.shared.MediaStoreHandler
import de.midavia.beretta.shared.model.thermaldevice.BurrisV2
import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.devices.domain.thermal.guide.GuideThermalService

import java.io.File
import java.math.BigDecimal

import javax.inject.Inject
import javax.inject.Named

import timber.log.Timber

class ThermalStreamViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val appBroadcast : AppBroadcast,
    val mediaStoreHandler : MediaStoreHandler,
    @param:Named("localFiles") var screenshotDir : File,
    val guideThermalService : GuideThermalService
) : ViewModel() {

    /**
     * Read once at construction; if the saved state has no "device" entry, the view model cannot
     * be created.
     */
    val device = savedStateHandle.get<ThermalDevice>("device") ?: throw IllegalStateException("No device given")
    /**
     * Starts in photo mode, which matches photoButtonSelected starting as true.
     */
    private val _captureMediaState = MutableLiveData<CaptureMediaState>(CaptureMediaState.PhotoSelected)
    val captureMediaState : LiveData<CaptureMediaState>
        get() = _captureMediaState
    val photoButtonSelected = MutableLiveData(true)
    var displayDistance = MutableLiveData(0)//Distanz für Anzeige
    var distance = 0
    var displayDistanceOverlays = MutableLiveData(View.GONE)
    var displayRedSeekbar = MutableLiveData(View.GONE)
    var baseColor = Color.WHITE
    var themeColorIcon = Color.WHITE
    val textColor = MutableLiveData(Color.WHITE)
    var lineColor = MutableLiveData(Color.WHITE)
    val clockStringVisibility = MutableLiveData(View.GONE) //-----> Für Uhr
    var chronometerBase : Long? = null
    val distanceHare = MutableLiveData("")
    val distancePig = MutableLiveData("")
    val distanceDeer = MutableLiveData("")
    var streamerIsSetup = false
    val streamer = ThermalStream()


    /**
     * Switches only from video mode while not recording; during recording or a pending capture
     * step, the tap is ignored.
     */
    fun clickPhoto() {
        if ((captureMediaState.value as CaptureMediaState) is CaptureMediaState.VideoSelectedNotRecording) {
            photoButtonSelected.value = true
            _captureMediaState.value = CaptureMediaState.PhotoSelected
        }
    }

    /**
     * Flips between GONE and VISIBLE; any other value, such as INVISIBLE, becomes GONE.
     */
    fun toggleDistanceDisplay(){
        with(displayDistanceOverlays) {
            value = when (value){
                View.GONE -> View.VISIBLE
                else -> View.GONE
            }
        }

    }

    fun clickVideo() {
        Timber.i("clicked Video!!")
        // Switches only from photo mode, so a tap in any other state leaves the mode unchanged.
        if ((captureMediaState.value as CaptureMediaState) is CaptureMediaState.PhotoSelected) {
            photoButtonSelected.value = false
            _captureMediaState.value = CaptureMediaState.VideoSelectedNotRecording
        }
    }

    /**
     * Photo mode goes to TakeScreenshot, idle video goes to StartRecording, recording goes to
     * StopRecording and an error goes back to photo mode. The three transient states ignore the
     * tap, so a second tap during a capture step does nothing.
     */
    fun clickFab() {
        when(_captureMediaState.value) {
            is CaptureMediaState.PhotoSelected -> {
                _captureMediaState.value = CaptureMediaState.TakeScreenshot
            }
            is CaptureMediaState.VideoSelectedNotRecording -> {
                _captureMediaState.value = CaptureMediaState.StartRecording
            }
            is CaptureMediaState.VideoSelectedAndRecording -> {
                // Keeps the recording's file name so the stop state refers to the same video.
                val currentFileName = (_captureMediaState.value as CaptureMediaState.VideoSelectedAndRecording).videoFileName
                _captureMediaState.value = CaptureMediaState.StopRecording(currentFileName)
            }
            is CaptureMediaState.StartRecording -> {
            }
            is CaptureMediaState.TakeScreenshot -> {
            }
            is CaptureMediaState.StopRecording -> {
            }
            is CaptureMediaState.ErrorState -> {
                _captureMediaState.value = CaptureMediaState.PhotoSelected
            }
            else -> {}
        }
    }

    /**
     * Returns the streamer's result unchanged; streamerIsSetup is not updated here.
     */
    fun setupRtspStream(url: String): Boolean {
        return streamer.setupRTSP(url)
    }

    /**
     * Inputs are treated as meters. A BurrisV2 set to METER, or any other device type, shows them
     * unchanged with " m"; YARD converts each one, and any other unit leaves the labels as they
     * were.
     */
    fun setDistances(distHare : Int,distPig : Int,distDeer : Int){
        if (device is BurrisV2) {
            when (device.units) {
                BurrisV2.Units.METER -> {
                    distanceDeer.value = "$distDeer m"
                    distancePig.value = "$distPig m"
                    distanceHare.value = "$distHare m"
                }

                BurrisV2.Units.YARD -> {
                    // Converts from meters to yards; the label shows the BigDecimal result as
                    // convert returns it, with its own scale.
                    val distDeerYd = MeasurementUnit.Distance.Yard.convert(BigDecimal.valueOf(distDeer.toLong()), MeasurementUnit.Distance.Meter)
                    val distPigYd = MeasurementUnit.Distance.Yard.convert(BigDecimal.valueOf(distPig.toLong()), MeasurementUnit.Distance.Meter)
                    val distHareYd = MeasurementUnit.Distance.Yard.convert(BigDecimal.valueOf(distHare.toLong()), MeasurementUnit.Distance.Meter)
                    distanceDeer.value = "$distDeerYd Yard"
                    distancePig.value = "$distPigYd Yard"
                    distanceHare.value = "$distHareYd Yard"
                }

                else -> {}
            }
        } else {
            distanceDeer.value = "$distDeer m"
            distancePig.value = "$distPig m"
            distanceHare.value = "$distHare m"
        }
    }


    /**
     * Sets any state without checking it, bypassing the transitions that the click handlers
     * enforce.
     */
    fun setCaptureMediaState(state : CaptureMediaState){
        _captureMediaState.value = state
    }
}
