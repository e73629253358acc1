/*
 * Shows a FormRowSeekBar as a title and a SeekBar whose positions are whole steps above the lower
 * bound. onBind maps the row's value to a step index, and the listener maps each new index back to
 * a value. The listener writes that value into the row and notifies didChange only when the value
 * actually changes.
 */
package de.midavia.beretta.forms

import android.view.View
import android.widget.SeekBar
import com.midavia.forms.databinding.RecyclerviewFormSeekBarBinding
import de.midavia.beretta.generic.GenericItemListAdapter

class FormRowSeekBarViewHolder(view: View): GenericItemListAdapter.BaseViewHolder<FormRowSeekBar>(view){

    lateinit var binding: RecyclerviewFormSeekBarBinding

    override fun onBind(item: FormRowSeekBar) {
        super.onBind(item)

        binding = RecyclerviewFormSeekBarBinding.bind(this.view)

        binding.titleText.text = item.title

        // With range (10, 100) and stepSize 30, 90 / 30 = 3, so the bar has positions 0 to 3. Any
        // leftover below a full step cannot be reached.
        val steps = Math.floor((item.range.second-item.range.first).toDouble()/item.stepSize)
        // The old listener is removed first, so setting max and progress for the new item cannot
        // trigger the callback of a previously bound item.
        binding.valueSeekBar.setOnSeekBarChangeListener(null)
        binding.valueSeekBar.max = steps.toInt()
        // A missing value starts the bar at position 0, the lower bound.
        val v = (if(item.value != null)
            item.value
        else item.range.first)!!
        // Integer division snaps to the step at or below the value: with range (10, 100) and step
        // 30, both 70 and 80 give position 2.
        binding.valueSeekBar.progress = (v - item.range.first)/item.stepSize

        binding.valueSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress counts steps from the lower bound, e.g. progress 2 with range (10, 100)
                // and stepSize 30 stores 70.
                val v = item.range.first + binding.valueSeekBar.progress*item.stepSize
                // The comparison avoids repeated didChange calls when the progress maps to the
                // value already stored.
                if (item.value != v) {
                    item.value = v
                    item.didChange?.invoke(v)
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }
}
