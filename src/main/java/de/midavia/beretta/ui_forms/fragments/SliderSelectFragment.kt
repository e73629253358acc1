/*
 * Shows the options passed in navigation arguments as a horizontally snapping carousel, and hands
 * the tapped option back to the caller as a fragment result before popping back. onViewCreated
 * attaches a click handler to each option, fills the adapter, sets up spacing and snapping, then
 * calls initRecyclerViewPosition to bring the starting item to the snap point. The snap helper and
 * layout manager are built there and then read again inside the pre-draw callback. onResume hides
 * the pager and sets the toolbar title from the arguments.
 */
package de.midavia.beretta.ui_forms.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import com.midavia.forms.R
import com.midavia.forms.databinding.FragmentSliderSelectBinding
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.BoundsOffsetDecoration
import de.midavia.beretta.LinearHorizontalSpacingDecoration
import de.midavia.beretta.ProminentLayoutManager
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.forms.SelectSliderAdapter
import javax.inject.Inject

@AndroidEntryPoint
class SliderSelectFragment: Hilt_SliderSelectFragment<FragmentSliderSelectBinding>() {

    override fun getBinding(inflater: LayoutInflater): FragmentSliderSelectBinding =
        FragmentSliderSelectBinding.inflate(inflater)

    private val args: SliderSelectFragmentArgs by navArgs()

    lateinit var layoutManager: LinearLayoutManager
    lateinit var snapHelper: SnapHelper
    private lateinit var adapter: SelectSliderAdapter

    @Inject
    lateinit var appBroadcast: AppBroadcast

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val options = args.options

        // setup recyclerview
        layoutManager = ProminentLayoutManager(requireActivity())
        adapter = SelectSliderAdapter()

        // assign on click to every option
        options.forEach { inputOption -> inputOption.onClick = { o -> o?.let {
            // Null selections are ignored, and a non-null option is stored in the bundle under
            // resultKey and sent under requestKey before the fragment navigates up.
            setFragmentResult(args.requestKey, bundleOf(
                args.resultKey to o)
            )
            findNavController().navigateUp()
        } } }

        adapter.submitList(options.toList())
        // This must be created before initRecyclerViewPosition runs, because its pre-draw callback
        // asks it for the snap distance.
        snapHelper = PagerSnapHelper()

        with(binding.recyclerView) {
            setItemViewCacheSize(4)
            // The labelled this is needed because, inside with, plain layoutManager and adapter
            // would resolve to the RecyclerView's own properties.
            layoutManager = this@SliderSelectFragment.layoutManager
            adapter = this@SliderSelectFragment.adapter
            addItemDecoration(
                LinearHorizontalSpacingDecoration(
                    resources.getDimensionPixelSize(R.dimen.carousel_spacing)
                )
            )
            addItemDecoration(BoundsOffsetDecoration())
            snapHelper.attachToRecyclerView(this)
        }

        // A negative position means no preselection, so for example -1 starts the carousel at
        // index 0.
        if (args.position < 0) {
            initRecyclerViewPosition(0)
        } else {
            initRecyclerViewPosition(args.position)
        }
    }

    private fun initRecyclerViewPosition(position: Int) {
        layoutManager.scrollToPosition(position)
        // once laid out, shift the item so that it sits at the snap position
        binding.recyclerView.doOnPreDraw {
            // scrollToPosition only brings the item onto the screen, not to the snap point. After
            // layout, the horizontal snap distance is subtracted as the offset, so the item rests
            // where the PagerSnapHelper would settle it.
            val viewAtPosition = layoutManager.findViewByPosition(position) ?: return@doOnPreDraw
            snapHelper.calculateDistanceToFinalSnap(layoutManager, viewAtPosition)?.let { snapDistance ->
                layoutManager.scrollToPositionWithOffset(position, -snapDistance[0])
            }
        }
    }

    override fun onResume() {
        super.onResume()

        appBroadcast.sendHidePager()

        // set page title
        args.title.also { toolbar?.title = it }
    }
}
