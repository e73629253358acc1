/*
 * Builds the renderer screen state once, from saved-state arguments, and exposes it as a mutable
 * state flow.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentData
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentType

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow

class WebViewRendererViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
): ViewModel() {

    val renderedContentType = savedStateHandle.get<RenderedContentType>("renderedContentType")
    private val contentData = savedStateHandle.get<RenderedContentData>("rendererData")
    private val rifleProfile = savedStateHandle.get<RifleProfile>("rifleProfile")

    /**
     * The non-null assertions throw at construction if the content type or data argument is
     * missing, while a missing rifle profile stays null and extra info keeps its default of shown.
     */
    val state = MutableStateFlow(WebViewRendererState(renderedContentType!!, contentData!!, rifleProfile))
}
