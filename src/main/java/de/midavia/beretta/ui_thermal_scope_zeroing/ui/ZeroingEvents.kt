/*
 * These are the events the zeroing screen sends to ZeroingViewModel.onTriggerEvent; only
 * OnNavigateBack and InitialNavigationDone are acted on there.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui

import de.midavia.beretta.core.UIComponent

sealed class ZeroingEvents {
    object OnNavigateBack: ZeroingEvents()
    object InitialNavigationDone: ZeroingEvents()
    object OnRemoveHeadFromQueue: ZeroingEvents()
    data class Error(val uiComponent: UIComponent): ZeroingEvents()
}
