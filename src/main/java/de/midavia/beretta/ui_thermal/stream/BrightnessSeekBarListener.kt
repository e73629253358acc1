/*
 * Sends the seek bar's value to the thermal device as brightness only when the user lifts the
 * finger, so dragging sends no intermediate values.
 */
package de.midavia.beretta.ui_thermal.stream

import android.widget.SeekBar

import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice

class BrightnessSeekBarListener internal constructor(private val device: ThermalDevice) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean,
    ) = Unit // No op.

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit // No op.

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Only the low 8 bits are kept, so progress 200 arrives as -56.
        val brightness = seekBar.progress.toByte()
        device.setBrightness(brightness)
    }
}
