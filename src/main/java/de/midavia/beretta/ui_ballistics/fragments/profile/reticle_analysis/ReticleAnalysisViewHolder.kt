/*
 * Shows a ReticleAnalysisItem by asking its renderer for a markup string and loading that markup
 * into a WebView with zoom enabled.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis

import android.util.Base64
import android.view.View
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.ui_ballistics.databinding.ItemReticleAnalysisBinding
import de.midavia.beretta.ui_ballistics.util.checkDarkModeEnabled

class ReticleAnalysisViewHolder(
    view: View
) : GenericItemListAdapter.BaseViewHolder<ReticleAnalysisItem>(view) {

    lateinit var binding: ItemReticleAnalysisBinding

    override fun onBind(item: ReticleAnalysisItem) {
        super.onBind(item)
        // The binding is rebuilt from the same view on every bind, and the lateinit field is unset
        // until onBind has run.
        binding = ItemReticleAnalysisBinding.bind(view)

        val reticle = item.reticleRenderer.render(
            view.checkDarkModeEnabled(),
            item.scopeData.reticleFileName,
            item.subtensions,
            item.windageVisible,
            item.displayUnit,
            item.eliminatorResult
        )
        // Passing the markup as base64 means characters such as '#' or '%' need no URL escaping in
        // loadData.
        val encodedReticle = Base64.encodeToString(reticle.toByteArray(), Base64.NO_PADDING)
        binding.webView.loadData(encodedReticle, "text/html", "base64")
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.displayZoomControls = false
    }
}
