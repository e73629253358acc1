/*
 * Common contract for objects that turn rendered-content data into a string for a web view, plus a
 * shared night-mode check. The factory chooses the concrete renderer from the content type and
 * casts the data to the matching subtype.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer.renderer

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Configuration

import de.midavia.beretta.ballistics_domain.web_view.RenderedContentData
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentType

interface WebViewRenderer {

    fun render(showAdditionalInfo: Boolean): String

    fun isDarkMode(context: Context): Boolean {
        // Masking keeps only the night bits of uiMode, so NIGHT_NO and undefined both yield false.
        return when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            else -> false
        }
    }

    companion object Factory {

        fun build(
            context: Context,
            contentType: RenderedContentType,
            data: RenderedContentData,
            assetManager: AssetManager
        ): WebViewRenderer? {
            // Each cast throws ClassCastException if the data subtype does not match the content
            // type, and the eliminator case passes on only the wrapped data. Any other content
            // type yields null, so callers must handle a missing renderer.
            return when (contentType) {
                RenderedContentType.DOPE_CARD -> DopeCardTableRenderer(context, data as RenderedContentData.DopeCardRenderData)
                RenderedContentType.RETICLE_ANALYSIS -> ReticleAnalysisRenderer(context, data as RenderedContentData.ReticleAnalysisRenderData, assetManager)
                RenderedContentType.ELIMINATOR_TABLE -> EliminatorTableRenderer(context, (data as RenderedContentData.EliminatorTableData).data)
                else -> null
            }
        }
    }
}
