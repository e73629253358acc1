package de.midavia.beretta.ui_connection_assistant.ui.pager

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import de.midavia.beretta.components.DefaultScreenUI
import de.midavia.beretta.shared.model.KnownDevices

/**
 * The connection assistant's step pager for the device in [state]: the device row, the pages and
 * the page indicator, with the dialogs and toasts of the state's notification queue on top. The
 * system back action calls [onBackClick].
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun CAPager(
    state: CAPagerState,
    onTriggerEvent: (CAPagerEvents) -> Unit,
    onBackClick: () -> Unit,
) {
    BackHandler(onBack = onBackClick)

    DefaultScreenUI(
        queue = state.notificationQueue,
        onRemoveHeadFromQueue = { onTriggerEvent(CAPagerEvents.OnRemoveHeadFromQueue) },
        progressBarState = state.progressBarState,
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            CAPagerLayoutContent(
                onHelpersChanged = {},
                state = state,
                iconTint = MaterialTheme.colors.onSurface
            )
        }
    }
}

/**
 * Icon case of each device for [CAPagerLayoutContent], indexed by ordinal: 1 to 3 the Nighthunter
 * H35, C35 and S35, 4 to 6 the Burris thermal H35, H50 and H25, 7 the LRF, 8 the IFS and 9 the
 * Veracity PH. Every other device has 0 and gets the default icon.
 */
internal val capagerDeviceMapping: IntArray = IntArray(KnownDevices.values().size).apply {
    set(KnownDevices.NIGHTHUNTER_H35.ordinal, 1)
    set(KnownDevices.NIGHTHUNTER_C35.ordinal, 2)
    set(KnownDevices.NIGHTHUNTER_S35.ordinal, 3)
    set(KnownDevices.BURRIS_THERMAL_H35.ordinal, 4)
    set(KnownDevices.BURRIS_THERMAL_H50.ordinal, 5)
    set(KnownDevices.BURRIS_THERMAL_H25.ordinal, 6)
    set(KnownDevices.LRF.ordinal, 7)
    set(KnownDevices.IFS.ordinal, 8)
    set(KnownDevices.VERACITY_PH.ordinal, 9)
}

/**
 * The device row sits at the top, across the full width.
 */
internal val capagerDescriptionRowConstraint: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}

/**
 * The upper divider sits right below the device row.
 */
internal fun capagerDividerTopConstraint(descriptionRow: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(descriptionRow.bottom)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}

/**
 * The pages fill the space between the two dividers.
 */
internal fun capagerPagerLayoutConstraint(
    dividerTop: ConstrainedLayoutReference,
    dividerBottom: ConstrainedLayoutReference
): ConstrainScope.() -> Unit = {
    top.linkTo(dividerTop.bottom)
    bottom.linkTo(dividerBottom.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.fillToConstraints
    height = Dimension.fillToConstraints
}

/**
 * The lower divider sits right above the page indicator.
 */
internal fun capagerDividerBottomConstraint(indicator: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    bottom.linkTo(indicator.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}

/**
 * The page indicator sits centred at the bottom.
 */
internal val capagerIndicatorConstraint: ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}

/**
 * Shows page number `page` of the state's pages, scrollable when it is taller than the pager.
 */
@OptIn(ExperimentalPagerApi::class)
internal fun capagerPageContent(state: CAPagerState): @Composable PagerScope.(page: Int) -> Unit = { page ->
    Box(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        state.pages?.getOrNull(page)?.invoke()
    }
}
