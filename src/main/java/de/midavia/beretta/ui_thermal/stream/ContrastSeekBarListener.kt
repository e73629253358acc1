/*
 * Sends the seek bar's value to the thermal device as contrast when a touch drag ends, and ignores
 * progress changes during the drag.
 */
package de.midavia.beretta.ui_thermal.stream

import android.widget.SeekBar

import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice

class ContrastSeekBarListener internal constructor(
    private val device: ThermalDevice
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = Unit // No op.

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit // No op.

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Only the low 8 bits survive, so progress 130 becomes -126.
        val contrast = seekBar.progress.toByte()
        device.setContrast(contrast)
    }
}
