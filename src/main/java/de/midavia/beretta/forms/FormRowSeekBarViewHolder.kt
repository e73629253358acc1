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

        // Whole steps between the bounds, e.g. range (0, 100) with stepSize 30 gives floor(3.33) =
        // 3.
        val steps = Math.floor((item.range.second-item.range.first).toDouble()/item.stepSize)
        binding.valueSeekBar.setOnSeekBarChangeListener(null)
        binding.valueSeekBar.max = steps.toInt()
        // A missing value starts the bar at position 0.
        val v = (if(item.value != null)
            item.value
        else 0)!!
        binding.valueSeekBar.progress = v/item.stepSize

        binding.valueSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress counts steps, e.g. progress 2 with stepSize 30 stores 60.
                val v = binding.valueSeekBar.progress*item.stepSize
                // Only a real change updates the item and calls didChange.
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
