/*
 * Bridges an Android SurfaceHolder to a native RTSP player, recorder and frame grabber, and loads
 * the native libraries when the class is first initialized. The surface callbacks forward the
 * current surface and its size to native code, or clear it when the surface is destroyed. The
 * other native calls are left to whoever owns the instance.
 */
package de.lanrotia.thermal_stream

import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder

class ThermalStream : SurfaceHolder.Callback {

    external fun setupRTSP(url: String): Boolean

    external fun play()

    external fun stop()

    external fun setSurface(surface: Surface?, width: Int, height: Int): Int

    external fun getParametersChanged(): Boolean

    external fun getParameters(): ByteArray

    external fun startRecording(path: String): Int

    external fun stopRecording(): Int

    external fun recodeVideo(source: String, target: String): Int

    external fun getCurrentBitmap(): ByteArray

    override fun surfaceCreated(holder: SurfaceHolder) {
    }

    /**
     * Android calls this at least once after creation, so the surface is handed over here rather
     * than in surfaceCreated.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Log.i("ThermalStream", "Set surface changed!")

        // Set the surface
        setSurface(holder.surface, width, height)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Log.i("ThermalStream", "Set surface destroyed!")

        // Clear the surface
        setSurface(null, 0, 0)
    }

    companion object {
        init {
            // Load all ffmpeg libraries first
            val deps = listOf("swresample", "avutil", "avcodec", "avformat", "swscale", "thermal-stream")

            // Loaded in list order with thermal-stream last; a missing library throws
            // UnsatisfiedLinkError and fails class initialization.
            for (lib in deps) {
                System.loadLibrary(lib)
            }
        }
    }
}
