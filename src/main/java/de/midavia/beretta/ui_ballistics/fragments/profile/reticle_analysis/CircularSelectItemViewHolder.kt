/*
 * Binds a CircularSelectItem to a SeekArc slider and a text label, and writes slider moves back
 * into the item. On each bind the old listener is cleared before progress is set, so setting the
 * stored value does not reach a listener bound for an earlier item. A new listener tied to this
 * item is then attached.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis

import android.view.View
import com.triggertrap.seekarc.SeekArc
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.ui_ballistics.databinding.RecyclerCircularSelectBinding

class CircularSelectItemViewHolder(view: View): GenericItemListAdapter.BaseViewHolder<CircularSelectItem>(view) {
    lateinit var binding: RecyclerCircularSelectBinding

    override fun onBind(item: CircularSelectItem) {
        super.onBind(item)

        binding = RecyclerCircularSelectBinding.bind(view)
        binding.circularSlider.setOnSeekArcChangeListener(null)
        binding.circularSlider.progress = item.progress
        // Without a formatter the label shows the raw number, so progress 42 shows as 42.
        binding.progressText.text = item.progressToDisplayString?.invoke(item.progress) ?: item.progress.toString()
        binding.circularSlider.setOnSeekArcChangeListener(object: SeekArc.OnSeekArcChangeListener {
            override fun onProgressChanged(seekArc: SeekArc, progress: Int, fromUser: Boolean) {
                binding.progressText.text = item.progressToDisplayString?.invoke(progress) ?: progress.toString()

                // A repeated report of the same value still refreshes the label but skips the item
                // update and the callback.
                if (item.progress == progress) {
                    return
                }

                item.progress = progress
                item.onProgressChanged?.invoke(progress)
            }

            override fun onStartTrackingTouch(seekArc: SeekArc) {
            }

            override fun onStopTrackingTouch(seekArc: SeekArc) {
            }
        })
    }
}
