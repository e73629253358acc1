/*
 * Immutable UI state for the device pager; a change means building a new instance. Every field
 * except two defaults to null: progress starts at ProgressBarState.Idle and notifications start as
 * a Queue over a fresh empty ArrayList.
 */
package de.midavia.beretta.ui_connection_assistant.ui.pager

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import de.midavia.beretta.core.ProgressBarState
import de.midavia.beretta.core.Queue
import de.midavia.beretta.core.UIComponent
import de.midavia.beretta.device_manager.connection.WifiConnectionManagerOperation
import de.midavia.beretta.shared.model.KnownDevices

/**
 * The opt-in sits on the constructor because PagerState comes from Accompanist's experimental
 * pager API. copy() is shallow, so copies share the same queue and pages instances.
 */
data class CAPagerState @OptIn(ExperimentalPagerApi::class) constructor(

    val selectedDevice: KnownDevices? = null,

    val iconResourceId: Int? = null,

    val pageTitle: String? = null,

    val initialPage: Int? = null,

    val pageCount: Int? = null,

    val pages: List<@Composable () -> Unit>? = null,

    val pagerState: PagerState? = null,

    val progressBarState: ProgressBarState = ProgressBarState.Idle,

    val notificationQueue: Queue<UIComponent> = Queue(ArrayList<UIComponent>()),

    val pendingOperation: WifiConnectionManagerOperation? = null

)
