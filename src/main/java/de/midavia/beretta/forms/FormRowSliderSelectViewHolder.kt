/*
 * Binds a FormRowSliderSelect into a horizontal carousel. The carousel is a RecyclerView with a
 * ProminentLayoutManager, a shared SelectSliderAdapter and a PagerSnapHelper. Each bind resubmits
 * the options, installs a fresh layout manager and adds the spacing decorations only once. When
 * the row has a value, the carousel scrolls to the first matching option and then centres it
 * before the next draw.
 */
package de.midavia.beretta.forms

import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.midavia.forms.R
import com.midavia.forms.databinding.FormRowSliderSelectBinding
import de.midavia.beretta.BoundsOffsetDecoration
import de.midavia.beretta.LinearHorizontalSpacingDecoration
import de.midavia.beretta.ProminentLayoutManager
import de.midavia.beretta.generic.GenericItemListAdapter

class FormRowSliderSelectViewHolder(view: View): GenericItemListAdapter.BaseViewHolder<FormRowSliderSelect<*>>(view){

    lateinit var binding: FormRowSliderSelectBinding

    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * The adapter and the snap helper belong to the holder and are reused across binds; only their
     * contents and their attachment are refreshed.
     */
    private val pagerAdapter = SelectSliderAdapter()
    val snapHelper =  PagerSnapHelper()

    override fun onBind(item: FormRowSliderSelect<*>) {
        super.onBind(item)

        binding = FormRowSliderSelectBinding.bind(this.view)

        pagerAdapter.submitList(item.options)
        mLayoutManager = ProminentLayoutManager(view.context)
        with(binding.recyclerView){
            setItemViewCacheSize(4)
            layoutManager = mLayoutManager
            adapter = pagerAdapter
            // The holder's RecyclerView is reused, so this check keeps repeated binds from
            // stacking the spacing and offset decorations.
            if (itemDecorationCount == 0) {
                addItemDecoration(LinearHorizontalSpacingDecoration(view.context.resources.getDimensionPixelSize(R.dimen.carousel_spacing)))
                addItemDecoration(BoundsOffsetDecoration())
            }
        }
        snapHelper.attachToRecyclerView(binding.recyclerView)

        // With no value, no scroll is requested, so the new layout manager starts at the first
        // option.
        if(item.value != null) {
            val index = item.options.indexOfFirst { option ->
                option.value == item.value
            }

            // If no option equals the value, the carousel falls back to position 0.
            initRecyclerViewPosition(if(index == -1) 0 else index)
        }

    }

    /**
     * scrollToPosition only brings the item into view. Its exact offset is known only after
     * layout, so the offset is corrected in a one-time pre-draw pass.
     */
    private fun initRecyclerViewPosition(position: Int) {
        // Set initial selection
        mLayoutManager.scrollToPosition(position)

        // Update (correct) selection after layout measuring
        with(binding.recyclerView) {
            OneShotPreDrawListener.add(this) {
                // If the item has not been laid out by the time of the draw, no correction is
                // made.
                val view = mLayoutManager.findViewByPosition(position) ?: return@add
                val distances = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, view)
                if (distances != null) {
                    // distances[0] is the horizontal distance the snap helper would still scroll.
                    // Offsetting by its negative places the item where a snap would settle it,
                    // without any visible animation.
                    mLayoutManager.scrollToPositionWithOffset(position, -distances[0])
                }
            }
        }
    }
}
