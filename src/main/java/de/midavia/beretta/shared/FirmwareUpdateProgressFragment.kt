/*
 * Shows firmware update progress in a bottom sheet. onCreateView inflates the binding and starts
 * the bar at 0, which makes it indeterminate. setIndicationText and setProgress switch to the main
 * thread before they touch any view. Title and subtitle are cached in fields, so each progress
 * update writes them again. Every view access goes through the nullable binding, so calls after
 * onDestroyView change nothing on screen.
 */
package de.midavia.beretta.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.midavia.beretta.shared.databinding.FragmentFirmwareUpdateProgressListDialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FirmwareUpdateProgressFragment : BottomSheetDialogFragment() {
    var binding: FragmentFirmwareUpdateProgressListDialogBinding? = null

    var currentTitleText: String? = null
    var currentIdicationText: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentFirmwareUpdateProgressListDialogBinding.inflate(inflater)

        // The coroutine is dispatched to the main thread, so it runs after onCreateView has
        // returned and the binding is set, and it starts the bar as indeterminate.
        CoroutineScope(Dispatchers.Main).launch {
            setProgress(0.0f)
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once binding is null, later setter calls update no views, but they still store the
        // cached texts.
        binding = null
    }

    // sets title and subtitle of the sheet and keeps them
    // so that later progress updates show them again
    suspend fun setIndicationText(title: String, subTitle: String) =
        withContext(Dispatchers.Main) {
            currentTitleText = title
            binding?.sheetTitle?.text = title
            binding?.progressInfoText?.text = subTitle
            currentIdicationText = subTitle
        }

    // progress is a float value between 0.0 and 1.0
    // if progress == 0, the bar will show up as indeterminate progress bar
    suspend fun setProgress(progress: Float) =
        withContext(Dispatchers.Main) {
            // The value is truncated, not rounded: 0.009 gives 0 and an indeterminate bar, while
            // 0.456 gives 45 and the label "45%".
            val progressPercentage = (progress * 100).toInt()
            if (progressPercentage == 0) {
                binding?.progressBar?.isIndeterminate = true
            } else {
                binding?.progressBar?.isIndeterminate = false
                binding?.progressBar?.progress = progressPercentage
            }

            // The cached texts are rewritten on every update, so before setIndicationText is
            // called, null is written into both views.
            binding?.sheetTitle?.text = currentTitleText
            binding?.progressInfoText?.text = currentIdicationText
            binding?.progressValueLabel?.text = "%d%%".format(progressPercentage)
    }

    companion object {
        fun newInstance(): FirmwareUpdateProgressFragment = FirmwareUpdateProgressFragment().apply {
            arguments = Bundle()
        }
    }
}
