/*
 * Immutable snapshot of what a web view should render: the content type, its matching data, an
 * optional rifle profile and whether extra info is shown.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer

import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentData
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentType

data class WebViewRendererState(
    val contentType: RenderedContentType,
    val contentData: RenderedContentData,
    val rifleProfile: RifleProfile? = null,
    val showExtraInfo: Boolean = true
)
