/*
 * Closed set of capture-mode states for photo, screenshot and video recording, where the two
 * recording states carry the video file name and the error state carries the failure.
 */
package de.midavia.beretta.ui_thermal.stream

sealed class CaptureMediaState {
    object PhotoSelected : CaptureMediaState()
    object TakeScreenshot : CaptureMediaState()
    object VideoSelectedNotRecording : CaptureMediaState()
    object StartRecording : CaptureMediaState()
    class StopRecording(val videoFileName: String) : CaptureMediaState()
    class VideoSelectedAndRecording(val videoFileName: String) : CaptureMediaState()
    class ErrorState(val throwable: Throwable) : CaptureMediaState()
}
